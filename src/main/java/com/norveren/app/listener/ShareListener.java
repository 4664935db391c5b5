package com.norveren.app.listener;

/**
 * Callbacks of the share popup, one per share target.
 */
public interface ShareListener {
	
	public void onShareToWeibo();
	
	public void onShareToWechat();
	
	public void onShareToFriends();
}
