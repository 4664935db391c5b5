/*
 * Stand-in for the Weibo SDK's SsoHandler: sign-in through the Weibo app (authorize) or the Weibo
 * web page (authorizeWeb). Both sign in through the WeiboSignIn stand-in and answer the listener on
 * the main looper with {uid, access_token, expires_in}.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.WeiboSignIn;

public class SsoHandler {

	private final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	public void authorize(WeiboAuthListener listener) {
		WeiboSignIn.answer(authInfo, null, listener);
	}

	public void authorizeWeb(WeiboAuthListener listener) {
		WeiboSignIn.answer(authInfo, null, listener);
	}
}
