/*
 * Applies a HomePage to a NavigationFragment for message 1: it stores brands, sections and product
 * list in the fragment, sets up the header pager or hides it, adds the sections to navLayout, and
 * refreshes or hides the footer.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldetix.lucky.pricesmart.model.HomePage;

class NavigationMessageHandler extends Handler {
	final NavigationFragment fragment;

	NavigationMessageHandler(NavigationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			HomePage data = (HomePage) msg.obj;
			fragment.sectionList = data.getBrands();
			fragment.headerItems = data.getSections();
			fragment.footerSection = data.getProductList();
			if (!fragment.headerItems.isEmpty()) {
				fragment.setupHeaderPager(fragment.headerItems);
			} else {
				// With no header items the indicator and pager are emptied and set GONE, so a
				// previous page's banners do not linger.
				fragment.indicatorLayout.removeAllViews();
				fragment.indicatorLayout.setVisibility(View.GONE);
				fragment.viewPager.removeAllViews();
				fragment.viewPager.setVisibility(View.GONE);
			}
			fragment.addSections(fragment.navLayout);
			if (fragment.footerSection != null) {
				fragment.footerLayout.removeAllViews();
				fragment.addFooter(fragment.footerSection);
				fragment.footerLayout.setVisibility(View.VISIBLE);
			} else {
				fragment.footerLayout.removeAllViews();
				fragment.footerLayout.setVisibility(View.GONE);
			}
		}
	}
}
