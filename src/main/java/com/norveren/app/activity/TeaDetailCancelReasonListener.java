/*
 * Callback for the cancel-reason input on the tea activity detail screen; a successful entry is
 * handed on to the activity's submitCancel.
 */
package com.norveren.app.activity;

import com.norveren.app.listener.StringListener;
import com.norveren.app.util.AppUtils;

class TeaDetailCancelReasonListener implements StringListener {
	final GDTeaActivityDetailActivity activity;
	@Override
	public void onSucceeded(String obj) {
		// The entered text is Base64-encoded before submitCancel. Failures are ignored.
		activity.submitCancel(AppUtils.encodeBase64(obj));
	}

	@Override
	public void onFailed(String error) {
		
	}

	/**
	 * Holds the detail activity that receives the encoded reason.
	 */
	TeaDetailCancelReasonListener(GDTeaActivityDetailActivity activity) {
		this.activity = activity;
	}
	
	
}
