/*
 * Runs at application startup. onCreate first fills AppConfig with device and app details, putting
 * each into AppConfig.params as well; it then counts the launch and records install or upgrade
 * events through DAO, and finally configures the global ImageLoader. The order matters:
 * recordLaunch reads AppConfig.appVersion, which initDeviceInfo sets, and getDeviceType reads the
 * screen width set earlier in that same method. The launch count and the last seen version persist
 * in LocalStorage between runs, and the user pid comes from the "pricesmart" preferences.
 */
package com.eldetix.lucky.pricesmart.app;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.eldetix.lucky.pricesmart.config.AppConfig;
import com.eldetix.lucky.pricesmart.config.SysKeys;
import com.eldetix.lucky.pricesmart.data.LocalStorage;
import com.eldetix.lucky.pricesmart.data.ResponseLogger;
import com.eldetix.lucky.pricesmart.db.DAO;
import com.eldetix.lucky.pricesmart.model.SearchResult;

import java.io.File;
import java.util.Locale;

public class MyApp extends Application {
	/**
	 * Process-wide static state; MyApp itself only declares these.
	 */
	public static String gridTitle, gridCategory;
	public static SearchResult shopList = new SearchResult();// the shops of price/shopList.php

	private void initImageLoader() {
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
		// Five loader threads at priority 3 and a 2 MB LRU memory cache that keeps one size per
		// image. The disk cache is unbounded, lives in the app's own cache directory and uses
		// hashed file names. LIFO order means the most recently requested images load first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPoolSize(5).threadPriority(3).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).diskCache(new UnlimitedDiskCache(cacheDir)).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
		ImageLoader.getInstance().init(config);
	}

	private void initDeviceInfo() throws NameNotFoundException {
		// screen width
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);

