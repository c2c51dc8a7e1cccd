/*
 * Opens a tapped saved coupon in the web activity, passing its URL and a sources tag.
 */
package com.eldetix.lucky.pricesmart;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SaveItemClickListener implements AdapterView.OnItemClickListener {
    final SaveActivity activity;

    SaveItemClickListener(SaveActivity saveActivity) {
        this.activity = saveActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, WebSmartActivity.class);
        intent.putExtra("url", activity.coupons.get(position).getUrl());
        // WebSmartActivity checks for this exact tag and, when present, posts the URL through the
        // server redirect instead of loading it directly.
        intent.putExtra("sources", "SaveActivity");
        activity.startActivity(intent);
    }
}
