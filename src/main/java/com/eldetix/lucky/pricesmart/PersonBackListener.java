/*
 * Back button handler for the person screen: it finishes the activity, runs its back handling,
 * then plays the slide-down exit animation.
 */
package com.eldetix.lucky.pricesmart;

import android.view.View;

class PersonBackListener implements View.OnClickListener {
    final PersonActivity activity;

    PersonBackListener(PersonActivity personActivity) {
        activity = personActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
        this.activity.onBackPressed();
        this.activity.overridePendingTransition(R.anim.in_from_up, R.anim.out_to_bottom);
    }
}
