/*
 * When the splash animation ends, it opens MainActivity and finishes the splash screen so back
 * does not return to it. The start and repeat callbacks do nothing.
 */
package com.eldetix.lucky.pricesmart;

import android.content.Intent;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final SplashActivity activity;

    SplashAnimationListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void onAnimationEnd(Animation animation) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
