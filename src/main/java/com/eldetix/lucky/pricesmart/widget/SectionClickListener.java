/*
 * Handles a tap on a NavBar text tab with the same rules as the advert listener but without
 * logging. One attachment opens its URL in WebSmartActivity, a single type "1" attachment opens
 * nothing, and any other count shows a ProductPopup.
 */
package com.eldetix.lucky.pricesmart.widget;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.eldetix.lucky.pricesmart.WebSmartActivity;
import com.eldetix.lucky.pricesmart.model.Attachment;
import com.eldetix.lucky.pricesmart.model.Product;

import java.util.ArrayList;

/**
 * 导航点击事件
 */
class SectionClickListener implements View.OnClickListener {
  final NavBar navBar;
  private final Product section;
  private final Context context;

  SectionClickListener(NavBar navBar, Product section, Context context) {
    this.navBar = navBar;
    this.section = section;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    ArrayList<Attachment> attachments = section.getAttachments();
    // getType() must be non-null here, since equals is called on it.
    if (attachments.size() == 1 && attachments.get(0).getType().equals("1")) {
      return;
    }
    // Exactly one attachment opens its url in WebSmartActivity.
    if (attachments.size() == 1) {
      Intent intent = new Intent(context, WebSmartActivity.class);
      // NEW_TASK lets startActivity work when the context is not an Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("url", attachments.get(0).getUrl());
      context.startActivity(intent);
    } else {
      ProductPopup popup = new ProductPopup(context, attachments);
      popup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      popup.update();
    }
  }
}
