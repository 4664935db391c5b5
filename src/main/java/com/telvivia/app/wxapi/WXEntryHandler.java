/*
 * Finishes WXEntryActivity with RESULT_OK on any message it receives; only message 41 first shows
 * a third-party login failure toast.
 */
package com.telvivia.app.wxapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.telvivia.app.R;
import com.norveren.app.util.ToastUtils;

class WXEntryHandler extends Handler {

	final WXEntryActivity activity;
	
	WXEntryHandler(WXEntryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 41:
			ToastUtils.showToast(R.string.user_third_logon_fail);
			break;
		default:
			break;
		}
		
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
	}
}
