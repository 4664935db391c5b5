/*
 * Handles taps on the phone entry page: clearing the number, moving on to request a code,
 * switching to the logon screen and opening the agreement. The next button checks, in order, that
 * the number is non-empty and that AppUtils accepts its format. It then requires find-password
 * mode or a ticked agreement box before calling sendVerificationCode. Each failed check shows its
 * own toast.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telvivia.app.R;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.ToastUtils;

class PhonePageClickListener implements View.OnClickListener {
    private final GDPhonePageActivity activity;

    PhonePageClickListener(GDPhonePageActivity gdPhonePageActivity) {
        this.activity = gdPhonePageActivity;
    }

    @Override
    public void onClick(View v) {
        if (v == this.activity.clearBtn) {
            this.activity.phoneEdit.setText("");
        } else if (v == this.activity.nextBtn) {
            String phoneNumber = this.activity.phoneEdit.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.showToast(R.string.phone_number_empty);
            } else if (!AppUtils.isValidPhone(phoneNumber)) {
                ToastUtils.showToast(R.string.phone_format_error);
            } else if (this.activity.findPassword || this.activity.agreementCheck.isChecked()) {
                this.activity.sendVerificationCode(phoneNumber);
            } else {
                ToastUtils.showToast(R.string.agreement_not_check);
            }
        } else if (v == this.activity.rightTextBtn) {
            Intent intent = new Intent();
            intent.setClass(this.activity, GDLogonActivity.class);
            this.activity.startActivity(intent);
            // Unlike the agreement page, which opens on top, the logon screen replaces this page.
            this.activity.finish();
        } else if (v == this.activity.agreementBtn) {
            Intent intent = new Intent();
            intent.setClass(this.activity, GDAgreementActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
