/*
 * Handles a tap on a navigation-top advert. It records a click event through DAO, then either
 * opens the product's single attachment URL in WebSmartActivity or shows a ProductPopup listing
 * all attachments.
 */
package com.eldetix.lucky.pricesmart.widget;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.eldetix.lucky.pricesmart.WebSmartActivity;
import com.eldetix.lucky.pricesmart.db.DAO;
import com.eldetix.lucky.pricesmart.model.Attachment;
import com.eldetix.lucky.pricesmart.model.Product;

import java.util.ArrayList;

/**
 * 导航点击事件
 */
class NavClickListener implements View.OnClickListener {
  private final Product product;
  private final Context context;
  final ClickImageView view;

  NavClickListener(ClickImageView view, Product product, Context context) {
    this.view = view;
    this.product = product;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    ArrayList<Attachment> attachments = product.getAttachments();
    DAO dao = new DAO(context);
    // The event is logged before the type check, so even a tap that opens nothing is recorded.
    dao.addEvent(System.currentTimeMillis(), "广告点击", "导航首页顶部", product.getId(), "");
    // A single attachment of type "1" opens nothing.
    if (attachments.size() == 1 && "1".equals(attachments.get(0).getType())) {
      return;
    }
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
