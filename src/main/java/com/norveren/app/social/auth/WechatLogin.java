/*
 * Starts the WeChat OAuth chains. logon and bind each exchange an authorization code for an access
 * token through an asynchronous GET. That response's handler calls back into requestUserInfo or
 * requestUserInfoQuiet, whose handlers finish the flow: logon runs through AccessTokenHandler,
 * UserInfoHandler and WechatLogonTask, and bind through AccessTokenQuietHandler and
 * UserInfoQuietHandler. The caller's Handler is passed along every step and receives the result
 * messages.
 */
package com.norveren.app.social.auth;

import android.content.Context;
import android.os.Handler;

public class WechatLogin {

    /**
     * Base URL comes from the system property tea.wechat.api, defaulting to the public WeChat API
     * host. Paths are appended directly, so an override needs a trailing slash.
     */
    private static final String WECHAT_API = System.getProperty("tea.wechat.api", "https://api.weixin.qq.com/");

    private Context context;

    public WechatLogin(Context context) {
        this.context=context;

    }

    final void requestUserInfo(final String accessToken, final String openId, final Handler handler) {
        final String url = WECHAT_API + "sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        // A new client is made per request, and the response handler runs the next step.
        com.loopj.android.http.AsyncHttpClient request = new com.loopj.android.http.AsyncHttpClient();
        request.get(url, new UserInfoHandler(this, url, handler));
    }

    final void requestUserInfoQuiet(final String accessToken, final String openId, final Handler handler) {
        final String url = WECHAT_API + "sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        com.loopj.android.http.AsyncHttpClient request = new com.loopj.android.http.AsyncHttpClient();
        request.get(url, new UserInfoQuietHandler(this, url, handler));
    }

    /**
     * 绑定用户微信，不触发用户列表填充
     */
    public void bind(final String code, Handler handler) {
        String url = WECHAT_API + "sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        com.loopj.android.http.AsyncHttpClient request = new com.loopj.android.http.AsyncHttpClient();
        request.get(url, new AccessTokenQuietHandler(this, url, handler));
    }

    /**
     * 通过code获取用户信息,触发方法 触发用户微信登陆和注册
     */
    public void logon(final String code, Handler handler) {
        String url = WECHAT_API + "sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        com.loopj.android.http.AsyncHttpClient request = new com.loopj.android.http.AsyncHttpClient();
        request.get(url, new AccessTokenHandler(this, url, handler));
    }
}
