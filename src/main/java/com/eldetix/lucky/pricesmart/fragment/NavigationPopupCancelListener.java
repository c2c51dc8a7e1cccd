/*
 * Dismisses its NavigationPopupWindow on click; the window attaches it to the popup's cancel text.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.view.View;

class NavigationPopupCancelListener implements View.OnClickListener {
	final NavigationPopupWindow popup;

	NavigationPopupCancelListener(NavigationPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
