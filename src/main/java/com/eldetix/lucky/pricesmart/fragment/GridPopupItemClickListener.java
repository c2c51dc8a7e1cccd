/*
 * Handles a tap on one attachment row of a GridPopupWindow: owner gives access to the hosting
 * fragment's activity for the transition, and dialog is the popup dismissed afterward;
 * GridPopupWindow passes itself for both.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.WebSmartActivity;
import com.eldetix.lucky.pricesmart.model.Attachment;

/**
 * Opens the attachment's url in WebSmartActivity unless its type is "1", then closes
 * the popup.
 */
class GridPopupItemClickListener implements View.OnClickListener {
    final GridPopupWindow owner;
    private Attachment item;
    private Context context;
    private GridPopupWindow dialog;

    public GridPopupItemClickListener(GridPopupWindow owner, Attachment attachment, Context context, GridPopupWindow popupWindow) {
        this.owner = owner;
        this.item = attachment;
        this.context = context;
        this.dialog = popupWindow;
    }

    @Override
    public void onClick(View v) {
        String type = item.getType();
        // A null type counts as not "1" and still opens the page.
        if (!"1".equals(type)) {
            Intent intent = new Intent(context, WebSmartActivity.class);
            // The NEW_TASK flag lets startActivity work when context is not an Activity, as
            // Android requires for launches from other contexts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", item.getUrl());
            context.startActivity(intent);
            // Called right after startActivity so the slide animation applies to this launch.
            owner.fragment.getActivity().overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
        }
        dialog.dismiss();
    }
}
