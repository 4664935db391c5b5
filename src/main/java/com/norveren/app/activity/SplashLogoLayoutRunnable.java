/*
 * Places splashElement4 against splashElement1 by replacing its layout params with computed
 * margins and height.
 */
package com.norveren.app.activity;

import android.widget.RelativeLayout;

class SplashLogoLayoutRunnable implements Runnable {
	final GDSplashActivityBackup activity;
	@Override
	public void run() {
        // Integer division: a width of 100 gives 100 / 3 * 2 = 66 px left of splashElement1.
        int leftMargin = activity.splashElement1.getLeft() - activity.splashElement4.getWidth() / 3 * 2;
        // topMargin sits a fifth of splashElement1's height above its bottom. With bottom 400,
        // height 100 and screenHeight 1000, topMargin is 380 and height is 500 - 380 = 120.
        int topMargin = activity.splashElement1.getBottom() - activity.splashElement1.getHeight() / 5;
    	int height = activity.screenHeight / 2 - topMargin;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        activity.splashElement4.setLayoutParams(layoutParams);	
    }

	SplashLogoLayoutRunnable(GDSplashActivityBackup activity) {
		this.activity = activity;
	}
	
	
}
