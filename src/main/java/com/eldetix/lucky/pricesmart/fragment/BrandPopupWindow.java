/*
 * Builds a full-width popup listing a product's attachments for BrandFragment. Each attachment
 * becomes a PopupItemView with its own PopupItemClickListener, and the cancel text closes the
 * window through CancelClickListener.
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

public class BrandPopupWindow extends PopupWindow {
	final BrandFragment fragment;

	public BrandPopupWindow(BrandFragment f, Context context,
			ArrayList<Attachment> attachments) {
		super();
		this.fragment = f;
		View view = View.inflate(context, R.layout.popup, null);
		LinearLayout ll_popup = (LinearLayout) view
				.findViewById(R.id.ll_popup_container);

		// Rows are added in list order, and an empty list adds no rows at all.
		for (Attachment attachment : attachments) {
			PopupItemView itemView = new PopupItemView(context, attachment);
			itemView.setTextSize(18);
			itemView.setOnClickListener(new PopupItemClickListener(this,
					attachment, context, this));
			ll_popup.addView(itemView);
		}

		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_popup_cancel);
		tv_cancel.setOnClickListener(new CancelClickListener(this));

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focus and outside touch are both enabled so that a touch outside the window dismisses
		// it. The background drawable set below is part of that setup.
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setContentView(view);

	}
}
