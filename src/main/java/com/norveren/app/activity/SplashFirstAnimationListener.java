package com.norveren.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * First link of the splash chain. Each listener's end starts the next animation.
 */
class SplashFirstAnimationListener implements Animation.AnimationListener {
	final GDSplashActivityBackup activity;
	@Override
	public void onAnimationEnd(Animation arg0) {
		 activity.startSecondAnimation();
	}

	
	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		// Raise secondAnimView above the others before firstAnimView appears.
		activity.secondAnimView.bringToFront();
	     activity.firstAnimView.setVisibility(View.VISIBLE);  
	}

	SplashFirstAnimationListener(GDSplashActivityBackup activity) {
		this.activity = activity;
	}
	
	
}
