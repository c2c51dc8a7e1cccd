/*
 * Handles a tap on one shop row in the PriceSmartFragment popup. It saves the picked name under
 * the key of the button that opened the popup, posts the matching ResetShop task to rerun that
 * column, and then dismisses the popup.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.os.Handler;
import android.view.View;

import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.data.LocalStorage;

class ShopItemClickListener implements View.OnClickListener {
	final PriceSmartFragment fragment;
	/**
	 * This is the row position, used as an index into PriceSmartFragment.shopNames when the saved
	 * name and the reset task read it.
	 */
	int itemIndex;
	public int buttonBackground;

	public ShopItemClickListener(final PriceSmartFragment f, int buttonBackground,
			int itemIndex) {
		fragment = f;
		this.buttonBackground = buttonBackground;
		this.itemIndex = itemIndex;
	}

	@Override
	public void onClick(View v) {
		// buttonBackground holds the drawable id chosen in PriceSmartFragment.onClick, so these
		// checks must match the ids used there.
		if (this.buttonBackground == R.drawable.pop_item_1) {
			LocalStorage.getInstance(fragment.context).saveString(
					"shop0", PriceSmartFragment.shopNames[itemIndex]);
			// The task is posted rather than run directly, so it runs on this thread's looper
			// after this click, including the dismiss below, has finished.
			Handler h = new Handler();
			h.post(new ResetShop0Task(this));
		}

		if (this.buttonBackground == R.drawable.pop_item_2) {
			LocalStorage.getInstance(fragment.context).saveString(
					"shop1", PriceSmartFragment.shopNames[itemIndex]);
			Handler h = new Handler();
			h.post(new ResetShop1Task(this));
		}

		if (this.buttonBackground == R.drawable.pop_item_3) {
			LocalStorage.getInstance(fragment.context).saveString(
					"shop2", PriceSmartFragment.shopNames[itemIndex]);
			Handler h = new Handler();
			h.post(new ResetShop2Task(this));
		}

		fragment.shopPopup.dismiss();
	}
}
