/*
 * Keeps list items in an ArrayList and serves them by position to Android list views. Subclasses
 * supply getView. Adding an item skips duplicates by equals, and item ids are the positions.
 */
package com.sohu.tvcontroller.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	List<T> datas;
	Context context;

	public BaseListAdapter(Context context, int size) {
		this.context = context;
		// The size only sets the initial capacity. Zero or a negative size falls back to 10.
		if (size > 0)
			datas = new ArrayList<T>(size);
		else
			datas = new ArrayList<T>(10);
	}

	/** 清空列表的时候有时候需要保留一项数据 */
	public void clear(int savePos) {
		// [a,b,c] with savePos 1 becomes [b]. An out-of-range savePos empties the list. Unlike
		// clear(), observers are not notified.
		if (savePos > -1 && savePos < datas.size()) {
			T save = datas.get(savePos);
			datas.clear();
			datas.add(save);
		} else {
			datas.clear();
		}
	}

	public void clear() {
		datas.clear();
		notifyDataSetChanged();
	}

	public int getCount() {
		return datas.size();
	}

	public void addItem(T t) {
		// Duplicate items are skipped, but observers are still notified.
		if (!datas.contains(t))
			datas.add(t);
		notifyDataSetChanged();
	}

	public void addItems(List<T> list) {
		// Each addItem notifies, and a final notification follows. A null list throws.
		for (T t : list) {
			addItem(t);
		}
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		// An out-of-range position throws IndexOutOfBoundsException.
		datas.remove(position);
		notifyDataSetChanged();
	}

	public T getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {
		// The id is the position, so it changes when items move.
		return position;
	}

}
