/*
 * Back button handler for the saved list: it runs the activity's back handling, finishes it, then
 * plays the slide-down exit animation.
 */
package com.eldetix.lucky.pricesmart;

import android.view.View;

class SaveBackListener implements View.OnClickListener {
    final SaveActivity activity;

    SaveBackListener(SaveActivity saveActivity) {
        this.activity = saveActivity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.in_from_up, R.anim.out_to_bottom);
    }
}
