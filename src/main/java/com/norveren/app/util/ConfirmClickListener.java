/*
 * Confirm handler for the message dialog: it dismisses the dialog and, when a StringListener was
 * supplied, reports onSucceeded with an empty string.
 */
package com.norveren.app.util;

import android.app.Dialog;
import android.view.View;

import com.norveren.app.listener.StringListener;

/**
 * 确认按钮被点击
 */
class ConfirmClickListener implements View.OnClickListener {

	private final Dialog dialog;
	private final StringListener callback;

	/**
	 * 带参数的构造函数
	 */
	ConfirmClickListener(Dialog dialog, StringListener callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();

		if (callback != null) {
			callback.onSucceeded("");
		}
	}
}
