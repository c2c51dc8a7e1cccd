package com.eldetix.lucky.pricesmart.fragment;

import android.os.Message;

import com.eldetix.lucky.pricesmart.config.AppConfig;
import com.eldetix.lucky.pricesmart.net.ApiClient;
import com.eldetix.lucky.pricesmart.data.LocalStorage;
import com.eldetix.lucky.pricesmart.data.XmlParser;

/**
 * Loads the category home page off the UI thread; any failure is only printed, and then no message
 * is sent.
 */
class GridLoadTask implements Runnable {
    final GridFragment fragment;

    GridLoadTask(GridFragment grid) {
        this.fragment = grid;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(700);
            String response = ApiClient.requestCategory(fragment.category, null);
            fragment.homePage = XmlParser.parseResponse(response);
            Message message = fragment.handler.obtainMessage(1);
            // The first brand holds the column count, e.g. "3"; a non-numeric or zero value
            // throws and is caught below.
            int col=Integer.valueOf(fragment.homePage.getBrands().get(0).getColumns());
            // column width: total width minus the 10px gaps, split evenly
            int width = (AppConfig.screenWidth - ((col-1) * 10)) / col;
            // Example: 1080 px wide with 3 columns gives (1080 - 20) / 3 = 353.
            LocalStorage.getInstance(fragment.context).saveInt("width", width);
            message.obj = fragment.homePage;
            message.sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//run
}
