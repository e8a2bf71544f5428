/*
 * Three log helpers that write to android.util.Log only while debugEnabled is true, which
 * XFTracking.init sets from its debug flag.
 */
package com.xf.utils;

import android.util.Log;

/**
 * 日志
 *
 */
public class Logger {

	
	public static boolean debugEnabled = false;
	
	public static void logInfo(String s){
		if(debugEnabled)
			Log.i("XFTracking", s);
	}

	public static void logError(String s){
		if(debugEnabled)
		Log.e("XFTracking", s);
	}

	public static void logDebug(String s){
		if(debugEnabled)
			Log.i("XFTracking Debug", s);
	}
}
