/*
 * Reacts to Weibo logon outcomes. Message 31 notifies ChangeNotifier listeners and redraws the
 * owner's logon state, 32 only redraws it, and 33 shows a failure toast. Every message hides the
 * loading indicator first.
 */
package com.norveren.app.activity;

import android.os.Handler;
import android.os.Message;

import com.telvivia.app.R;
import com.norveren.app.manager.ChangeNotifier;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.ToastUtils;

class UserPageWeiboLogonHandler extends Handler {

    final GDUserPageActivity owner;

    UserPageWeiboLogonHandler(GDUserPageActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingUtils.dismissLoading();

        switch (msg.what) {
            case 31:
                // Listeners are notified first and this page is redrawn after, the same order as
                // in the QQ handler.
                ChangeNotifier.getInstance().notifyListeners();
                owner.refreshLoginState();
                break;

            case 32:
                owner.refreshLoginState();
                break;

            case 33:
                ToastUtils.showToast(R.string.user_third_logon_fail);
                break;
        }
    }

}
