/*
 * Handles the outcome of a user photo update. Every message hides the loading indicator, and
 * message 2 also shows a failure toast; other codes do nothing more.
 */
package com.norveren.app.activity;

import android.os.Handler;
import android.os.Message;

import com.telvivia.app.R;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.ToastUtils;

class UserInfoPhotoHandler extends Handler {

    final GDUserInfoActivity owner;

    UserInfoPhotoHandler(GDUserInfoActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingUtils.dismissLoading();

        switch (msg.what) {
            case 2:
                ToastUtils.showToast(R.string.update_user_photo_fail);
                break;
        }
    }

}
