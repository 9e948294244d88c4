/*
 * Holds the rows of a paged list and builds their views, sizing icons, text and buttons from the
 * window width given at construction. Items arrive through addItems into one list that getCount,
 * getItem and the two row builders read. getDefaultView binds a plain row, and
 * getDefaultButtonView binds a row with a clickable body and button. Each row stores its item in
 * view tags, so the checked-change listener and itemClickListener read the item back from the view
 * they receive. The showEdit flag decides checkbox visibility on every bind.
 */
package com.sohu.tvcontroller.fragment;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.domain.BaseItem;
import com.sohu.tvcontroller.interfaces.IBaseListFragmentListener;
import com.sohu.tvcontroller.loader.image.IconImageLoader;
import com.calmelia.tv.logger.util.log.LogManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragmentAdapter<T extends BaseItem> extends
		BaseAdapter {

	public static final String TAG = "BaseListFragmentAdapter";
	/**
	 * Backing list, created empty in the constructor and afterwards only appended to, cleared or
	 * trimmed from the end.
	 */
	protected List<T> datas;
	protected Context context;
	protected IconImageLoader imageLoader;
	/**
	 * Scratch holder shared by both row builders. Each builder fills it, binds the row and sets it
	 * back to null, so it holds no row between calls.
	 */
	protected BaseListViewHolder viewHolder = null;
	protected CompoundButton.OnCheckedChangeListener listener = null;
	protected int page = 0;

	protected int infoIconWidth;
	protected int infoIconHeight;

	protected int infoTitleMergin;
	protected int infoTextmergines;

	protected float infoTitleTextSize;
	protected float infoSummaryTextSize;

	protected int infoPaddingVertical;
	protected int infoPaddingHorizontal;

	protected int infoButtonHeight;
	protected int infoButtonWidth;

	/**
	 * Layout that getDefaultView inflates for new rows. It must contain iconImageView,
	 * titleTextView, summaryTextView and checkBox, and rows already inflated keep the layout they
	 * were built with.
	 */
	int itemLayoutResId;

	public BaseListFragmentAdapter(Context context,
			CompoundButton.OnCheckedChangeListener listener, int windowWidth) {
		this.context = context;
		this.datas = new ArrayList<T>();
		this.imageLoader = IconImageLoader.getInstance(
				context.getApplicationContext(),
				R.drawable.fragment_ranking_item_icon_default169);
		itemLayoutResId = R.layout.listview_item;
		setTextSize(windowWidth);

		this.listener = listener;
	}

	public T getItemData(int postion) {
		// Positions at or past the end give null instead of an exception.
		if ((null == this.datas) || (postion >= this.datas.size())) {
			return null;
		} else {
			return this.datas.get(postion);
		}
	}

	public void setLoadingResource(int loadingImage) {
		if (null != imageLoader) {
			imageLoader.setLoadingImage(loadingImage);
		}
	}

	public int getCurrentPage() {
		return page;
	}

	protected IBaseListFragmentListener<BaseItem> baseListFragmentListener;

	public void setBaseListFragmentListener(
			IBaseListFragmentListener<BaseItem> baseListFragmentListener) {
		this.baseListFragmentListener = baseListFragmentListener;
	}

	protected void setTextSize(int windowWidth) {
		// All sizes scale with windowWidth, and scalSize of 1 changes nothing. For a width of
		// 1080: icon 486x270, title 54 px, summary 37.8 px, padding 21 vertical and 40 horizontal,
		// title margin 2, text margin 5. The button is 86 high and 86*14/5 = 240 wide after
		// integer division.
		float scalSize = 1.0f;
		infoIconWidth = (int) (windowWidth * 0.45f * scalSize);
		infoIconHeight = (int) (windowWidth * 0.25f * scalSize);

		this.infoTitleTextSize = windowWidth * 0.05f * scalSize;
		this.infoSummaryTextSize = windowWidth * 0.035f * scalSize;

		this.infoPaddingVertical = (int) (infoIconHeight * 0.08f);
		this.infoPaddingHorizontal = (int) (infoIconHeight * 0.15f);

		this.infoTitleMergin = (int) (infoIconHeight * 0.01f);
		this.infoTextmergines = (int) (infoIconHeight * 0.02f);

		this.infoButtonHeight = (int) (windowWidth * 0.08f * scalSize    );
		this.infoButtonWidth = infoButtonHeight * 14 / 5;
	}

	protected int getWindowWidth(Activity activity) {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(mDisplayMetrics);
		int widthPixels = mDisplayMetrics.widthPixels;
		// Widths under 100 pixels are replaced by 240 so the derived sizes do not shrink to almost
		// nothing.
		if (widthPixels < 100) {
			widthPixels = 240;
		}
		return widthPixels;
	}

	/**
	 * Read on every bind to show or hide the row checkbox; a change reaches a row only when that
	 * row is bound again.
	 */
	boolean showEdit = false;

	public void setShowEdit(boolean showEdit) {
		this.showEdit = showEdit;
	}
	
	public void clearDatas(){
		datas.clear();
		this.notifyDataSetChanged();
	}

	public boolean isShowEdit() {
		return showEdit;
	}

	public void setItemLayout(int layoutId) {
		itemLayoutResId = layoutId;
	}

	/**
	 * A null list is ignored. Otherwise the items are appended after the existing ones and the
	 * list view is told to redraw.
	 */
	public void addItems(List<T> datas) {
		if (null != datas) {
			this.datas.addAll(datas);
			this.notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		if ((null == this.datas) || (position >= this.datas.size())) {
			return null;
		} else {
			return this.datas.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		// An empty list gives id 0; otherwise the item's base id becomes the row id.
		return datas.size() == 0 ? 0 : datas.get(position).getBaseId();
	}

	public View getDefaultView(int position, View convertView) {

		View view = convertView;
		// View-holder pattern: a new row is inflated and its child views looked up once, while a
		// recycled row reuses the holder stored in its tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(itemLayoutResId, null);
			viewHolder = new BaseListViewHolder();
			viewHolder.imageView = (ImageView) view
					.findViewById(R.id.iconImageView);
			viewHolder.titleTextView = (TextView) view
					.findViewById(R.id.titleTextView);
			viewHolder.summaryTextView = (TextView) view
					.findViewById(R.id.summaryTextView);
			viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
			// The listener is attached only when the row is created, and a recycled row keeps it
			// for every later bind.
			if (null != listener) {
				viewHolder.checkBox.setOnCheckedChangeListener(listener);
			}
			view.setTag(viewHolder);
		} else {
			viewHolder = (BaseListViewHolder) view.getTag();
		}
		T item = datas.get(position);
		viewHolder.titleTextView.setText(item.getTitle());
		viewHolder.summaryTextView.setText(item.getIntroduction());
		// The checked-change listener is already attached here. Binding a row whose state differs
		// from the recycled one calls it, so the item is tagged first.
		viewHolder.checkBox.setTag(item);
		viewHolder.checkBox.setChecked(item.isChecked());
		viewHolder.checkBox.setVisibility(showEdit ? View.VISIBLE : View.GONE);
		imageLoader.loadImage(item.getPicUrl(), viewHolder.imageView);
		// Cleared so the shared field does not keep the last row's holder.
		viewHolder = null;
		return view;
	}

	/**
	 * Shared by every button row. The item comes from the clicked view's tag, and its position,
	 * stored during binding, is passed for both trailing arguments. Without a registered listener
	 * the click is only logged.
	 */
	protected View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (null == baseListFragmentListener) {
				LogManager.d(TAG, "baseListFragmentListener is null");
				return;
			}else{
				BaseItem info = (BaseItem)v.getTag();
				baseListFragmentListener.onInternalItemClick(v ,info , info.position , info.position);
			}
		}
	};

	public View getDefaultButtonView(int position, View convertView) {

		View view = convertView;
		// The sizes below are applied only when a row is inflated, from the fields computed in
		// setTextSize; recycled rows keep them.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.listview_item_button, null);
			viewHolder = new BaseListViewHolder();
			viewHolder.rootView = view;
			viewHolder.contentLayout = (ViewGroup) view
					.findViewById(R.id.listviewItemLayoutContent);
			viewHolder.contentLayout.setOnClickListener(itemClickListener);
			viewHolder.imageView = (ImageView) view
					.findViewById(R.id.iconImageView);
			viewHolder.imageView.setBackgroundResource(R.drawable.icon_bg);
			viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ViewGroup.LayoutParams iLp = viewHolder.imageView.getLayoutParams();
			iLp.width = infoIconWidth;
			iLp.height = infoIconHeight;
			ViewGroup iconLayout = (ViewGroup) view
					.findViewById(R.id.iconLayout);
			iLp = iconLayout.getLayoutParams();
			iLp.width = infoIconWidth;
			iLp.height = infoIconHeight;

			viewHolder.titleTextView = (TextView) view
					.findViewById(R.id.titleTextView);
			viewHolder.summaryTextView = (TextView) view
					.findViewById(R.id.summaryTextView);
			viewHolder.messageTextView = (TextView) view
					.findViewById(R.id.summarybuttonTextView);
			View infoLayout = (View) view.findViewById(R.id.infoLayout);
			ViewGroup.LayoutParams lp = infoLayout.getLayoutParams();
			// The text block is given the icon's height so the two line up within the row.
			lp.height = infoIconHeight;

			infoLayout.setPadding(infoPaddingHorizontal, infoPaddingVertical,
					infoPaddingHorizontal, infoPaddingVertical);
			viewHolder.messageTextView.setOnClickListener(itemClickListener);
			viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
			// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the computed sizes are raw pixels and are
			// not scaled like sp.
			viewHolder.titleTextView.setTextSize(0, infoTitleTextSize);
			LinearLayout.LayoutParams tLp = (LinearLayout.LayoutParams) viewHolder.titleTextView
					.getLayoutParams();
			tLp.setMargins(0, 0, 0, infoTitleMergin);

			viewHolder.summaryTextView.setTextSize(0, infoSummaryTextSize);

			LinearLayout.LayoutParams bLp = (LinearLayout.LayoutParams) viewHolder.messageTextView
					.getLayoutParams();
			bLp.height = infoButtonHeight;
			bLp.width = infoButtonWidth;

			if (null != listener) {
				viewHolder.checkBox.setOnCheckedChangeListener(listener);
			}
			view.setTag(viewHolder);
		} else {
			viewHolder = (BaseListViewHolder) view.getTag();
		}
		T item = datas.get(position);
		// The row position is stored on the item so itemClickListener can report it. It is
		// rewritten on every bind, so it follows the row the item currently occupies.
		item.position = position;
		viewHolder.titleTextView.setText(item.getTitle());
		viewHolder.summaryTextView.setText(item.getIntroduction());
		// The same item is tagged on the checkbox, the button text and the content area, because
		// any of these can be the view a listener receives.
		viewHolder.checkBox.setTag(item);
		viewHolder.checkBox.setChecked(item.isChecked());
		viewHolder.checkBox.setVisibility(showEdit ? View.VISIBLE : View.GONE);
		viewHolder.messageTextView.setTag(item);
		viewHolder.contentLayout.setTag(item);

		imageLoader.loadImage(item.getPicUrl(), viewHolder.imageView);
		viewHolder = null;
		return view;
	}

	public void release() {
		this.context = null;
	}

	public void removeLast() {
		// Does nothing on an empty list; otherwise drops the final item and refreshes the list.
		if (datas.size() > 0) {
			datas.remove(datas.size() - 1);
			this.notifyDataSetChanged();
		}
	}

	public int getDataCount() {
		return datas.size();
	}
}
