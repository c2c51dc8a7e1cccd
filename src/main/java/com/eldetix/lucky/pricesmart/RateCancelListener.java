/*
 * Handles the decline button of the rating reminder: it records a decline event with the current
 * time in the local database, then closes the dialog.
 */
package com.eldetix.lucky.pricesmart;

import android.content.DialogInterface;

import com.eldetix.lucky.pricesmart.db.DAO;

class RateCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RateCancelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        new DAO(activity.getApplicationContext()).addEvent(System.currentTimeMillis(), "好评提醒", "拒绝", "", "");
        dialog.dismiss();
    }
}
