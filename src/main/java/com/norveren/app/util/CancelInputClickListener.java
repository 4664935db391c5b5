/*
 * Cancel handler for the input dialog: it dismisses the dialog, then passes whatever the EditText
 * holds to onFailed, so a caller still sees text typed before cancelling; a null callback only
 * dismisses.
 */
package com.norveren.app.util;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.norveren.app.listener.StringListener;

/**
 * 取消按钮被触摸
 */
class CancelInputClickListener implements View.OnClickListener {

	private final Dialog dialog;
	private final StringListener callback;
	private final EditText input;

	/**
	 * 带参数的构造函数
	 */
	CancelInputClickListener(Dialog dialog, StringListener callback, EditText input) {
		this.dialog = dialog;
		this.callback = callback;
		this.input = input;
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();

		if (callback != null) {
			callback.onFailed(input.getText().toString());
		}
	}
}
