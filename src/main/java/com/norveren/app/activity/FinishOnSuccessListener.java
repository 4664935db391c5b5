/*
 * Closes the create screen when the callback reports success; a failure leaves the screen open and
 * does nothing.
 */
package com.norveren.app.activity;

import com.norveren.app.listener.StringListener;

class FinishOnSuccessListener implements StringListener{
	final GDCreateTeaActivityActivity activity;
	FinishOnSuccessListener(GDCreateTeaActivityActivity activity){
		this.activity = activity;
	}
	/**
	 * 在成功时执行
	 */
	@Override
	public void onSucceeded(String value) {
		activity.finish();
	}

	/**
	 * 在失败时执行
	 */
	@Override
	public void onFailed(String response) {
	}
}
