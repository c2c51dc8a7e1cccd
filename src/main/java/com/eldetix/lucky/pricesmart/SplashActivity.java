/*
 * Fetches four lists into static fields owned by RequestSigner, MyApp and PriceSmartFragment. It
 * then drains the stored event log, sending each event and deleting the ones the server accepts.
 * startSplash posts its work to the UI thread, so it can be called from the loading thread.
 */
package com.eldetix.lucky.pricesmart;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;

import com.eldetix.lucky.pricesmart.app.MyApp;
import com.eldetix.lucky.pricesmart.data.LocalStorage;
import com.eldetix.lucky.pricesmart.data.RequestSigner;
import com.eldetix.lucky.pricesmart.data.XmlParser;
import com.eldetix.lucky.pricesmart.db.DAO;
import com.eldetix.lucky.pricesmart.fragment.PriceSmartFragment;
import com.eldetix.lucky.pricesmart.model.Order;
import com.eldetix.lucky.pricesmart.model.Product;
import com.eldetix.lucky.pricesmart.net.ApiClient;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Launcher: loads the lists that the pages use and sends the event log, then plays the splash
 * and opens MainActivity.
 */
public class SplashActivity extends Activity {

	/**
	 * The parameters of the startup calls.
	 */
	static LinkedHashMap<String, String> startupData = new LinkedHashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Network work stays off the main thread. SplashLoadRunnable is handed this activity to
		// call back into.
		new Thread(new SplashLoadRunnable(this)).start();
	}

	/**
	 * Lists that can't be had keep what they held.
	 */
	void loadData(LinkedHashMap<String, String> params) {
		try {
			// All four fetches share one try block, so the first failure skips the rest. For
			// example, if the shopList call fails, the new js, referer and url lists stay
			// assigned, but the old shopList and shopNames remain.
			RequestSigner.jsItems = XmlParser.parseJsItems(ApiClient.postSigned("system/jsItems.php?", params));
			RequestSigner.refererItems = XmlParser.parseRefererItems(ApiClient.postSigned("system/refererItems.php?", params));
			RequestSigner.urlItems = XmlParser.parseLinkItems(ApiClient.postSigned("system/urlItems.php?", params));
			MyApp.shopList = XmlParser.parseImageList(ApiClient.postSigned("price/shopList.php?", params));
			ArrayList<Product> shops = MyApp.shopList.getProducts();
			// shopNames follows the order of the shop list, so shopNames[i] is the title of
			// shops.get(i).
			PriceSmartFragment.shopNames = new String[shops.size()];
			for (int i = 0; i < shops.size(); i++) {
				PriceSmartFragment.shopNames[i] = shops.get(i).getTitle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This sits outside the try, so events are sent whether or not the lists loaded.
		sendEvents();
	}

	/**
	 * Sends each logged event; an accepted one is deleted, and the pid of the answer is kept
	 * under sys_user_pid.
	 */
	private void sendEvents() {
		DAO dao = new DAO(getApplicationContext());
		// Each event goes out as its own request, in the order loadEvents returns them.
		for (Order event : dao.loadEvents()) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("createTime", event.getCreateTime());
			params.put("level1", event.getLevel1());
			params.put("level2", event.getLevel2());
			params.put("level3", event.getLevel3());
			params.put("level4", event.getLevel4());
			String xml = ApiClient.postSigned("system/event.php?", params);
			// An unreachable server ends the loop, so this event and all later ones stay stored
			// for the next start.
			if (xml == null) {
				return;
			}
			try {
				LinkedHashMap<String, String> answer = XmlParser.parseStatusMap(new ByteArrayInputStream(xml.getBytes("UTF-8")));
				// Only status "1" deletes the row; any other answer keeps the event so it is sent
				// again.
				if ("1".equals(answer.get("status"))) {
					dao.deleteEvent(event.getId());
				}
				// Any answer that carries a pid overwrites the stored one, so the last such answer
				// wins.
				if (answer.get("pid") != null) {
					LocalStorage.getInstance(getApplicationContext()).saveString("sys_user_pid", answer.get("pid"));
				}
			} catch (Exception e) {
				// An answer that cannot be read affects only this event, and the loop goes on.
				e.printStackTrace();
			}
		}
	}

	void startSplash() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Fades from 30% to full opacity over 1000 ms. SplashAnimationListener receives
				// the animation's callbacks.
				AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
				animation.setDuration(1000);
				animation.setAnimationListener(new SplashAnimationListener(SplashActivity.this));
				findViewById(R.id.splash).startAnimation(animation);
			}
		});
	}
}
