package com.norveren.app.social.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token (uid, token and expiry time) in its own preferences file, so the
 * sign-in, the share helper and the binding screen all read the same session. readToken never
 * returns null: without a stored token it gives an empty one whose session is not valid.
 */
public class WeiboTokenStore {

    private static final String PREFERENCES_NAME = "WeiboTokenPreference";

    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_TIME = "expires_time";

    public static void saveToken(Context context, Oauth2AccessToken token) {
        SharedPreferences preference = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        Editor editor = preference.edit();
        editor.putString(KEY_UID, token.getUid());
        editor.putString(KEY_ACCESS_TOKEN, token.getToken());
        editor.putLong(KEY_EXPIRES_TIME, token.getExpiresTime());
        editor.commit();
    }

    public static Oauth2AccessToken readToken(Context context) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences preference = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        token.setUid(preference.getString(KEY_UID, ""));
        token.setToken(preference.getString(KEY_ACCESS_TOKEN, ""));
        token.setExpiresTime(preference.getLong(KEY_EXPIRES_TIME, 0));
        return token;
    }

    public static void clear(Context context) {
        SharedPreferences preference = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        Editor editor = preference.edit();
        editor.clear();
        editor.commit();
    }
}
