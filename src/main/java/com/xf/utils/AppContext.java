/*
 * Keeps the Activity given to init in a static field and reads application meta-data from the
 * manifest through it. init must run before any other method, because each of them dereferences
 * that activity.
 */
package com.xf.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 保存初始化时的 Activity，读取清单中的 meta-data 配置
 *
 */
public class AppContext {

	private static Activity activity;

	public static void init(Activity activity) {
		AppContext.activity = activity;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static Context getContext() {
		return activity.getApplicationContext();
	}

	/**
	 * 没有该配置时返回空字符串
	 */
	public static String getConfigValue(String key) {
		String value = metaData().getString(key);
		return value == null ? "" : value;
	}

	/**
	 * 没有该配置时返回 0
	 */
	public static int getConfigInt(String key) {
		// Bundle.getInt gives 0 both for a missing key and for a key whose value is not an int,
		// such as a string.
		return metaData().getInt(key);
	}

	public static String getAppKey() {
		return getConfigValue("APPKEY");
	}

	private static Bundle metaData() {
		try {
			Bundle metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Null meta-data and an unknown package both fall back to Bundle.EMPTY, so callers see
			// missing keys rather than null.
			return metaData == null ? Bundle.EMPTY : metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return Bundle.EMPTY;
		}
	}
}
