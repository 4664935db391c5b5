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
        // The flag is set first so enterMainScreen sees the time is up.
        this.activity.animationDone = true;
        this.activity.enterMainScreen();
    }
}
