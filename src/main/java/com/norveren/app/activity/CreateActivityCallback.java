package com.norveren.app.activity;

import com.norveren.app.listener.StringListener;

class CreateActivityCallback implements StringListener{
	final GDCreateTeaActivityActivity activity;
	CreateActivityCallback(GDCreateTeaActivityActivity activity){
		this.activity = activity;
	}
	/**
	 * 在成功时执行
	 */
	@Override
	public void onSucceeded(String value) {
		// Sends the activity only on success; a failure does nothing.
		activity.sendActivity();
	}
	
	/**
	 * 在失败时执行
	 */
	@Override
	public void onFailed(String response) {
	}
}
