/*
 * Handles taps on the tea suit upload button. A logged-in user is taken to the create-suit screen,
 * and anyone else gets a toast from the create_tea_table_need_logon string. The click is compared
 * with the fragment's button by identity, so clicks from any other view do nothing.
 */
package com.norveren.app.fragment;

import android.content.Intent;
import android.view.View;

import com.telvivia.app.R;
import com.norveren.app.activity.GDCreateTeaSuitActivity;
import com.norveren.app.manager.UserManager;
import com.norveren.app.util.ToastUtils;

class TeaSuitUploadClickListener implements View.OnClickListener {
    final GDTeaSuitFragment fragment;

    TeaSuitUploadClickListener(GDTeaSuitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(v == fragment.uploadButton) {
            if (UserManager.getInstance().isLoggedIn()) {
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), GDCreateTeaSuitActivity.class);
                fragment.getActivity().startActivity(intent);
            } else {
                ToastUtils.showToast(R.string.create_tea_table_need_logon);
            }
        }
    }
}
