/*
 * Builds the NavigationFragment's attachment popup: it inflates the popup layout, adds a
 * PopupItemView with a NavigationPopupItemClickListener for each attachment, wires the cancel text
 * to NavigationPopupCancelListener, and sizes the window to full width and content height with a
 * bottom animation style.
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

public class NavigationPopupWindow extends PopupWindow {
	final NavigationFragment fragment;

	public NavigationPopupWindow(NavigationFragment fragment, Context context,
			ArrayList<Attachment> attachments) {
		this.fragment = fragment;
		View view = View.inflate(context, R.layout.popup, null);
		LinearLayout linearLayout = (LinearLayout) view
				.findViewById(R.id.ll_popup_container);
		// Rows appear in list order; with no attachments only the cancel text remains.
		for (Attachment attachment : attachments) {
			final PopupItemView item = new PopupItemView(context, attachment);
			item.setTextSize(18);
			item.setOnClickListener(new NavigationPopupItemClickListener(this,
					attachment, context, this));
			linearLayout.addView(item);
		}
		final TextView cancelBtn = (TextView) view
				.findViewById(R.id.tv_popup_cancel);
		cancelBtn.setOnClickListener(new NavigationPopupCancelListener(this));
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focus and outside touch let a tap outside close the popup; the translucent black
		// background set below is what older Android needs for that.
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		setBackgroundDrawable(dw);
		setContentView(view);
	}
}
