/*
 * Click handler for the message dialog's cancel button: it dismisses the dialog and, when a
 * StringListener was given, calls onFailed with an empty string.
 */
package com.norveren.app.util;

import android.app.Dialog;
import android.view.View;

import com.norveren.app.listener.StringListener;

/**
 * 取消按钮被触摸
 */
class CancelClickListener implements View.OnClickListener {

	private final Dialog dialog;
	private final StringListener callback;

	/**
	 * 带参数的构造函数
	 */
	CancelClickListener(Dialog dialog, StringListener callback) {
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
			callback.onFailed("");
		}
	}
}
