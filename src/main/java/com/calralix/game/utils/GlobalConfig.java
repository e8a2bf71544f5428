/*
 * Reports native feature support as JSON read from the app's manifest metadata, through one lazily
 * created shared instance.
 */
package com.calralix.game.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalConfig {
	private String TAG = "GlobalConfig";

	private static GlobalConfig _instance;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized GlobalConfig getInstance() {
		if (null == _instance) {
			_instance = new GlobalConfig();
		}
		return _instance;
	}

	public boolean isWechatShareSupported(ApplicationInfo appInfo) {
		// True only when the WXAPPID metadata value is non-empty; an absent key yields the empty
		// default and so false.
		return appInfo.metaData.getString("WXAPPID", "").length() > 0;
	}

	// 分享
	public JSONObject getNativeFuncs(Activity activity) {
		try {
			ApplicationInfo appInfo = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);
			JSONObject shareState = new JSONObject();
			shareState.put("wechatShare", isWechatShareSupported(appInfo));
			return shareState;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.exception(TAG, e);
		} catch (JSONException e) {
			Logger.exception(TAG, e);
		}
		// Reached when the package lookup or the JSON building fails, so callers must handle null.
		return null;
	}
}
