package com.norveren.app.activity;

import java.util.TimerTask;

/**
 * Timer tick that hands the countdown to PhoneRegisterCountdownHandler on the handler's thread.
 */
class PhoneRegisterCountdownTimerTask extends TimerTask {
    private final GDPhoneRegistorPageActivity activity;

    PhoneRegisterCountdownTimerTask(GDPhoneRegistorPageActivity gdPhoneRegistorPageActivity) {
        this.activity = gdPhoneRegistorPageActivity;
    }

    @Override
    public void run() {
        // Message 0 is the only message PhoneRegisterCountdownHandler acts on.
        this.activity.handler.sendEmptyMessage(0);
    }
}
