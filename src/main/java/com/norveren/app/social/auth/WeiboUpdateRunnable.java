/*
 * Fetches the Weibo profile for the uid in parent.token, parsed as a long, and delivers it to
 * parent.userInfoListener.
 */
package com.norveren.app.social.auth;

class WeiboUpdateRunnable implements Runnable {
    final WeiboLoginManager parent;

    WeiboUpdateRunnable(WeiboLoginManager parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        new WeiboUsersApi(parent.context, "YOUR_WEIBO_APP_KEY", parent.token).showUser(Long.parseLong(parent.token.getUid()), parent.userInfoListener);
    }
}
