/*
 * Receives the Weibo profile fetched after a share-time authorization. A parsed user's name is
 * stored in preferences and code 31 is posted. A reply that does not parse, or an SDK error, is
 * shown as a long toast and code 33 is posted. With a null handler, only the toast or the
 * preference write happens.
 */
package com.norveren.app.social.auth;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.norveren.app.GDTeaApplication;
import com.norveren.app.util.PreferenceUtils;

class WeiboUserInfoCallback implements RequestListener {
    final ShareHelper shareHelper;
    private Handler handler;

    public WeiboUserInfoCallback(ShareHelper shareHelper, Handler handler) {
        this.shareHelper = shareHelper;
        this.handler = handler;
    }

    @Override
    public void onComplete(String result) {
        // An empty reply is ignored: nothing is saved, shown or posted.
        if (!TextUtils.isEmpty(result)) {
            WeiboUser user = WeiboUser.parse(result);
            if (user != null) {
                PreferenceUtils.saveWeiboAccountName(user.name);
                if (handler != null) {
                    handler.sendEmptyMessage(31);
                }
            } else {
                Toast.makeText(GDTeaApplication
                        .getInstance(), result, Toast.LENGTH_LONG).show();
                if (handler != null) {
                    handler.sendEmptyMessage(33);
                }
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        WeiboError error = WeiboError.parse(e.getMessage());
        Toast.makeText(GDTeaApplication
                .getInstance(), error.toString(), Toast.LENGTH_LONG).show();
        if (handler != null) {
            handler.sendEmptyMessage(33);
        }
    }
}
