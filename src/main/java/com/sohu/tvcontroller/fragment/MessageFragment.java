/*
 * Shows a message list whose adapter inflates a message item layout and reuses views through a tag
 * holder. Each row gets an info icon to the right of its title and a checkbox whose changes go to
 * the fragment. Page data arrives through handleMsg, which loads test messages for the current
 * page.
 */
package com.sohu.tvcontroller.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.domain.BaseItem;

public class MessageFragment extends BaseListFragment<BaseItem> {
	/**
	 * 列表adapter的类
	 */
	private static class CollectAdapter extends
			BaseListFragmentAdapter<BaseItem> {
		/**
		 * Loaded once per adapter and shared by all rows; when it is null titles get no right-hand
		 * icon.
		 */
		Drawable right;

		public CollectAdapter(Activity context,
				CompoundButton.OnCheckedChangeListener listener) {
			super(context, listener, 0);
			right = context.getResources().getDrawable(R.drawable.message_info);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A holder is built and wired only for a fresh view, and recycled views reuse the
			// holder kept in their tag, so the checkbox listener is attached once per view.
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.fragment_message_item, null);
				viewHolder = new BaseListViewHolder();
				viewHolder.titleTextView = (TextView) view
						.findViewById(R.id.titleTextView);
				viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
				if (listener != null) {
					viewHolder.checkBox.setOnCheckedChangeListener(listener);
				}
				view.setTag(viewHolder);
			} else {
				viewHolder = (BaseListViewHolder) view.getTag();
			}
			BaseItem item = datas.get(position);
			viewHolder.titleTextView.setText(item.getTitle());
			if (right != null) {
				viewHolder.titleTextView.setCompoundDrawablesWithIntrinsicBounds(
						null, null, right, null);
			}
			// The item is tagged on the checkbox before its state is set, so the shared listener,
			// which a changed state calls, tells this row's item.
			viewHolder.checkBox.setTag(item);
			viewHolder.checkBox.setChecked(item.isChecked());
			// The checkbox is shown only in edit mode and is removed from the layout otherwise.
			viewHolder.checkBox.setVisibility(showEdit ? View.VISIBLE : View.GONE);
			// The holder field is cleared so it holds no row once this call returns.
			viewHolder = null;
			return view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	protected void startLoadData() {

	}

	@Override
	public void createListAdapter() {
		// Passes the fragment itself as the checkbox listener, so the fragment must implement
		// OnCheckedChangeListener.
		mListAdapter = new CollectAdapter(getActivity(), this);
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case 1:
			// Message 1 loads one page at offset loadPage times pageSize; page 2 with 10 per page
			// passes 20 and 10.
			loadPageDataFinish(getTestMessageDatas(loadPage * pageSize,
					pageSize));
			break;
		}
	}
}
