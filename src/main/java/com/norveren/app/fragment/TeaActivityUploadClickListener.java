/*
 * Handles taps on the tea activity upload button. A logged-in user is taken to the create-activity
 * screen, and anyone else gets a toast from the create_tea_activity_need_logon string. The click
 * is compared with the fragment's button by identity, so clicks from any other view do nothing.
 */
package com.norveren.app.fragment;

import android.content.Intent;
import android.view.View;

import com.telvivia.app.R;
import com.norveren.app.activity.GDCreateTeaActivityActivity;
import com.norveren.app.manager.UserManager;
import com.norveren.app.util.ToastUtils;

class TeaActivityUploadClickListener implements View.OnClickListener {
    final GDTeaActivityFragment fragment;

    TeaActivityUploadClickListener(GDTeaActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(v == fragment.uploadButton) {
            if(UserManager.getInstance().isLoggedIn()) {
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), GDCreateTeaActivityActivity.class);
                fragment.getActivity().startActivity(intent);
            } else {
                ToastUtils.showToast(R.string.create_tea_activity_need_logon);
            }
        }
    }
}
