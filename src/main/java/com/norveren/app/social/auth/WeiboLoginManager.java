/*
 * Signs in with Weibo through SSO, with this object as the auth listener. The constructor builds a
 * static SsoHandler for the given activity and loads any saved token. On a valid token, onComplete
 * saves it and starts a WeiboUpdateRunnable thread; the userInfoListener field is a
 * WeiboUserInfoListener bound to this manager that handles a profile reply and starts the app's
 * own logon. Cancels and errors only show toasts.
 */
package com.norveren.app.social.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.telvivia.app.R;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.norveren.app.util.ToastUtils;

public class WeiboLoginManager implements WeiboAuthListener {
    /**
     * Static, so it outlives this object; each new manager replaces it with one bound to its own
     * activity.
     */
    public static SsoHandler ssoHandler;
    Oauth2AccessToken token;
    Context context;
    Handler handler;
    private AuthInfo authInfo;
    RequestListener userInfoListener = new WeiboUserInfoListener(this);

    public WeiboLoginManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // The context must be an Activity for this cast; any other Context throws
        // ClassCastException here.
        ssoHandler = new SsoHandler((Activity) this.context, authInfo);

        token = WeiboTokenStore.readToken(context);

    }

    @Override
    public void onCancel() {
        Toast.makeText(this.context, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle values) {
        // The parsed token replaces the one loaded at construction even when it turns out invalid.
        token = Oauth2AccessToken.parseAccessToken(values);
        if (token.isSessionValid()) {
            WeiboTokenStore.saveToken(this.context, token);

            ToastUtils.showToast(R.string.auth_success);
            new Thread(new WeiboUpdateRunnable(this)).start();
        } else {
            String code = values.getString("code");
            String toast = this.context.getString(R.string.auth_failure);
            if (!TextUtils.isEmpty(code)) {
                toast = toast + "\ncode: " + code;
            }
            ToastUtils.showToast(toast);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(this.context, R.string.auth_failure, Toast.LENGTH_SHORT).show();
    }

}
