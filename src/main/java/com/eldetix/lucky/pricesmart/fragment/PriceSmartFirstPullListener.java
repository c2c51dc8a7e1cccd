/*
 * On pull, loads the next page of the first result list for the shop named on shop0Button; page0++
 * passes the current page, e.g. 2, and leaves 3.
 */
package com.eldetix.lucky.pricesmart.fragment;

import com.eldetix.lucky.pricesmart.widget.OnRefreshListener;

class PriceSmartFirstPullListener implements OnRefreshListener {
    final PriceSmartFragment fragment;

    PriceSmartFirstPullListener(PriceSmartFragment priceSmartFragment) {
        this.fragment = priceSmartFragment;
    }

    @Override
    public void onRefresh() {
        String shopName = fragment.shop0Button.getText().toString();
        fragment.searchPrices(0, fragment.page0++, fragment.getShopId(shopName));
    }
}
