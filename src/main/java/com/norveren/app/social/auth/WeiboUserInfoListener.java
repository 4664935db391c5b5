/*
 * Handles the profile reply for a WeiboLoginManager sign-in. A parsed user has its name saved and
 * a WeiboLogonTask started behind a loading indicator. A reply that does not parse is shown as a
 * toast and code 33 is posted to the manager's handler, while an SDK error only shows the parsed
 * error text.
 */
package com.norveren.app.social.auth;

import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.PreferenceUtils;

class WeiboUserInfoListener implements RequestListener {
    final WeiboLoginManager loginManager;

    WeiboUserInfoListener(WeiboLoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onComplete(String result) {
        if (!TextUtils.isEmpty(result)) {
            LoadingUtils.showLoading(loginManager.context);
            WeiboUser user = WeiboUser.parse(result);
            if (user != null) {
                PreferenceUtils.saveWeiboAccountName(user.name);
                // The task takes no execution parameters; it gets the user and this listener
                // through its constructor.
                new WeiboLogonTask(this, user).executeTask(new Void[0]);
            } else {
                Toast.makeText(loginManager.context, result, Toast.LENGTH_LONG).show();
                loginManager.handler.sendEmptyMessage(33);
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        WeiboError error = WeiboError.parse(e.getMessage());
        Toast.makeText(loginManager.context, error.toString(), Toast.LENGTH_LONG).show();
    }
}
