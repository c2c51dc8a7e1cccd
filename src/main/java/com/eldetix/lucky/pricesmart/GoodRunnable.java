/*
 * Builds a market: details Intent from the app's own package name and starts it in a new task
 * through the held MainActivity.
 */
package com.eldetix.lucky.pricesmart;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's page in the app store.
 */
class GoodRunnable implements Runnable {
	final MainActivity activity;

	GoodRunnable(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	public void run() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
