/*
 * Share-menu callback for the tea activity detail screen. The weibo, wechat and friends choices
 * each call the activity's onShareTo method of the same name and do nothing else.
 */
package com.norveren.app.activity;

import com.norveren.app.listener.ShareListener;

/**
 * Forwards each state callback one-to-one to the matching detail activity method.
 */
class TeaDetailShareListener implements ShareListener {
	final GDTeaActivityDetailActivity activity;
	@Override
	public void onShareToWeibo() {
		activity.onShareToWeibo();
	}

	@Override
	public void onShareToWechat() {
		activity.onShareToWechat();
	}

	@Override
	public void onShareToFriends() {
		activity.onShareToFriends();
	}

	TeaDetailShareListener(GDTeaActivityDetailActivity activity) {
		this.activity = activity;
	}
	
	
}
