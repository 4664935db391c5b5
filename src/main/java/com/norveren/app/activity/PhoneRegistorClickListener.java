package com.norveren.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * Handles resend, go to logon and show or hide password on the registration page.
 */
class PhoneRegistorClickListener implements View.OnClickListener {
    private final GDPhoneRegistorPageActivity activity;

    PhoneRegistorClickListener(GDPhoneRegistorPageActivity gdPhoneRegistorPageActivity) {
        this.activity = gdPhoneRegistorPageActivity;
    }

    @Override
    public void onClick(View v) {
        if (v == this.activity.resendButton) {
            // Resends to the number kept by the activity, not to anything typed here.
            this.activity.resendCheckCode(this.activity.userPhone);
        } else if (v == this.activity.loginButton) {
            Intent intent = new Intent();
            intent.setClass(this.activity, GDLogonActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else if (v == this.activity.passwordToggleButton) {
            if (activity.isPasswordVisible) {
                this.activity.hidePassword();
            } else {
                this.activity.showPassword();
            }
        }
    }
}
