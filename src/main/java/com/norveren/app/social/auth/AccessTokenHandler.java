/*
 * Handles the WeChat OAuth access-token reply for the logon flow. openid and access_token are read
 * from the JSON body and handed, with the same Handler, to WechatLogin.requestUserInfo, which
 * continues the chain. A body missing either field, or any HTTP failure, sends message 41 to the
 * handler instead.
 */
package com.norveren.app.social.auth;

import android.os.Handler;

import com.norveren.app.util.LogUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//触发用户微信登陆和注册
class AccessTokenHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final WechatLogin owner;
    private final String url;
    private final Handler handler;

    AccessTokenHandler(WechatLogin owner, String url, Handler handler) {
        this.owner = owner;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        // Only the part before "?" is logged, which keeps the query string out of the log.
        LogUtils.logDebug("request url=" + url.split("\\?")[0]);
        try {
            JSONObject jo = new JSONObject(result);
            final String openId = jo.getString("openid");
            final String accessToken = jo.getString("access_token");
            owner.requestUserInfo(accessToken, openId, handler);
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(41);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        handler.sendEmptyMessage(41); //微信登陆失败
    }
}
