/*
 * On pull, loads the next page of the second list for the shop shown on shop1Button; page1++ sends
 * the current number, e.g. 3, and leaves 4.
 */
package com.eldetix.lucky.pricesmart.fragment;

import com.eldetix.lucky.pricesmart.widget.OnRefreshListener;

class PriceSmartSecondPullListener implements OnRefreshListener {
    final PriceSmartFragment fragment;

    PriceSmartSecondPullListener(PriceSmartFragment priceSmartFragment) {
        this.fragment = priceSmartFragment;
    }

    @Override
    public void onRefresh() {
        String shopName = fragment.shop1Button.getText().toString();
        fragment.searchPrices(1, fragment.page1++, fragment.getShopId(shopName));
    }
}
