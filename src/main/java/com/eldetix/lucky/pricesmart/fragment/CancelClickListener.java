/*
 * Dismisses the BrandPopupWindow it was built with when its cancel text is tapped.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final BrandPopupWindow popup;

	CancelClickListener(BrandPopupWindow popw) {
		this.popup = popw;
	}

	@Override
	public void onClick(View view) {
		popup.dismiss();
	}
}
