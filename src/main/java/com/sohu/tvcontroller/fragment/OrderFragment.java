/*
 * Uses the base adapter's default row for every item and passes itself as the checkbox listener;
 * handleMsg answers message 1 by loading test order data for the current page.
 */
package com.sohu.tvcontroller.fragment;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.sohu.tvcontroller.domain.BaseItem;

/**
 * fragment 我的直播订阅界面
 */
public class OrderFragment extends BaseListFragment<BaseItem> {
	/**
	 * 列表adapter的类
	 */
	private static class CollectAdapter extends
			BaseListFragmentAdapter<BaseItem> {
		public CollectAdapter(Activity context,
				CompoundButton.OnCheckedChangeListener listener) {
			super(context, listener, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getDefaultView(position, convertView);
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
		mListAdapter = new CollectAdapter(getActivity(), this);

	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		case 1:
			// The start index is loadPage times pageSize, so page 0 starts at 0 and page 3 with 20
			// per page at 60.
			loadPageDataFinish(getTestOrderDatas(loadPage * pageSize, pageSize));
			break;
		}
	}
}
