/*
 * Shows a list of image-and-title rows inflated from fragment_exhibition_item. Rows arrive only
 * through handleMsg: message 1 asks getTestExhibitionDatas for pageSize items starting at loadPage
 * * pageSize and passes them to loadPageDataFinish, while startLoadData and item clicks do
 * nothing.
 */
package com.sohu.tvcontroller.fragment;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.domain.BaseItem;

public class ExhibitionFragment extends BaseListFragment<BaseItem> {
	@Override
	protected void startLoadData() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void createListAdapter() {
		mListAdapter = new CollectAdapter(getActivity(), this, rootView);
	}

	private static class CollectAdapter extends BaseListFragmentAdapter<BaseItem> {
		ViewGroup container;

		public CollectAdapter(Activity context, CompoundButton.OnCheckedChangeListener listener, ViewGroup rootView) {
			super(context, listener, 0);
			container = new LinearLayout(context);
			container = rootView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(R.layout.fragment_exhibition_item, null);
				// Inflating with a null parent drops the root layout params, so full-width,
				// wrap-height list params are set by hand.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

				view.setLayoutParams(params);
				viewHolder = new BaseListViewHolder();
				viewHolder.imageView = (ImageView) view.findViewById(R.id.iconImageView);
				viewHolder.titleTextView = (TextView) view.findViewById(R.id.titleTextView);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (BaseListViewHolder) view.getTag();
			}

			BaseItem item = datas.get(position);
			viewHolder.titleTextView.setText(item.getTitle());
			imageLoader.loadImage(item.getPicUrl(), viewHolder.imageView);
			// viewHolder is an adapter field shared by all calls; clearing it keeps one row's
			// holder from carrying into the next call.
			viewHolder = null;
			return view;
		}

	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case 1:
			// For example, loadPage 2 and pageSize 10 give a start of 20 and a count of 10.
			loadPageDataFinish(getTestExhibitionDatas((loadPage * pageSize), pageSize));
			break;
		}
	}
}
