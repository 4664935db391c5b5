/*
 * Handles the outcome of a photo upload on the settings screen. Every message hides the loading
 * indicator. On message 1 the header image is reloaded from the current user's avatar thumbnail
 * id, and on message 2 a failure toast is shown.
 */
package com.norveren.app.activity;

import android.os.Handler;
import android.os.Message;

import com.telvivia.app.R;
import com.norveren.app.image.ImageLoader;
import com.norveren.app.manager.UserManager;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.ToastUtils;

class UserInfoSettingPhotoHandler extends Handler {

    final GDUserInfoSettingActivity owner;

    UserInfoSettingPhotoHandler(GDUserInfoSettingActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingUtils.dismissLoading();

        if (msg.what == 1) {
            // Both width and height use user_photo_size, truncated from float to int pixels, with
            // user_photo_default as the default drawable.
            ImageLoader.getInstance(owner).displayImage(owner.headerImage,
                    UserManager.getInstance().getUser().getAvatarThumbnailId(), R.drawable.user_photo_default,
                    (int) owner.getResources().getDimension(R.dimen.user_photo_size),
                    (int) owner.getResources().getDimension(R.dimen.user_photo_size));
        } else if (msg.what == 2) {
            ToastUtils.showToast(R.string.update_user_photo_fail);
        }
    }

}
