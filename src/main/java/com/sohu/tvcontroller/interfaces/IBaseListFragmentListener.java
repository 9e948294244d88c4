/*
 * Item click callback giving the view, the typed item, its position and an event id.
 */
package com.sohu.tvcontroller.interfaces;

import android.view.View;

import com.sohu.tvcontroller.domain.BaseItem;

public interface IBaseListFragmentListener<T extends BaseItem> {
	public void onInternalItemClick(View v, T videodata, int position, int eventId);
}
