/*
 * Sixth splash step on GDSplashActivityBackup: on start it raises splashElement7 and shows
 * splashElement6, and on end it calls slideInElement7. Repeats do nothing.
 */
package com.norveren.app.activity;

import android.view.View;
import android.view.animation.Animation;

class SplashSixthAnimationListener implements Animation.AnimationListener{
	final GDSplashActivityBackup activity;
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.slideInElement7();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Raise splashElement7 above the others before splashElement6 appears.
		activity.splashElement7.bringToFront();
	     activity.splashElement6.setVisibility(View.VISIBLE);  
	}

	SplashSixthAnimationListener(GDSplashActivityBackup activity) {
		this.activity = activity;
	}
	
	
}
