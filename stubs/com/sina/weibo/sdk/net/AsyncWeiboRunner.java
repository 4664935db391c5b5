/*
 * Stand-in for the Weibo SDK's AsyncWeiboRunner and, behind it, for the Weibo API. requestAsync
 * answers its RequestListener on the main looper. users/show (GET, with access_token and uid)
 * answers with that user as JSON {id, idstr, screen_name, name, profile_image_url, avatar_large},
 * made from the uid (avatar addresses under the setting tea.sdk.avatar.base, default
 * http://127.0.0.1/avatars/). A request without a token or uid, or to another API, fails with a
 * WeiboException carrying the error JSON {error, error_code, request}. No Weibo service is asked.
 */
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncWeiboRunner {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public AsyncWeiboRunner(Context context) {
	}

	public void requestAsync(String url, final WeiboParameters params, String httpMethod,
			final RequestListener listener) {
		final String path = url.replaceFirst("^[a-zA-Z]+://[^/]*", "");
		final boolean usersShow = "GET".equalsIgnoreCase(httpMethod) && path.endsWith("/users/show.json");
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (!usersShow) {
						listener.onWeiboException(new WeiboException(error("Request Api not found!", 10020, path)));
					} else if (TextUtils.isEmpty(params.get("access_token")) || TextUtils.isEmpty(params.get("uid"))) {
						listener.onWeiboException(new WeiboException(error("miss required parameter", 10016, path)));
					} else {
						listener.onComplete(user(params.get("uid")));
					}
				} catch (JSONException e) {
					listener.onWeiboException(new WeiboException(e.getMessage()));
				}
			}
		});
	}

	private static String user(String uid) throws JSONException {
		String avatars = System.getProperty("tea.sdk.avatar.base", "http://127.0.0.1/avatars/") + "weibo/" + uid;
		JSONObject user = new JSONObject();
		user.put("id", Long.parseLong(uid));
		user.put("idstr", uid);
		user.put("screen_name", "weibo_" + uid);
		user.put("name", "weibo_" + uid);
		user.put("profile_image_url", avatars + "_50.png");
		user.put("avatar_large", avatars + "_180.png");
		return user.toString();
	}

	private static String error(String error, int code, String request) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("error", error);
		json.put("error_code", String.valueOf(code));
		json.put("request", request);
		return json.toString();
	}
}
