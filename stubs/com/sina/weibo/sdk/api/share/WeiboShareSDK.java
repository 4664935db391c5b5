/*
 * Stand-in for the Weibo SDK's WeiboShareSDK and, behind the IWeiboShareAPI it makes, for Weibo's
 * share page. sendRequest posts the message: it is logged (tag "WeiboShare": app key, transaction,
 * text), and the listener is answered on the main looper, as after the page's sign-in, with the
 * session {uid, access_token, expires_in} (the token given, or a new one when it is empty; see
 * WeiboSignIn). No Weibo service is asked.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.WeiboSignIn;

public class WeiboShareSDK {

	private static final String TAG = "WeiboShare";

	public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
		return new IWeiboShareAPI() {

			@Override
			public boolean registerApp() {
				return true;
			}

			@Override
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request,
					AuthInfo authInfo, String token, WeiboAuthListener listener) {
				String text = request.multiMessage != null && request.multiMessage.textObject != null
						? request.multiMessage.textObject.text : null;
				Log.i(TAG, "share appKey=" + appKey + " transaction=" + request.transaction + " text=" + text);
				WeiboSignIn.answer(authInfo, token, listener);
				return true;
			}
		};
	}
}
