/*
 * Applies a newly fetched brand home page to BrandFragment. BrandPollTask sends message 1 with the
 * HomePage only after the saved version changes. The handler copies the brands, sections and
 * product list into the fragment, then redraws the header pager, the brand sections and the
 * footer, in that order.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldetix.lucky.pricesmart.model.HomePage;

class BrandHandler extends Handler {

	final BrandFragment fragment;

	BrandHandler(BrandFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			HomePage data = (HomePage) msg.obj;
			fragment.sections = data.getBrands();
			fragment.headerSections = data.getSections();
			fragment.footerSection = data.getProductList();

			if (!fragment.headerSections.isEmpty())
				// 主界面 的 导航条
				fragment.renderHeaders(fragment.headerSections);
			else {
				// With no header sections the dots and pages are removed as well as hidden, so
				// pages from an earlier update don't remain inside the hidden views.
				fragment.indicatorLayout.removeAllViews();
				fragment.indicatorLayout.setVisibility(View.GONE);
				fragment.viewPager.removeAllViews();
				fragment.viewPager.setVisibility(View.GONE);
			}

			fragment.renderSections(fragment.navLayout);
			if (fragment.footerSection != null) {
				fragment.footer.removeAllViews();
				fragment.renderFooter(fragment.footerSection);
				fragment.footer.setVisibility(View.VISIBLE);
			} else {
				fragment.footer.removeAllViews();
				fragment.footer.setVisibility(View.GONE);
			}
		}
	}
}
