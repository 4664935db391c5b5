/*
 * Reacts to QQ logon outcomes. Message 35 notifies ChangeNotifier listeners and refreshes the
 * owner's logon state, 36 only refreshes that state, and 37 shows a failure toast. Every message
 * hides the loading indicator first.
 */
package com.norveren.app.activity;

import android.os.Handler;
import android.os.Message;

import com.telvivia.app.R;
import com.norveren.app.manager.ChangeNotifier;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.ToastUtils;

class UserPageQqLogonHandler extends Handler {

    final GDUserPageActivity owner;

    UserPageQqLogonHandler(GDUserPageActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingUtils.dismissLoading();

        switch (msg.what) {
            case 35:
                // Listeners are notified before the owner redraws.
                ChangeNotifier.getInstance().notifyListeners();
                owner.refreshLoginState();
                break;

            case 36:
                owner.refreshLoginState();
                break;

            case 37:
                ToastUtils.showToast(R.string.user_third_logon_fail);
                break;
        }
    }

}
