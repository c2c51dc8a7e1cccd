/*
 * Loads the static startup data into the splash activity, then starts the splash, in that order.
 */
package com.eldetix.lucky.pricesmart;

class SplashLoadRunnable implements Runnable {
    final SplashActivity activity;

    SplashLoadRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void run() {
        this.activity.loadData(SplashActivity.startupData);
        this.activity.startSplash();
    }
}
