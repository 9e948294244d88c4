/*
 * Binds BaseItem entries into category rows that show a title and an icon. Each row gets the
 * shared click listener and carries its position as a tag.
 */
package com.sohu.tvcontroller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.domain.BaseItem;
import com.sohu.tvcontroller.fragment.BaseListFragmentAdapter;
import com.sohu.tvcontroller.loader.image.IconImageLoader;

public class CateCodeAdapter extends BaseListFragmentAdapter<BaseItem> {
	protected int selected = 0;

	public CateCodeAdapter(Context context,
			CompoundButton.OnCheckedChangeListener changeListener, int width) {
		super(context, changeListener, width);
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public void setItemClickListener(View.OnClickListener l) {
		// Set this before rows are built, because only newly inflated rows receive the listener.
		this.itemClickListener = l;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup v = null;

		// A recycled convertView keeps the id and listener it was given when first inflated.
		if (null == convertView) {
			v = (ViewGroup) LayoutInflater.from(context).inflate(
					R.layout.fragment_ranking_channel_item, parent, false);
			v.setId(11);
			v.setOnClickListener(itemClickListener);
		} else
			v = (ViewGroup) convertView;

		BaseItem c = datas.get(position);
		TextView t = (TextView) v.findViewById(R.id.titleTextView);
		t.setText(c.getTitle());
		ImageView imageView = ((ImageView) v.findViewById(R.id.iconImageView));
		// The icon is requested on every bind, including for recycled rows, with the default icon
		// drawable passed to the loader.
		IconImageLoader.getInstance(context,
				R.drawable.fragment_ranking_item_icon_default43).loadImage(
				c.getPicUrl(), imageView);
		// The tag is updated on each bind, so a recycled row reports its current position to the
		// click listener.
		v.setTag(position);
		return v;
	}

}
