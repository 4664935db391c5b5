/*
 * Acts on the photo action sheet. Position 0 launches the system image capture intent, position 1
 * asks the owner to open its album, and other positions are ignored.
 */
package com.norveren.app.activity;

import android.content.Intent;

import com.norveren.app.widget.ActionSheetItemListener;

class UserInfoPhotoPickListener implements ActionSheetItemListener {

    final GDUserInfoActivity owner;

    UserInfoPhotoPickListener(GDUserInfoActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void onSheetItemSelected(int position) {
        if (position == 0) {
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The result comes back to the owner under cameraRequestCode.
            owner.startActivityForResult(cameraIntent, owner.cameraRequestCode);
        } else if (position == 1) {
            // The album flow is left entirely to the owner.
            owner.openAlbum();
        }
    }

}
