/*
 * Receives the result of a profile save started from the editor. On message 1 it copies the edited
 * value into the cached user, choosing the field by the editor's edit type, persists that user
 * with its platform, and closes the editor. On message 2 it shows a failure toast and keeps the
 * screen open. The loading indicator is hidden for every message.
 */
package com.norveren.app.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telvivia.app.R;
import com.norveren.app.manager.UserManager;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.ToastUtils;

class UserInfoEditHandler extends Handler {

    final GDUserInfoEditActivity owner;

    UserInfoEditHandler(GDUserInfoEditActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingUtils.dismissLoading();

        if (msg.what == 1) {
            if (owner.editType == 3) {
                // "1" shows the male tick, "2" the female tick, and any other value hides both.
                if (owner.sexValue.equals("1")) {
                    owner.maleSelect.setVisibility(View.VISIBLE);
                    owner.femaleSelect.setVisibility(View.GONE);
                } else if (owner.sexValue.equals("2")) {
                    owner.maleSelect.setVisibility(View.GONE);
                    owner.femaleSelect.setVisibility(View.VISIBLE);
                } else {
                    owner.maleSelect.setVisibility(View.GONE);
                    owner.femaleSelect.setVisibility(View.GONE);
                }
                UserManager.getInstance().getUser().setSex(owner.sexValue);
            } else if (owner.editType == 1) {
                UserManager.getInstance().getUser().setNickName(owner.pendingValue);
            } else if (owner.editType == 2) {
                UserManager.getInstance().getUser().setPhoneNumber(owner.pendingValue);
            }
            // Saved for every message 1, even when the edit type matched none of the branches, and
            // always before finish.
            UserManager.getInstance().saveUser(UserManager.getInstance().getUser(), UserManager.getInstance().getUser().getPlatform());
            owner.finish();
        } else if (msg.what == 2) {
            ToastUtils.showToast(R.string.user_info_update_fail);
        }
    }

}
