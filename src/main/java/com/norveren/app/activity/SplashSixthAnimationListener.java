package com.norveren.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Sixth link of the splash chain. Its end starts the seventh animation.
 */
class SplashSixthAnimationListener implements Animation.AnimationListener{
	final GDSplashActivityBackup activity;
	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.startSeventhAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		// Raise seventhAnimView above the others before sixthAnimView appears.
		activity.seventhAnimView.bringToFront();
	     activity.sixthAnimView.setVisibility(View.VISIBLE);  
	}

	SplashSixthAnimationListener(GDSplashActivityBackup activity) {
		this.activity = activity;
	}
	
	
}
