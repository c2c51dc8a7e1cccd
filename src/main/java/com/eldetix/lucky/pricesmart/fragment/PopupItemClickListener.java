package com.eldetix.lucky.pricesmart.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eldetix.lucky.pricesmart.R;
import com.eldetix.lucky.pricesmart.WebSmartActivity;
import com.eldetix.lucky.pricesmart.model.Attachment;

/**
 * Opens an attachment's url in WebSmartActivity, then closes the popup.
 */
class PopupItemClickListener implements View.OnClickListener {
    final BrandPopupWindow host;
    private Attachment item;
    private Context context;
    private BrandPopupWindow dialog;

    public PopupItemClickListener(BrandPopupWindow host, Attachment item, Context context, BrandPopupWindow popupWindow) {
        this.host = host;
        this.item = item;
        this.context = context;
        this.dialog = popupWindow;
    }

    @Override
    public void onClick(View view) {
        String type = item.getType();
        // Type "1" opens nothing; a null type still opens the page, because the constant
        // is the receiver of equals.
        if (!"1".equals(type)) {
            Intent intent = new Intent(context, WebSmartActivity.class);
            // With this flag, startActivity works even when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", item.getUrl());
            context.startActivity(intent);
            host.fragment.getActivity().overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
        }
        // Dismissal happens in both branches.
        dialog.dismiss();
    }
}
