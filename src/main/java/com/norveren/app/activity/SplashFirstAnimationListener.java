/*
 * Listener for the first splash step on GDSplashActivityBackup. On start it shows splashElement1,
 * after the raise noted below, and on end it calls slideInElement2. Repeats do nothing.
 */
package com.norveren.app.activity;

import android.view.View;
import android.view.animation.Animation;

class SplashFirstAnimationListener implements Animation.AnimationListener {
	final GDSplashActivityBackup activity;
	@Override
	public void onAnimationEnd(Animation animation) {
		 activity.slideInElement2();
	}

	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Raise splashElement2 above the others before splashElement1 appears.
		activity.splashElement2.bringToFront();
	     activity.splashElement1.setVisibility(View.VISIBLE);  
	}

	SplashFirstAnimationListener(GDSplashActivityBackup activity) {
		this.activity = activity;
	}
	
	
}
