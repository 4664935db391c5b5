/*
 * Checked exception that keeps the underlying URI parse error as its cause.
 */
package com.norveren.app.push;

/**
 * 推送连接异常：地址无效。
 */
public class PushException extends Exception {

	private static final long serialVersionUID = 1L;

	public PushException(String message, Throwable cause) {
		super(message, cause);
	}
}
