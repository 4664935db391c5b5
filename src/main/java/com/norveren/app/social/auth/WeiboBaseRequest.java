/*
 * Base class for Weibo open-API calls. Subclasses keep the context, app key and token from the
 * constructor and call executeRequest, which checks its arguments, adds the token as
 * "access_token" to the parameters and runs the call asynchronously, with the result going to the
 * given listener.
 */
package com.norveren.app.social.auth;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

public abstract class WeiboBaseRequest {
    private static final String TAG = WeiboBaseRequest.class.getName();

    protected Context context;

    protected String appKey;
    protected Oauth2AccessToken token;

    public WeiboBaseRequest(Context context, String appKey, Oauth2AccessToken token) {
        this.context = context;
        this.appKey = appKey;
        this.token = token;
    }

    protected void executeRequest(String url, WeiboParameters parameters, String httpMethod,
                                  RequestListener listener) {
        // Any missing argument only logs an error and returns, so the listener is never called for
        // that request.
        if (token == null || TextUtils.isEmpty(url) ||
                parameters == null || TextUtils.isEmpty(httpMethod) || listener == null) {
            LogUtil.e(TAG, "Argument error!");
            return;
        }

        parameters.put("access_token", token.getToken());
        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(context);
        weiboRunner.requestAsync(url, parameters, httpMethod, listener);
    }
}
