/*
 * Click handler for ProductPopup's cancel row; any click dismisses the popup it holds.
 */
package com.eldetix.lucky.pricesmart.widget;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
  final ProductPopup popup;

  PopupCancelListener(ProductPopup popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    popup.dismiss();
  }
}
