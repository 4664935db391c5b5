/*
 * Stand-in for the Baidu map SDK's SDKInitializer: the real one loads the SDK's native engine and
 * checks the app key; here there is no engine, so initialize has nothing to prepare.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context ctx) {
	}
}
