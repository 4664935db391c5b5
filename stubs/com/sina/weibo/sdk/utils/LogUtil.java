/*
 * Stand-in for the Weibo SDK's LogUtil: its error log, written to the Android log.
 */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
