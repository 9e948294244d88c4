/*
 * Serves a ViewPager from a fixed list of prebuilt views: each page is added to the container when
 * requested and removed when dropped.
 */
package com.sohu.tvcontroller.guidepager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows the given guide pages in order, one view per page.
 */
public class GuidePageAdapter extends PagerAdapter {

	private List<View> pageList;

	public GuidePageAdapter(List<View> pageList) {
		this.pageList = pageList;
	}

	@Override
	public int getCount() {
		return pageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The view itself is the page key, because instantiateItem returns it.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pageList.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
