/*
 * Routes taps on the settings screen. The finish button has the owner save the nickname and the
 * header image opens its photo dialog; other views are ignored.
 */
package com.norveren.app.activity;

import android.view.View;

class UserInfoSettingClickListener implements View.OnClickListener {

    final GDUserInfoSettingActivity owner;

    UserInfoSettingClickListener(GDUserInfoSettingActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.finishButton) {
            owner.saveNickname();
        } else if (v == owner.headerImage) {
            owner.showPhotoDialog();
        }
    }

}
