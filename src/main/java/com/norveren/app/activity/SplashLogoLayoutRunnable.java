package com.norveren.app.activity;

import android.widget.RelativeLayout;

/**
 * Reads view bounds, so it only gives useful margins after the views are laid out.
 */
class SplashLogoLayoutRunnable implements Runnable {
	final GDSplashActivityBackup activity;
	@Override
	public void run() {
        // Integer division: a width of 100 gives 100 / 3 * 2 = 66 px left of firstAnimView.
        int leftMargin = activity.firstAnimView.getLeft() - activity.fourthAnimView.getWidth() / 3 * 2;
        int topMargin = activity.firstAnimView.getBottom() - activity.firstAnimView.getHeight() / 5;
    	int height = activity.screenHeight / 2 - topMargin;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        activity.fourthAnimView.setLayoutParams(layoutParams);	
    }

	SplashLogoLayoutRunnable(GDSplashActivityBackup activity) {
		this.activity = activity;
	}
	
	
}
