/*
 * Runs on a thread started by WeiboAuthCallback after authorization. It asks the Weibo users API
 * for the profile of the token's uid and delivers the reply to a WeiboUserInfoCallback that uses
 * the callback's handler.
 */
package com.norveren.app.social.auth;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.norveren.app.GDTeaApplication;

class UserInfoFetcher implements Runnable {
    final WeiboAuthCallback callback;
    private final Oauth2AccessToken token;

    UserInfoFetcher(WeiboAuthCallback callback, Oauth2AccessToken accessToken) {
        this.callback = callback;
        this.token = accessToken;
    }

    @Override
    public void run() {
        WeiboUsersApi weiboApi = new WeiboUsersApi(GDTeaApplication
                .getInstance(), "YOUR_WEIBO_APP_KEY", token);
        weiboApi.showUser(Long.parseLong(token.getUid()), new WeiboUserInfoCallback(callback.shareHelper, callback.handler));
    }
}
