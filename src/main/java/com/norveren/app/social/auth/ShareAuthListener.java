/*
 * Handles the Weibo authorization that may run while ShareHelper.shareTextToWeibo sends a share
 * request. A valid token from the returned bundle is saved in WeiboTokenStore for later shares,
 * and every outcome is reported only by a toast.
 */
package com.norveren.app.social.auth;

import android.os.Bundle;

import com.telvivia.app.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.norveren.app.GDTeaApplication;
import com.norveren.app.util.ToastUtils;

class ShareAuthListener implements WeiboAuthListener {
    final ShareHelper shareHelper;

    ShareAuthListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast(R.string.share_canceled);
    }

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        // When the session is not valid, nothing is saved and the user sees the share-failed
        // message.
        if (accessToken.isSessionValid()) {
            WeiboTokenStore.saveToken(GDTeaApplication
                    .getInstance(), accessToken);
            ToastUtils.showToast(R.string.share_success);
        } else {
            ToastUtils.showToast(R.string.share_failed);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        ToastUtils.showToast(R.string.share_failed);
    }
}
