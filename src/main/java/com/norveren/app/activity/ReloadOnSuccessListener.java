package com.norveren.app.activity;

import com.norveren.app.listener.StringListener;

class ReloadOnSuccessListener implements StringListener{
	final GDCreateTeaActivityActivity activity;
	ReloadOnSuccessListener(GDCreateTeaActivityActivity activity){
		this.activity = activity;
	}
	/**
	 * 在成功时执行
	 */
	@Override
	public void onSucceeded(String value) {
		// Reloads the screen only on success; a failure does nothing.
		activity.loadData();
	}
	
	/**
	 * 在失败时执行
	 */
	@Override
	public void onFailed(String response) {
	}
}
