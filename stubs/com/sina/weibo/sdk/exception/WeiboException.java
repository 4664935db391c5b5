/*
 * Stand-in for the Weibo SDK's WeiboException: a failed Weibo call; for an API error its message
 * is the service's error JSON (error, error_code, request).
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	public WeiboException(String message) {
		super(message);
	}
}
