/*
 * Second splash step: starting shows splashElement2 and ending calls fadeInElement3 on
 * GDSplashActivityBackup. The repeat callback has no body.
 */
package com.norveren.app.activity;

import android.view.View;
import android.view.animation.Animation;

class SplashSecondAnimationListener implements Animation.AnimationListener {
	final GDSplashActivityBackup activity;
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.fadeInElement3();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.splashElement2.setVisibility(View.VISIBLE);
	}

	SplashSecondAnimationListener(GDSplashActivityBackup activity) {
		this.activity = activity;
	}
	
}
