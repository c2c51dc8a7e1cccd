/*
 * Builds a full-width popup from the popup layout. One PopupItemView per attachment goes into the
 * container, and the cancel row dismisses the window; callers show it at the bottom of the screen.
 */
package com.eldetix.lucky.pricesmart.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.model.Attachment;

import java.util.ArrayList;

/**
 * Bottom sheet listing attachments by title, with a cancel row.
 */
public class ProductPopup extends PopupWindow {

  public ProductPopup(Context context, ArrayList<Attachment> attachments) {
    // The layout must contain ll_popup_container and tv_popup_cancel; otherwise findViewById
    // returns null and the following addView or setOnClickListener call throws.
    View content = View.inflate(context, R.layout.popup, null);
    LinearLayout linearLayout = (LinearLayout) content.findViewById(R.id.ll_popup_container);
    for (Attachment attachment : attachments) {
      PopupItemView view = new PopupItemView(context, attachment);
      view.setTextSize(18);
      view.setOnClickListener(new PopupItemClickListener(this, attachment, context, this));
      linearLayout.addView(view);
    }
    TextView tvCancel = (TextView) content.findViewById(R.id.tv_popup_cancel);
    tvCancel.setOnClickListener(new PopupCancelListener(this));
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setFocusable(true);
    setOutsideTouchable(true);
    setAnimationStyle(R.style.AnimBottom);
    // A background drawable is set so that touches outside can dismiss the window; ColorDrawable
    // takes ARGB, so the 0xb0 alpha gives translucent black.
    setBackgroundDrawable(new ColorDrawable(0xb0000000));

    setContentView(content);
  }
}
