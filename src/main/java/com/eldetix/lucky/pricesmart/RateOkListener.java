/*
 * Handles the accept button of the rating reminder: it records an accept event with the current
 * time, closes the dialog, then starts GoodRunnable for the main activity on a new thread.
 */
package com.eldetix.lucky.pricesmart;

import android.content.DialogInterface;

import com.eldetix.lucky.pricesmart.db.DAO;

class RateOkListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RateOkListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        new DAO(activity.getApplicationContext()).addEvent(System.currentTimeMillis(), "好评提醒", "同意", "", "");
        dialog.dismiss();
        new Thread(new GoodRunnable(activity)).start();
    }
}
