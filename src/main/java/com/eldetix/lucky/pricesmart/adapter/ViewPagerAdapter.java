/*
 * Supplies a ViewPager with a fixed list of NavBar views, one per page. Each page's view is also
 * its key object, which isViewFromObject checks by identity.
 */
package com.eldetix.lucky.pricesmart.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.eldetix.lucky.pricesmart.widget.NavBar;

import java.util.ArrayList;

/**
 * ViewPager的适配器
 * 
 */
public class ViewPagerAdapter extends PagerAdapter {
	private ArrayList<NavBar> pageViews;
	private Context context;

	public ViewPagerAdapter(ArrayList<NavBar> pageViews, Context context) {
		this.pageViews = pageViews;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		if (pageViews != null) {
			return pageViews.size();
		}
		return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public int getItemPosition(Object object) {
		// The PagerAdapter default reports every page as unchanged, so notifyDataSetChanged does
		// not rebuild pages already shown.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(pageViews.get(position));
		return pageViews.get(position);
	}

	// 移除对应页面
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));
	}

}
