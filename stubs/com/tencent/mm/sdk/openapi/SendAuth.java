/*
 * Stand-in for the WeChat SDK's SendAuth: the sign-in request (scope, state) and WeChat's answer,
 * whose token field carries the authorisation code.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class SendAuth {

	static final int TYPE = 1;

	public static class Req extends BaseReq {

		public String scope;
		public String state;

		@Override
		public int getType() {
			return TYPE;
		}
	}

	public static class Resp extends BaseResp {

		private static final String KEY_TOKEN = "_wxapi_sendauth_resp_token";

		public String token;

		@Override
		public int getType() {
			return TYPE;
		}

		@Override
		void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString(KEY_TOKEN, token);
		}

		@Override
		void fromBundle(Bundle bundle) {
			super.fromBundle(bundle);
			token = bundle.getString(KEY_TOKEN);
		}
	}
}
