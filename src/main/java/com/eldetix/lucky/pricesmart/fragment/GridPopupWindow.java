/*
 * Builds a full-width popup that lists attachments: the popup layout is inflated, one
 * PopupItemView per attachment is added to its container with a GridPopupItemClickListener, and
 * the cancel text gets a GridPopupCancelListener; both listeners dismiss this same window.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.model.Attachment;
import com.eldetix.lucky.pricesmart.widget.PopupItemView;

import java.util.ArrayList;

public class GridPopupWindow extends PopupWindow {
    final GridFragment fragment;

    public GridPopupWindow(GridFragment fragment, Context context, ArrayList<Attachment> attachments) {
            this.fragment = fragment;
            View view = View.inflate(context, R.layout.popup, null);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_popup_container);
            // Rows appear in list order; an empty attachments list leaves only the cancel row.
            for (Attachment attachment : attachments) {
                final PopupItemView item = new PopupItemView(context, attachment);
                item.setTextSize(18);
                item.setOnClickListener(new GridPopupItemClickListener(this, attachment, context, this));
                linearLayout.addView(item);
            }
            final TextView cancelBtn = (TextView) view.findViewById(R.id.tv_popup_cancel);
            cancelBtn.setOnClickListener(new GridPopupCancelListener(this));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable plus outside-touchable lets a tap outside the popup close it, which on
            // older Android also needs the background drawable set below.
            setFocusable(true);
            setOutsideTouchable(true);
            setAnimationStyle(R.style.AnimBottom);
            // Black with alpha 0xB0, so the popup's area is a partly transparent black.
            ColorDrawable dw = new ColorDrawable(0xB0000000);
            setBackgroundDrawable(dw);
            setContentView(view);
    }
}
