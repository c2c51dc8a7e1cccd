package com.eldetix.lucky.pricesmart.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.eldetix.lucky.pricesmart.config.AppConfig;
import com.eldetix.lucky.pricesmart.net.ApiClient;
import com.eldetix.lucky.pricesmart.data.ResponseLogger;

/**
 * Fetches the brand page every ten minutes without end. It posts to BrandFragment only when the
 * page version differs from the version saved in preferences.
 */
class BrandPollTask implements Runnable {

	final BrandFragment fragment;

	BrandPollTask(BrandFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		while (true) {
			Message message;
			String version;

			fragment.homePage = ApiClient.requestHomePage(
					"content/brandHomePage.php?", null, fragment.context);
			// With no answer there is no version, and nothing is posted until the next poll.
			version = fragment.homePage == null ? null : fragment.homePage.getVersion();
			message = fragment.handler.obtainMessage(1);
			SharedPreferences preferences = fragment.context
					.getSharedPreferences("pricesmart", Context.MODE_PRIVATE);
			String storedVersion = preferences.getString(
					"brand_homepage_version", null);
			if (version != null && (storedVersion == null || !version.equals(storedVersion))) {
				// 保存标题
				preferences.edit()
						.putString("brand_homepage_version", version)
						.commit();
				// The first brand's column count is parsed as n. A non-numeric value throws
				// NumberFormatException and ends the thread.
				String columns = fragment.homePage.getBrands().get(0).getColumns();
				// 保存imageview的宽
				int space = 10;
				// Item width with 10 px gaps between items; for 720 px and n = 3, (720 - 20) / 3 =
				// 233.
				int width = (AppConfig.screenWidth - space
						* (Integer.valueOf(columns) - 1)) / Integer.valueOf(columns);

				preferences.edit().putInt("width", width)
						.commit();
				message.obj = fragment.homePage;
				message.sendToTarget();
				ResponseLogger.logLine("更新 BrandFragment 界面");
			}
			try {
				// Ten minutes. An interruption ends the polling.
				Thread.sleep(60 * 10 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}
	}
}
