/*
 * Last splash step: splashElement7 is shown when the animation starts, and markAnimationDone is
 * called when it ends instead of starting another element. Repeats are ignored.
 */
package com.norveren.app.activity;

import android.view.View;
import android.view.animation.Animation;

class SplashSeventhAnimationListener implements Animation.AnimationListener{
	final GDSplashActivityBackup activity;
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.markAnimationDone();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		 activity.splashElement7.setVisibility(View.VISIBLE);
	}

	SplashSeventhAnimationListener(GDSplashActivityBackup activity) {
		this.activity = activity;
	}
	
}