		// Stored before getDeviceType runs further down, since that method depends on it.
		AppConfig.screenWidth = outMetrics.widthPixels;
		ResponseLogger.logLine("width=" + outMetrics.widthPixels);
		// sys_os
		AppConfig.params.put("sys_os", AppConfig.platform);
		// app key
		AppConfig.params.put("sys_appKey", AppConfig.appKey);
		// userPid
		AppConfig.userPid = getUserPid();
		AppConfig.params.put("sys_user_pid", AppConfig.userPid);
		// appversion
		AppConfig.appVersion = getAppVersionName();
		AppConfig.params.put(SysKeys.appVersionKey, AppConfig.appVersion);
		// bundle id
		AppConfig.bundleId = "com.example.SampleApp";
		AppConfig.params.put(SysKeys.bundledIdKey, AppConfig.bundleId);
		// manufacturer
		AppConfig.manufacturer = Build.MANUFACTURER;
		AppConfig.params.put("sys_systemName", AppConfig.manufacturer);
		// channel
		AppConfig.params.put("sys_channel", AppConfig.channel);
		// udid
		AppConfig.udid = getDeviceUdid();
		AppConfig.params.put("sys_UDID", AppConfig.udid);
		// system version
		switch (Build.VERSION.SDK_INT) {
			// Levels 1 to 19 map to fixed version names; any other level, such as 21, falls to the
			// default and uses Build.VERSION.RELEASE.
			case 1:
				AppConfig.systemVersion = "1.0";
				break;
			case 2:
				AppConfig.systemVersion = "1.1";
				break;
			case 3:
				AppConfig.systemVersion = "1.5";
				break;
			case 4:
				AppConfig.systemVersion = "1.6";
				break;
			case 5:
				AppConfig.systemVersion = "2.0";
				break;
			case 6:
				AppConfig.systemVersion = "2.0.1";
				break;
			case 7:
				AppConfig.systemVersion = "2.1";
				break;
			case 8:
				AppConfig.systemVersion = "2.2";
				break;
			case 9:
				AppConfig.systemVersion = "2.3";
				break;
			case 10:
				AppConfig.systemVersion = "2.3.3";
				break;
			case 11:
				AppConfig.systemVersion = "3.0";
				break;
			case 12:
				AppConfig.systemVersion = "3.1";
				break;
			case 13:
				AppConfig.systemVersion = "3.2";
				break;
			case 14:
				AppConfig.systemVersion = "4.0";
				break;
			case 15:
				AppConfig.systemVersion = "4.0.3";
				break;
			case 16:
				AppConfig.systemVersion = "4.1.2";
				break;
			case 17:
				AppConfig.systemVersion = "4.2.2";
				break;
			case 18:
				AppConfig.systemVersion = "4.3";
				break;
			case 19:
				AppConfig.systemVersion = "4.4";
				break;
			default:
				AppConfig.systemVersion = Build.VERSION.RELEASE;
		}
		AppConfig.params.put("sys_systemVersion", AppConfig.systemVersion);
		// deviceName
		AppConfig.deviceName = Build.USER;
		AppConfig.params.put("sys_deviceName", AppConfig.deviceName);
		// model
		AppConfig.model = Build.MODEL;
		AppConfig.params.put("sys_model", AppConfig.model);
		// localized model
		AppConfig.localizedModel = getDeviceType();
		AppConfig.params.put("sys_localizedModel", AppConfig.localizedModel);
		// user interface idiom
		AppConfig.userInterfaceIdiom = "10";
		AppConfig.params.put("sys_userInterfaceIdiom", AppConfig.userInterfaceIdiom);
		// token
		AppConfig.token = "";
		AppConfig.params.put("sys_token", AppConfig.token);
		// language
		AppConfig.language = Locale.getDefault().getLanguage();
		AppConfig.params.put("sys_language", AppConfig.language);
		// country
		AppConfig.locale = Locale.getDefault().getCountry();
		AppConfig.params.put("sys_locale", AppConfig.locale);
	}

	/**
	 * A width above 720 pixels gives "android4": 1080 does, while exactly 720 gives "android".
	 */
	private String getDeviceType() {
		if (AppConfig.screenWidth > 720) {
			return "android4";
		} else {
			return "android";
		}
	}

	private String getDeviceUdid() {
		// Uses the ANDROID_ID setting unless it is empty or matches, ignoring case, the one fixed
		// value excluded below; in those cases it falls back to the per-install UUID from
		// InstallationId.
		String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		String deviceId = null;
		if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equalsIgnoreCase(androidId) && androidId.length() != 0) {
			deviceId = androidId;
		} else {
			deviceId = InstallationId.getInstallationId(getApplicationContext());
		}
		return deviceId;
	}

	private String getAppVersionName() throws NameNotFoundException {
		PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		return packInfo.versionName;
	}

	private String getUserPid() {
		SharedPreferences sharedPrefs = getSharedPreferences("pricesmart", Service.MODE_PRIVATE);
		// Defaults to "0", the same value AppConfig starts with, when no pid has been stored.
		return sharedPrefs.getString("sys_user_pid", "0");
	}

	/**
	 * Compares two digit-only strings by padding the shorter one with trailing zeros to equal
	 * length and then comparing them as integers. For example, "121" against "13" becomes 121
	 * against 130, which is less, so the result is true; equal values give false. A non-numeric
	 * string, or one too long for an int, throws NumberFormatException.
	 */
	public static boolean isVersionLess(String oldVersion, String newVersion) {
		boolean answer = false;
		int olddigit = oldVersion.length(), newdigit = newVersion.length();
		if (olddigit > newdigit) {
			StringBuilder temp = new StringBuilder(newVersion);
			for (int i = 0; i < olddigit - newdigit; i++)
				temp.append("0");
			newVersion = temp.toString();
		}

		if (olddigit < newdigit) {
			StringBuilder temp = new StringBuilder(oldVersion);
			for (int i = 0; i < newdigit - olddigit; i++)
				temp.append("0");
			oldVersion = temp.toString();
		}

		int oldBuild = Integer.valueOf(oldVersion).intValue();
		int newBuild = Integer.valueOf(newVersion).intValue();

		if (oldBuild < newBuild) {
			answer = true;
		}
		return answer;
	}

	private void recordLaunch() {
		DAO dao = new DAO(getApplicationContext());

		// 记录启动
		int launchCount = Integer.valueOf(LocalStorage.getInstance(getApplicationContext()).getString("num", "0"));
		ResponseLogger.logLine("num" + launchCount);
		// The count is stored as a string defaulting to "0", so a launch with nothing stored
		// records 1.
		launchCount = launchCount + 1;
		LocalStorage.getInstance(getApplicationContext()).saveString("num", String.valueOf(launchCount));
		// 埋点统计
		dao.addEvent(System.currentTimeMillis(), "启动次数", AppConfig.appVersion, String.valueOf(launchCount), "");
		// 记录安装、升级
		String lastVersion = LocalStorage.getInstance(getApplicationContext()).getString(SysKeys.appVersionKey, null);
		if (lastVersion != null) {
			// Dots are removed first, so a stored "1.2" and a current "1.3" compare as 12 against
			// 13. Only a higher current version counts as an upgrade; a same or lower one changes
			// nothing.
			boolean lessVersion = isVersionLess(lastVersion.replace(".", "").trim(), AppConfig.appVersion.replace(".", "").trim());
			if (lessVersion) {
				// Resetting the count to 0 makes the next launch on the new version count from 1.
				LocalStorage.getInstance(getApplicationContext()).saveString("num", String.valueOf(0));
				LocalStorage.getInstance(getApplicationContext()).saveString(SysKeys.appVersionKey, AppConfig.appVersion);
				// 埋点统计
				dao.addEvent(System.currentTimeMillis(), "升级", AppConfig.appVersion, lastVersion, AppConfig.channel);
			}
		} else {
			// On a first run with no stored version, the count just incremented is reset to 0 and
			// an install event is recorded instead of an upgrade.
			LocalStorage.getInstance(getApplicationContext()).saveString("num", String.valueOf(0));
			// Stored here and on upgrade, so later launches compare against it.
			LocalStorage.getInstance(getApplicationContext()).saveString(SysKeys.appVersionKey, AppConfig.appVersion);
			// 埋点统计
			dao.addEvent(System.currentTimeMillis(), "安装", AppConfig.appVersion, AppConfig.channel, "");
		}
	}

	@Override
	public void onCreate() {
		// All three steps share one try block: if the package lookup for the version name fails,
		// the rest of initDeviceInfo, recordLaunch and initImageLoader are skipped and only the
		// stack trace is printed.
		try {
			initDeviceInfo();
			recordLaunch();
			initImageLoader();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		super.onCreate();

	}
}
