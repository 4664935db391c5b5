package com.norveren.app.activity;

import com.norveren.app.listener.StateListener;

/**
 * Forwards each state callback one-to-one to the matching suit detail activity method.
 */
class TeaSuitDetailShareListener implements StateListener {
	final GDTeaSuitDetailActivity activity;
	@Override
	public void onStart() {
		activity.shareToWeibo();
	}

	@Override
	public void onStop() {
		activity.shareToWechat();
	}

	@Override
	public void onReset() {
		activity.shareToFriends();
	}

	TeaSuitDetailShareListener(GDTeaSuitDetailActivity activity) {
		this.activity = activity;
	}
	
	
}
