package com.norveren.app.activity;

import android.os.Handler;
import android.os.Message;

import com.telvivia.app.R;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.ToastUtils;

/**
 * Closes settings when saving succeeds; on message 2 the screen stays open and shows the update
 * failure text.
 */
class UserInfoSettingFinishHandler extends Handler {

    final GDUserInfoSettingActivity owner;

    UserInfoSettingFinishHandler(GDUserInfoSettingActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingUtils.dismissLoading();

        if (msg.what == 1) {
            owner.finish();
        } else if (msg.what == 2) {
            ToastUtils.showToast(R.string.user_info_update_fail);
        }
    }

}
