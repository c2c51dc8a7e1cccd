/*
 * Polls the home page every ten minutes and pushes it to the NavigationFragment only when its
 * version changes: the response goes into navData, its version is checked against
 * "b2chomepage_version" in the "pricesmart" preferences, and on a change the new version and a
 * column width are saved before message 1 carries the HomePage to the fragment's handler.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.eldetix.lucky.pricesmart.config.AppConfig;
import com.eldetix.lucky.pricesmart.net.ApiClient;
import com.eldetix.lucky.pricesmart.data.ResponseLogger;

class NavigationRefreshTask implements Runnable {
    final NavigationFragment fragment;

    NavigationRefreshTask(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // an interrupt ends the polling
        while (true) {
            try {
                while (true) {
                    fragment.navData= ApiClient.requestHomePage("content/b2cHomePage.php?", null, fragment.context);

                    // The page version is compared with the stored one. With no
                    // answer there is none, and nothing is posted until the next poll.
                    String version = fragment.navData == null ? null : fragment.navData.getVersion();
                    Message msg = fragment.handler.obtainMessage(1);
                    SharedPreferences sp = fragment.context.getSharedPreferences("pricesmart", Context.MODE_PRIVATE);
                    String storedVersion = sp.getString("b2chomepage_version", null);
                    // A first run, with no stored version, always posts; an unchanged version
                    // posts nothing.
                    if (version != null && (storedVersion == null || !version.equals(storedVersion))) {
                        sp.edit().putString("b2chomepage_version", version).commit();
                        int col=Integer.valueOf(fragment.navData.getBrands().get(0).getColumns());
                        // Example: screenWidth 1080 and col 3 give (1080 - 2 * 10) / 3 = 353, the
                        // remainder dropped by integer division.
                        int width = (AppConfig.screenWidth - ((col-1) * 10)) / col;
                        sp.edit().putInt("width", width).commit();
                        msg.obj = fragment.navData;
                        msg.sendToTarget();
                        ResponseLogger.logLine("更新 NavigationFragment 界面");
                    }
                    // Sleeps between polls also when nothing changed or no answer came.
                    Thread.sleep(10 * 60 * 1000);
                }//while
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }// run
}
