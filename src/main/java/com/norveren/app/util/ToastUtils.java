/*
 * Shows toasts through the application context, so callers need no Activity; the overloads without
 * a duration use Toast.LENGTH_LONG.
 */
package com.norveren.app.util;

import android.widget.Toast;

import com.norveren.app.GDTeaApplication;

/**
 * Toast提示格式工具类
 */
public class ToastUtils {

	/**
	 * 提示信息
	 */
	public static void showToast(int messageId) {
		Toast.makeText(GDTeaApplication.getInstance(), messageId, Toast.LENGTH_LONG).show();
	}

	/**
	 * 提示信息
	 */
	public static void showToast(int message, int duration) {
		// duration goes straight to Toast.makeText, normally Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG.
		Toast.makeText(GDTeaApplication.getInstance(), message, duration).show();
	}

	/**
	 * 提示信息
	 */
	public static void showToast(String message) {
		Toast.makeText(GDTeaApplication.getInstance(), message, Toast.LENGTH_LONG).show();
	}
}
