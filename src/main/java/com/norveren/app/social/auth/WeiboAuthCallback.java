/*
 * Completes the Weibo SSO authorization started by ShareHelper.authorizeWeibo. A valid token is
 * saved, a UserInfoFetcher thread is started to load the account name, and if shareAfterAuth is
 * set the pending text is shared at once. An invalid result shows a failure toast that includes
 * any returned code.
 */
package com.norveren.app.social.auth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.telvivia.app.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.norveren.app.GDTeaApplication;
import com.norveren.app.util.ToastUtils;

class WeiboAuthCallback implements WeiboAuthListener {
    final ShareHelper shareHelper;
    private Activity activity;
    private String text;
    private boolean shareAfterAuth;
    Handler handler;

    public WeiboAuthCallback(ShareHelper shareHelper, Activity activity, String text, boolean shareAfterAuth, Handler handler) {
        this.shareHelper = shareHelper;
        this.activity = activity;
        this.text = text;
        this.shareAfterAuth = shareAfterAuth;
        this.handler = handler;
    }

    @Override
    public void onCancel() {
        Toast.makeText(GDTeaApplication
                .getInstance(), R.string.auth_cancel, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (accessToken.isSessionValid()) {
            WeiboTokenStore.saveToken(GDTeaApplication
                    .getInstance(), accessToken);

            ToastUtils.showToast(R.string.auth_success);
            // The fetch thread is not awaited, so the share below may start before it ends; saving
            // the token first matters because shareTextToWeibo reads it back from WeiboTokenStore.
            new Thread(new UserInfoFetcher(this, accessToken)).start();
            if (shareAfterAuth) {
                shareHelper.shareTextToWeibo(activity, text);
            }
        } else {
            String code = values.getString("code");
            String toast = GDTeaApplication
                    .getInstance().getString(R.string.auth_failure);
            if (!TextUtils.isEmpty(code)) {
                // For a bundle whose code is "E1", the toast shows the failure string, a line
                // break and "code: E1"; with no code, only the failure string appears.
                toast = toast + "\ncode: " + code;
            }
            ToastUtils.showToast(toast);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(GDTeaApplication
                .getInstance(), R.string.auth_failure, Toast.LENGTH_SHORT).show();
    }
}
