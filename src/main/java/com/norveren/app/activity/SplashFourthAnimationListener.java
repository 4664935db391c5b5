/*
 * Fourth splash step: splashElement4 becomes visible as the animation starts, and slideInElement5
 * is called on the activity when it ends. onAnimationRepeat is left empty.
 */
package com.norveren.app.activity;

import android.view.View;
import android.view.animation.Animation;

class SplashFourthAnimationListener implements Animation.AnimationListener{
	final GDSplashActivityBackup activity;
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.slideInElement5();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.splashElement4.setVisibility(View.VISIBLE);
	}

	SplashFourthAnimationListener(GDSplashActivityBackup activity) {
		this.activity = activity;
	}
	
	
}
