/*
 * Timer task that posts message 0 to the countdown handler, so each tick updates the button there.
 */
package com.norveren.app.activity;

import java.util.TimerTask;

class CreateActivityCountdownTimerTask extends TimerTask {
	final GDCreateTeaActivityActivity activity;
	CreateActivityCountdownTimerTask(GDCreateTeaActivityActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.countdownHandler.sendEmptyMessage(0);
	}
}
