/*
 * Reacts to a tap on one attachment row of a NavigationPopupWindow; owner supplies the fragment
 * whose activity plays the transition, dialog is the window closed afterward, and the window
 * passes itself as both.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.WebSmartActivity;
import com.eldetix.lucky.pricesmart.model.Attachment;

/**
 * Opens an attachment's url in WebSmartActivity, skipping type "1", and closes
 * the popup either way.
 */
class NavigationPopupItemClickListener implements View.OnClickListener {
	final NavigationPopupWindow owner;
	private Attachment item;
	private Context context;
	private NavigationPopupWindow dialog;

	public NavigationPopupItemClickListener(NavigationPopupWindow owner,
			Attachment attachment, Context context, NavigationPopupWindow popupWindow) {
		this.owner = owner;
		this.item = attachment;
		this.context = context;
		this.dialog = popupWindow;
	}

	@Override
	public void onClick(View v) {
		String type = item.getType();
		// A null type also opens the page.
		if (!"1".equals(type)) {
			Intent intent = new Intent(context, WebSmartActivity.class);
			// NEW_TASK lets startActivity succeed even when context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("url", item.getUrl());
			context.startActivity(intent);
			// Right after startActivity, so this launch gets the slide animation.
			owner.fragment.getActivity().overridePendingTransition(R.anim.in_from_down,
					R.anim.out_to_up);
		}
		dialog.dismiss();
	}
}
