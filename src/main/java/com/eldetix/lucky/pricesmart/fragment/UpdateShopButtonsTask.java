/*
 * Calls PriceSmartFragment.updateShopButtons, and is posted from onCreateView so it runs after the
 * views are set up.
 */
package com.eldetix.lucky.pricesmart.fragment;

final class UpdateShopButtonsTask implements Runnable {

	final PriceSmartFragment fragment;

	UpdateShopButtonsTask(PriceSmartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		fragment.updateShopButtons();

	}
}
