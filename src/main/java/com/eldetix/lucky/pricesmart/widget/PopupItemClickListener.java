/*
 * Handles a tap on one popup row: it opens the row's attachment URL in WebSmartActivity unless the
 * type is "1", then closes the popup.
 */
package com.eldetix.lucky.pricesmart.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eldetix.lucky.pricesmart.WebSmartActivity;
import com.eldetix.lucky.pricesmart.model.Attachment;

class PopupItemClickListener implements View.OnClickListener {
  final ProductPopup popup;
  private Attachment attachment;
  private Context context;
  private ProductPopup parentPopup;

  public PopupItemClickListener(ProductPopup popup, Attachment attachment, Context context,
                                ProductPopup parentPopup) {
    this.popup = popup;
    this.attachment = attachment;
    this.context = context;
    this.parentPopup = parentPopup;
  }

  @Override
  public void onClick(View v) {
    // Items of type "1" open nothing.
    if (!"1".equals(attachment.getType())) {
      Intent intent = new Intent(context, WebSmartActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("url", attachment.getUrl());
      context.startActivity(intent);
    }
    // Dismissal runs in both branches, so a type "1" row still closes the popup; ProductPopup
    // passes itself as both popup and parentPopup.
    parentPopup.dismiss();
  }
}
