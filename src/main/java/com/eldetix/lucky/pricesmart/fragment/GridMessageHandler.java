/*
 * Applies a loaded HomePage to a GridFragment on the handler's thread: for message 1 it copies
 * brands, sections and product list into the fragment's fields, then renders the headers, the
 * section grid and the footer, in that order.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldetix.lucky.pricesmart.model.HomePage;
import com.eldetix.lucky.pricesmart.data.ResponseLogger;

class GridMessageHandler extends Handler {
    final GridFragment fragment;

    GridMessageHandler(GridFragment grid) {
        this.fragment = grid;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            HomePage data = (HomePage) msg.obj;
            fragment.sections = data.getBrands();
            fragment.headerSections = data.getSections();
            fragment.footerSection = data.getProductList();
            // Headers are rendered only when the section list has entries; an empty list leaves
            // the header area as it was.
            if (!fragment.headerSections.isEmpty() || fragment.headerSections.size() != 0) {
                ResponseLogger.logSection("add headersECTION" + fragment.headerSections.size());
                ResponseLogger.logHeaderSections(fragment.headerSections);
                fragment.renderHeaders(fragment.headerSections);
            }
            fragment.renderSections(fragment.navLayout);
            if (fragment.footerSection != null) {
                // Clearing first keeps a repeated load from stacking a second footer under the old
                // one.
                fragment.footer.removeAllViews();
                fragment.renderFooter(fragment.footerSection);
                fragment.footer.setVisibility(View.VISIBLE);
            } else {
                fragment.footer.removeAllViews();
                fragment.footer.setVisibility(View.GONE);
            }
        }
    }//handleMessage
}
