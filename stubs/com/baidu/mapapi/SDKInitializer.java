/*
 * Stand-in for the Baidu map SDK's SDKInitializer: the real one loads the SDK's native engine and
 * checks the app key; here there is no engine, so initialize only remembers the application context
 * for the other map stand-ins.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context context;

	public static void initialize(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}

	public static Context getContext() {
		return context;
	}
}
