/*
 * Acts on the settings screen's photo sheet. Position 0 starts the system image capture activity,
 * position 1 has the owner open its album, and other positions do nothing.
 */
package com.norveren.app.activity;

import android.content.Intent;

import com.norveren.app.widget.ActionSheetItemListener;

class UserInfoSettingPhotoPickListener implements ActionSheetItemListener {

    final GDUserInfoSettingActivity owner;

    UserInfoSettingPhotoPickListener(GDUserInfoSettingActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void onSheetItemSelected(int position) {
        if (position == 0) {
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The owner's cameraRequestCode tells it the camera result apart.
            owner.startActivityForResult(cameraIntent, owner.cameraRequestCode);
        } else if (position == 1) {
            // The album flow is left to the owner.
            owner.openAlbum();
        }
    }

}
