/*
 * Stand-in for the Weibo SDK's WeiboAuthListener: the answer of a Weibo sign-in, the token values
 * in a Bundle (uid, access_token, expires_in) on success.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
