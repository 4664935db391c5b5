/*
 * Drives the fifth splash step: when its animation starts splashElement5 is made visible, and when
 * it ends fadeInElement6 runs on GDSplashActivityBackup. Repeats are ignored.
 */
package com.norveren.app.activity;

import android.view.View;
import android.view.animation.Animation;

class SplashFifthAnimationListener implements Animation.AnimationListener{
	final GDSplashActivityBackup activity;
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.fadeInElement6();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.splashElement5.setVisibility(View.VISIBLE);
	}

	SplashFifthAnimationListener(GDSplashActivityBackup activity) {
		this.activity = activity;
	}
	
	
}
