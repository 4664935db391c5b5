/*
 * Handles taps in the user info editor. Save checks the text and hands it to the owner according
 * to edit type 1 or 2. The male and female rows save sex codes "1" and "2" straight away, and
 * clear only empties the text field.
 */
package com.norveren.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.telvivia.app.R;
import com.norveren.app.util.ToastUtils;

class UserInfoEditClickListener implements View.OnClickListener {

    final GDUserInfoEditActivity owner;

    UserInfoEditClickListener(GDUserInfoEditActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.clearButton) {
            owner.editText.setText("");
        } else if (v == owner.saveButton) {
            String value = owner.editText.getText().toString();
            // Empty input only shows a toast; an edit type other than 1 or 2 saves nothing.
            if (TextUtils.isEmpty(value)) {
                ToastUtils.showToast(R.string.user_info_input_empty);
            } else {
                if (owner.editType == 1) {
                    owner.saveNickname(value);
                } else if (owner.editType == 2) {
                    owner.savePhone(value);
                }
            }
        } else if (v == owner.maleLayout) {
            owner.saveSex("1");
        } else if (v == owner.femaleLayout) {
            owner.saveSex("2");
        }
    }

}
