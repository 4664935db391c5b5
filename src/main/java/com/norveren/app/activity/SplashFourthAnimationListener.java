package com.norveren.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Fourth link of the splash chain. Its end starts the fifth animation.
 */
class SplashFourthAnimationListener implements Animation.AnimationListener{
	final GDSplashActivityBackup activity;
	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.slideInElement5();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		// The view stays hidden until its own animation starts.
		activity.splashElement4.setVisibility(View.VISIBLE);
	}

	SplashFourthAnimationListener(GDSplashActivityBackup activity) {
		this.activity = activity;
	}
	
	
}
