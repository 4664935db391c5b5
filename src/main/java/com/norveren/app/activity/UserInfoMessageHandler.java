/*
 * Hides the loading indicator on every message; message 1 also has the owner redraw its user info,
 * and other codes only hide it.
 */
package com.norveren.app.activity;

import android.os.Handler;
import android.os.Message;

import com.norveren.app.util.LoadingUtils;

class UserInfoMessageHandler extends Handler {

    final GDUserInfoActivity owner;

    UserInfoMessageHandler(GDUserInfoActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingUtils.dismissLoading();

        switch (msg.what) {
            case 1:
                owner.refreshUserInfo();
                break;
        }
    }

}
