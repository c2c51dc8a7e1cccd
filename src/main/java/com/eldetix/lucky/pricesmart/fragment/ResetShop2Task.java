/*
 * Reruns the third column after a shop is picked. It shows the picked name on the third button,
 * resets the page to 1, clears the results, and searches page 1 with that shop's id.
 */
package com.eldetix.lucky.pricesmart.fragment;

class ResetShop2Task implements Runnable {
	final ShopItemClickListener clickListener;

	ResetShop2Task(ShopItemClickListener cl) {
		this.clickListener = cl;
	}

	@Override
	public void run() {
		clickListener.fragment.shop2Button.setText(PriceSmartFragment.shopNames[clickListener.itemIndex]);
		clickListener.fragment.page2 = 1;
		clickListener.fragment.thirdResults.clear();
		clickListener.fragment.thirdAdapter.notifyDataSetChanged();

		clickListener.fragment.searchPrices(
				2,
				clickListener.fragment.page2++,
				clickListener.fragment.getShopId(PriceSmartFragment.shopNames[clickListener.itemIndex]));
	}
}
