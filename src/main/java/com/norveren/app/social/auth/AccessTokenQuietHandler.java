/*
 * Handles the WeChat OAuth access-token reply for the bind flow. openid and access_token from the
 * JSON body go to WechatLogin.requestUserInfoQuiet along with the same Handler. Unparsable JSON, a
 * missing field or an HTTP failure sends message 41.
 */
package com.norveren.app.social.auth;

import android.os.Handler;

import com.norveren.app.util.LogUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

// 绑定用户微信，不触发用户列表填充
class AccessTokenQuietHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final WechatLogin owner;
    private final String url;
    private final Handler handler;

    AccessTokenQuietHandler(WechatLogin owner, String url, Handler handler) {
        this.owner = owner;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        // Logs the URL without its query string.
        LogUtils.logDebug("request url=" + url.split("\\?")[0]);
        try {
            JSONObject jo = new JSONObject(result);
            String openId = jo.getString("openid");
            final String accessToken = jo.getString("access_token");
            // The quiet variant ends the chain with saving the binding rather than a logon.
            owner.requestUserInfoQuiet(accessToken, openId, handler);
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(41);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        handler.sendEmptyMessage(41); // 微信登陆失败
    }
}
