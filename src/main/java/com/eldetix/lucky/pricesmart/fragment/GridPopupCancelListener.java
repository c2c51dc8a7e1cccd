/*
 * Closes the GridPopupWindow it was built with when its view, the popup's cancel text, is clicked.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.view.View;

class GridPopupCancelListener implements View.OnClickListener {
    final GridPopupWindow popup;

    GridPopupCancelListener(GridPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
