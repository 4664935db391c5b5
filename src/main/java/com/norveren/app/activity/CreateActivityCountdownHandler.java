/*
 * Drives the get-code button's countdown on each message 0: it shows the label plus remaining
 * seconds, disables the button while seconds remain, and at zero stops the countdown and
 * re-enables it.
 */
package com.norveren.app.activity;

import android.os.Handler;
import android.os.Message;

import com.telvivia.app.R;

/**
 * 倒计时
 * 
 */
class CreateActivityCountdownHandler extends Handler {

	final GDCreateTeaActivityActivity activity;

	CreateActivityCountdownHandler(GDCreateTeaActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			String seconds = "";
			if (activity.countdownSeconds > 0) {
				// Seconds below 10 are zero-padded, so 7 shows as 07.
				seconds = activity.countdownSeconds < 10 ? "0" + activity.countdownSeconds : "" + activity.countdownSeconds;
				activity.getCodeButton.setEnabled(false);
			}
			String text = activity.getString(R.string.create_tea_activity_get_code) + seconds;
			activity.getCodeButton.setText(text);
			if (activity.countdownSeconds == 0) {
				activity.stopCountdown();
				activity.getCodeButton.setEnabled(true);
			} else {
				activity.countdownSeconds--;
			}
		}
	}

}
