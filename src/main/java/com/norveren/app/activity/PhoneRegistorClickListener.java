/*
 * Routes taps on the registration page to the activity. Resend reuses the phone number the page
 * already holds. Submit chooses between resetPassword and registerUser using the page's
 * find-password flag.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * Handles resend, go to logon and submit on the registration page.
 */
class PhoneRegistorClickListener implements View.OnClickListener {
    private final GDPhoneRegistorPageActivity activity;

    PhoneRegistorClickListener(GDPhoneRegistorPageActivity gdPhoneRegistorPageActivity) {
        this.activity = gdPhoneRegistorPageActivity;
    }

    @Override
    public void onClick(View v) {
        if (v == this.activity.resendBtn) {
            this.activity.sendVerificationCode(this.activity.phoneNumber);
        } else if (v == this.activity.rightTextBtn) {
            Intent intent = new Intent();
            intent.setClass(this.activity, GDLogonActivity.class);
            this.activity.startActivity(intent);
            // Finishing here keeps the registration page from staying under the logon screen.
            this.activity.finish();
        } else if (v == this.activity.submitBtn) {
            if (this.activity.findPassword) {
                this.activity.resetPassword();
            } else {
                this.activity.registerUser();
            }
        }
    }
}
