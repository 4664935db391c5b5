/*
 * Confirm handler for the input dialog: on click it dismisses the dialog and hands the EditText's
 * current text, possibly empty, to onSucceeded; with a null callback it only dismisses. The text
 * is read after the dismiss, from the EditText kept since construction.
 */
package com.norveren.app.util;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.norveren.app.listener.StringListener;

/**
 * 确认按钮被触摸
 */
class ConfirmInputClickListener implements View.OnClickListener {
	/**
	 * 确认对话框
	 */
	private final Dialog dialog;

	/**
	 * 回调监听器
	 */
	private final StringListener callback;

	/**
	 * 要输入的内容
	 */
	private final EditText input;

	/**
	 * 带参数的构造函数
	 */
	ConfirmInputClickListener(final Dialog dialog, final StringListener callback, final EditText input) {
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
			callback.onSucceeded(input.getText().toString());
		}
	}
}
