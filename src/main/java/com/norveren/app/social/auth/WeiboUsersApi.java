package com.norveren.app.social.auth;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * The Weibo users/show request: the account of one uid, answered to the listener as JSON text.
 */
public class WeiboUsersApi extends WeiboBaseRequest {

    private static final String WEIBO_API = System.getProperty("tea.weibo.api", "https://api.weibo.com/2/");

    public WeiboUsersApi(Context context, String appKey, Oauth2AccessToken token) {
        super(context, appKey, token);
    }

    public void showUser(long uid, RequestListener listener) {
        WeiboParameters parameters = new WeiboParameters(appKey);
        parameters.put("uid", uid);
        executeRequest(WEIBO_API + "users/show.json", parameters, "GET", listener);
    }
}
