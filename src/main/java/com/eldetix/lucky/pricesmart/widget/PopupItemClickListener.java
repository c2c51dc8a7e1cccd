package com.eldetix.lucky.pricesmart.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eldetix.lucky.pricesmart.WebSmartActivity;
import com.eldetix.lucky.pricesmart.model.Attachment;

class PopupItemClickListener implements View.OnClickListener {
  final ProductPopup popup;
  private Attachment product;
  private Context context;
  private ProductPopup parentPopup;

  public PopupItemClickListener(ProductPopup popup, Attachment product, Context context,
                                ProductPopup parentPopup) {
    this.popup = popup;
    this.product = product;
    this.context = context;
    this.parentPopup = parentPopup;
  }

  @Override
  public void onClick(View v) {
    // Items of type "1" open nothing.
    if (!"1".equals(product.getType())) {
      Intent intent = new Intent(context, WebSmartActivity.class);
      // NEW_TASK is needed when context is not an Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("url", product.getUrl());
      context.startActivity(intent);
    }
    // The popup closes after every item tap, whether or not a page opened.
    parentPopup.dismiss();
  }
}
