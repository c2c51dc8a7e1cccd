/*
 * On pull, fetches the next page of the third list for the shop on shop2Button; page2++ sends the
 * current page, e.g. 2, and leaves 3.
 */
package com.eldetix.lucky.pricesmart.fragment;

import com.eldetix.lucky.pricesmart.widget.OnRefreshListener;

class PriceSmartThirdPullListener implements OnRefreshListener {
    final PriceSmartFragment fragment;

    PriceSmartThirdPullListener(PriceSmartFragment priceSmartFragment) {
        this.fragment = priceSmartFragment;
    }

    @Override
    public void onRefresh() {
        String shopName = fragment.shop2Button.getText().toString();
        fragment.searchPrices(2, fragment.page2++,fragment.getShopId(shopName));
    }
}
