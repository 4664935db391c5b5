/*
 * Third splash step: splashElement3 is made visible at animation start, and scaleInElement4 is
 * called on GDSplashActivityBackup at the end. Repeats are ignored.
 */
package com.norveren.app.activity;

import android.view.View;
import android.view.animation.Animation;

class SplashThirdAnimationListener implements Animation.AnimationListener {
	final GDSplashActivityBackup activity;
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.scaleInElement4();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.splashElement3.setVisibility(View.VISIBLE);
	}

	SplashThirdAnimationListener(GDSplashActivityBackup activity) {
		this.activity = activity;
	}
	
}
