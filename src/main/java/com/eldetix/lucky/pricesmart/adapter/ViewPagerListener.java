/*
 * Reacts to ViewPager page changes. On each selection it marks the matching indicator dot and
 * stores an ad-view event for every product in that page's category; scroll state changes are only
 * logged. The pages list must line up by index with the pager's pages, because the selected
 * position indexes it directly.
 */
package com.eldetix.lucky.pricesmart.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.data.ResponseLogger;
import com.eldetix.lucky.pricesmart.db.DAO;
import com.eldetix.lucky.pricesmart.model.Product;
import com.eldetix.lucky.pricesmart.model.ProductCategory;

import java.util.ArrayList;

public class ViewPagerListener implements ViewPager.OnPageChangeListener {
	private LinearLayout indicatorLayout;
	private Context context;
	private ArrayList<ProductCategory> pages;

	public ViewPagerListener(Context context, LinearLayout indicatorLayout, ArrayList<ProductCategory> pages) {
		this.context = context;
		this.indicatorLayout = indicatorLayout;
		this.pages = pages;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		ResponseLogger.logSection("state=" + state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// 更新指示点并记录当前页广告的查看
	@Override
	public void onPageSelected(int position) {
		ResponseLogger.logSection("onpageselected=position=" + position);
		// After the loop, only the child at position keeps the selected drawable; with three dots
		// and position 1, dots 0 and 2 get the plain one.
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			indicatorLayout.getChildAt(position).setBackgroundResource(R.drawable.radio_sel);
			if (position != i) {
				indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.radio);
			}
		}

		DAO dao = new DAO(context);
		for (Product product : pages.get(position).getProducts()) {
			dao.addEvent(System.currentTimeMillis(), "广告查看", "导航顶部", product.getId(), "");
		}
	}
}
