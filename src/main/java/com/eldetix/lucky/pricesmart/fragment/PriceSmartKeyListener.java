/*
 * Starts a fresh search in all three shop lists when Enter is pressed in the search field: it
 * hides the keyboard, reads the trimmed keyword, resets page counters and lists, then requests
 * page 1 for each shop named on the three shop buttons.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.data.RequestSigner;
import com.eldetix.lucky.pricesmart.data.ToastUtil;

class PriceSmartKeyListener implements View.OnKeyListener {
	final PriceSmartFragment fragment;

	PriceSmartKeyListener(PriceSmartFragment priceSmartFragment) {
		this.fragment = priceSmartFragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only Enter's key-down searches, so one press starts one search.
		if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			fragment.inputMethodManager.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		fragment.keyword = fragment.searchEdit.getText().toString().trim();
		// A blank keyword does nothing beyond hiding the keyboard.
		if (!fragment.keyword.isEmpty()) {
			// Offline, only a toast shows and the old results stay.
			if (!RequestSigner.isNetworkAvailable(fragment.context)) {
				ToastUtil.showToast(fragment.context, R.string.net_error);
				return false;
			}
			String shop0Name = fragment.shop0Button.getText().toString();
			String shop1Name = fragment.shop1Button.getText().toString();
			String shop2Name = fragment.shop2Button.getText().toString();
			// Resetting to 1 and then passing page++ requests page 1 and leaves 2 for the next
			// pull.
			fragment.page0 = 1;
			fragment.page1 = 1;
			fragment.page2 = 1;
			// Lists are cleared before the searches, so the replies append to empty lists rather
			// than to the old results.
			fragment.firstResults.clear();
			fragment.firstAdapter.notifyDataSetChanged();
			fragment.secondResults.clear();
			fragment.secondAdapter.notifyDataSetChanged();
			fragment.thirdResults.clear();
			fragment.thirdAdapter.notifyDataSetChanged();
			fragment.searchPrices(0, fragment.page0++, fragment.getShopId(shop0Name));
			// Search Shop Two
			fragment.searchPrices(1, fragment.page1++, fragment.getShopId(shop1Name));
			// Search Shop Three
			fragment.searchPrices(2, fragment.page2++, fragment.getShopId(shop2Name));
		}
		return false;
	}
}
