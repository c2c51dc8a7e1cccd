/*
 * Reruns the second column after a shop is picked. It shows the picked name on the second button,
 * resets the page to 1, clears the results, and searches page 1 with that shop's id.
 */
package com.eldetix.lucky.pricesmart.fragment;

class ResetShop1Task implements Runnable {
	final ShopItemClickListener clickListener;

	ResetShop1Task(ShopItemClickListener cl) {
		this.clickListener = cl;
	}

	@Override
	public void run() {
		clickListener.fragment.shop1Button.setText(PriceSmartFragment.shopNames[clickListener.itemIndex]);
		clickListener.fragment.page1 = 1;
		clickListener.fragment.secondResults.clear();
		clickListener.fragment.secondAdapter.notifyDataSetChanged();

		clickListener.fragment.searchPrices(
				1,
				clickListener.fragment.page1++,
				clickListener.fragment.getShopId(PriceSmartFragment.shopNames[clickListener.itemIndex]));
	}
}
