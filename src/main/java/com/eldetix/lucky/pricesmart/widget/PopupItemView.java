/*
 * ProductPopup creates one of these per attachment, then sets text size 18 and attaches a
 * PopupItemClickListener; the row itself sets only layout, text and colours.
 */
package com.eldetix.lucky.pricesmart.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.model.Attachment;

/**
 * One popup row: the attachment title, centred, on the navigation background.
 */
public class PopupItemView extends TextView {
  public PopupItemView(Context context, Attachment attachment) {
    super(context);
    // MATCH_PARENT width lets each row span the popup container.
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    setText(attachment.getTitle());
    setGravity(Gravity.CENTER);
    setTextColor(context.getResources().getColor(R.color.section_color));
    setBackgroundDrawable(context.getResources().getDrawable(R.drawable.navimage));
  }
}
