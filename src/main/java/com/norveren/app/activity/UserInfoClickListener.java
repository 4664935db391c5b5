/*
 * Dispatches taps on the user info screen. The photo row opens the owner's photo dialog. The three
 * text rows open GDUserInfoEditActivity with an edit type that also serves as the request code.
 * The logout button logs out and closes the screen.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.view.View;

import com.norveren.app.manager.UserManager;

class UserInfoClickListener implements View.OnClickListener {

    final GDUserInfoActivity owner;

    UserInfoClickListener(GDUserInfoActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        if (v == owner.photoLayout) {
            owner.showPhotoDialog();
        } else if (v == owner.nameLayout) {
            intent.setClass(owner, GDUserInfoEditActivity.class);
            // The same number goes in the extra and in the request code, so the owner's result
            // handling can tell which field was edited; 1 makes the editor save a nickname.
            intent.putExtra("user_info_edit_type", 1);
            owner.startActivityForResult(intent, 1);
        } else if (v == owner.sexLayout) {
            intent.setClass(owner, GDUserInfoEditActivity.class);
            intent.putExtra("user_info_edit_type", 3);
            owner.startActivityForResult(intent, 3);
        } else if (v == owner.phoneLayout) {
            intent.setClass(owner, GDUserInfoEditActivity.class);
            intent.putExtra("user_info_edit_type", 2);
            owner.startActivityForResult(intent, 2);
        } else if (v == owner.logoutButton) {
            UserManager.getInstance().logout();
            owner.finish();
        }
    }

}
