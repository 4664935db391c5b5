/*
 * Passes each share choice straight to GDTeaSuitDetailActivity: Weibo to shareToWeibo, WeChat to
 * shareToWechat, and friends to shareToFriends.
 */
package com.norveren.app.activity;

import com.norveren.app.listener.ShareListener;

class TeaSuitDetailShareListener implements ShareListener {
	final GDTeaSuitDetailActivity activity;
	@Override
	public void onShareToWeibo() {
		activity.shareToWeibo();
	}

	@Override
	public void onShareToWechat() {
		activity.shareToWechat();
	}

	@Override
	public void onShareToFriends() {
		activity.shareToFriends();
	}

	TeaSuitDetailShareListener(GDTeaSuitDetailActivity activity) {
		this.activity = activity;
	}
	
	
}
