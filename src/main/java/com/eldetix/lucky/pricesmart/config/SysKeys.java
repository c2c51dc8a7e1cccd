/*
 * Key names for the app version and bundle id entries used in reporting parameters and storage.
 */
package com.eldetix.lucky.pricesmart.config;

public class SysKeys {
	public static String appVersionKey = "sys_appVersion";// app版本号
	public static String bundledIdKey = "sys_cfBundledId";// 应用标识符
}
