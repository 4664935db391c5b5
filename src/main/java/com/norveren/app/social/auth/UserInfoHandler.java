/*
 * Handles the WeChat userinfo reply in the logon flow. nickname, headimgurl and openid are parsed,
 * and nickname and openid are saved as the binding. A WechatLogonTask is then started to log into
 * the app with that openid. A parse failure or HTTP failure sends message 41.
 */
package com.norveren.app.social.auth;

import android.os.Handler;

import com.norveren.app.util.LogUtils;
import com.norveren.app.util.PreferenceUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final WechatLogin owner;

    private final String url;
    private final Handler handler;

    UserInfoHandler(WechatLogin owner, String url, Handler handler) {
        this.owner = owner;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        LogUtils.logDebug("request url=" + url.split("\\?")[0]);
        LogUtils.logDebug("result=" + result);
        try {
            JSONObject jo = new JSONObject(result);
            String nickName = jo.getString("nickname");
            String headImg = jo.getString("headimgurl");
            String openId = jo.getString("openid");
            PreferenceUtils.saveWechatBinding(nickName, openId);
            // 登陆并填充用户列表
            WechatLogonTask logonTask = new WechatLogonTask(this, openId, handler);
            // Order matters: the task reads the avatar URL as params[0] and the nickname as
            // params[1].
            logonTask.executeTask(new String[]{headImg, nickName});
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(41);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        handler.sendEmptyMessage(41);
    }
}
