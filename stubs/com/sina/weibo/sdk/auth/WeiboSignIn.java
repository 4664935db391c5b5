/*
 * Stand-in for the Weibo sign-in service behind the Weibo SDK (used by SsoHandler and by the share
 * API, which signs in when it has no token). The user is one Weibo account per device and app: its
 * uid is made from the app key; a new access token is made from the uid and a counter. Answers go
 * to the WeiboAuthListener on the main looper as the Bundle {uid, access_token, expires_in}. No
 * Weibo service is asked.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class WeiboSignIn {

	private static final long EXPIRES_IN_SECONDS = 30L * 24 * 3600;
	private static final AtomicInteger tokenCounter = new AtomicInteger();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** Signs in with the given token, or with a new one when it is empty, and answers the listener. */
	public static void answer(AuthInfo authInfo, String token, final WeiboAuthListener listener) {
		String uid = String.valueOf(1000000000L + (authInfo.getAppKey().hashCode() & 0x7fffffffL));
		final Bundle values = new Bundle();
		values.putString("uid", uid);
		values.putString("access_token", TextUtils.isEmpty(token)
				? "2.00" + uid + "_" + tokenCounter.incrementAndGet() : token);
		values.putString("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}
}
