/*
 * Drives the resend button's countdown. Each message whose what is 0 appends the remaining seconds
 * to the resend label and counts down by one. The button is disabled while seconds remain; at zero
 * it is re-enabled and stopCountdown is called. This handler does not schedule the next tick
 * itself.
 */
package com.norveren.app.activity;

import android.os.Handler;
import android.os.Message;

import com.telvivia.app.R;

class PhoneRegisterCountdownHandler extends Handler {
    private final GDPhoneRegistorPageActivity activity;

    PhoneRegisterCountdownHandler(GDPhoneRegistorPageActivity gdPhoneRegistorPageActivity) {
        this.activity = gdPhoneRegistorPageActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {

            String timeText = "";
            if (this.activity.countdown > 0) {
                // Values below 10 get a leading zero: 7 shows as 07 and 12 as 12. At 0 the label
                // has no number.
                timeText = this.activity.countdown < 10 ? ("0" + this.activity.countdown) : (this.activity.countdown + "");
                this.activity.resendBtn.setEnabled(false);
            }

            String buttonText = this.activity.getString(R.string.resend_btn_text) + timeText;
            this.activity.resendBtn.setText(buttonText);

            // The check runs after the label is set. A tick that shows 01 decrements to 0, and the
            // following tick shows the bare label and ends the countdown.
            if (this.activity.countdown == 0) {
                this.activity.stopCountdown();
                this.activity.resendBtn.setEnabled(true);
            } else {
                activity.countdown--;
            }
        }
    }
}
