/*
 * Stand-in for the QQ SDK's Tencent entry point and, behind it, for the QQ sign-in service. login
 * answers its IUiListener on the main looper with a JSONObject {openid, access_token, expires_in}:
 * the openid is made from the app id (one QQ user per device and app), the access token from the
 * openid and a counter; the session is kept in the QQToken until it expires or logout(). No QQ
 * service is asked.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicInteger;

public class Tencent {

	private static final long EXPIRES_IN_SECONDS = 90L * 24 * 3600;
	private static final AtomicInteger tokenCounter = new AtomicInteger();

	private final QQToken qqToken;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private Tencent(String appId) {
		this.qqToken = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public QQToken getQQToken() {
		return qqToken;
	}

	public boolean isSessionValid() {
		return qqToken.isSessionValid();
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		final String openId = md5Hex("openid:" + qqToken.getAppId());
		final String accessToken = md5Hex(openId + ":" + scope + ":" + tokenCounter.incrementAndGet());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				qqToken.setOpenId(openId);
				qqToken.setAccessToken(accessToken, EXPIRES_IN_SECONDS);
				JSONObject response = new JSONObject();
				try {
					response.put("ret", 0);
					response.put("openid", openId);
					response.put("access_token", accessToken);
					response.put("expires_in", EXPIRES_IN_SECONDS);
				} catch (JSONException e) {
					listener.onError(new UiError(-4, e.getMessage(), null));
					return;
				}
				listener.onComplete(response);
			}
		});
		return 0;
	}

	public void logout(Context context) {
		qqToken.setOpenId(null);
		qqToken.setAccessToken(null, 0);
	}

	static String md5Hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
