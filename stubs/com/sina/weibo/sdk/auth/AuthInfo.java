/*
 * Stand-in for the Weibo SDK's AuthInfo: the app key a sign-in asks with (the redirect address and
 * scope are not kept, as no Weibo service is asked).
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

	private final String appKey;

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}
}
