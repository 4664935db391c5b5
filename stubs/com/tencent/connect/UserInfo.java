/*
 * Stand-in for the QQ SDK's UserInfo and, behind it, for QQ's get_user_info service. getUserInfo
 * answers its IUiListener on the main looper: with the signed-in user's profile as a JSONObject
 * {ret, nickname, figureurl_qq_2}, made from the token's openid (the avatar address sits under the
 * setting tea.sdk.avatar.base, default http://127.0.0.1/avatars/); with a UiError when the token
 * holds no valid session. No QQ service is asked.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	private final QQToken token;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		final boolean valid = token != null && token.isSessionValid();
		final String openId = valid ? token.getOpenId() : null;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!valid) {
					listener.onError(new UiError(-1, "token is not valid", null));
					return;
				}
				JSONObject user = new JSONObject();
				try {
					user.put("ret", 0);
					user.put("nickname", "QQ" + openId.substring(0, 8));
					user.put("figureurl_qq_2", System.getProperty("tea.sdk.avatar.base", "http://127.0.0.1/avatars/")
							+ "qq/" + openId + ".png");
				} catch (JSONException e) {
					listener.onError(new UiError(-4, e.getMessage(), null));
					return;
				}
				listener.onComplete(user);
			}
		});
	}
}
