/*
 * Reruns the first column after a shop is picked. It shows the picked name on the first button,
 * resets the page to 1, clears the results, and searches page 1 with that shop's id.
 */
package com.eldetix.lucky.pricesmart.fragment;

class ResetShop0Task implements Runnable {
	final ShopItemClickListener clickListener;

	ResetShop0Task(ShopItemClickListener cl) {
		this.clickListener = cl;
	}

	@Override
	public void run() {
		clickListener.fragment.shop0Button.setText(PriceSmartFragment.shopNames[clickListener.itemIndex]);
		clickListener.fragment.page0 = 1;
		clickListener.fragment.firstResults.clear();
		clickListener.fragment.firstAdapter.notifyDataSetChanged();

		clickListener.fragment.searchPrices(
				0,
				clickListener.fragment.page0++,
				clickListener.fragment.getShopId(PriceSmartFragment.shopNames[clickListener.itemIndex]));
	}
}
