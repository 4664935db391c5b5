package com.norveren.app.activity;

/**
 * Marks the splash wait as over, then tries to move on.
 */
class SplashStartRunnable implements Runnable {
    private final GDSplashActivity activity;

    SplashStartRunnable(GDSplashActivity gdSplashActivity) {
        this.activity = gdSplashActivity;
    }

    @Override
    public void run() {
        // The flag is set first so startNextActivity sees the time is up.
        this.activity.splashTimeUp = true;
        this.activity.startNextActivity();
    }
}
