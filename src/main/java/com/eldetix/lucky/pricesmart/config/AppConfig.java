/*
 * Process-wide static settings and device details, filled at startup by MyApp and readable
 * anywhere. params keeps its keys in insertion order, so they come out in the order MyApp adds
 * them; putting an existing key replaces its value but keeps its place.
 */
package com.eldetix.lucky.pricesmart.config;

import java.util.LinkedHashMap;

public class AppConfig {
	// 上报参数存储到这个LinkedHashMap里
	public static LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	public static String apiVersion = "1.0";// 接口版本号
	public static String platform = "android";// 平台标识

	public static String appKey = "YOUR_APP_KEY";
	public static String appSecret = "YOUR_APP_SECRET";

	public static String userPid = "0";// 用户标识

	// 设备信息
	public static String userInterfaceIdiom = "0";
	public static String udid = "sys_UDID";// UDID
	public static String appVersion;// app版本号
	public static String bundleId;// 应用标识符
	public static String channel = "vmall";// 渠道标识
	public static String manufacturer;// 设备提供商
	public static String systemVersion;// 系统版本号
	public static String deviceName;
	public static String model;// 设备型号
	public static String localizedModel;// 设备本地化型号
	public static String token;
	public static String language;// 系统语言
	public static String locale;// 国家简称
	public static int screenWidth;
}
