package com.norveren.app.activity;

import java.util.TimerTask;

/**
 * Timer tick that hands the countdown to CountdownHandler on the handler's thread.
 */
class CountdownTimerTask extends TimerTask {
    private final GDPhoneRegistorPageActivity activity;

    CountdownTimerTask(GDPhoneRegistorPageActivity gdPhoneRegistorPageActivity) {
        this.activity = gdPhoneRegistorPageActivity;
    }

    @Override
    public void run() {
        // Message 0 is the only message CountdownHandler acts on.
        this.activity.handler.sendEmptyMessage(0);
    }
}
