/*
 * Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request, with its error code. It
 * travels to the app's WXEntryActivity in the extras of an Intent (toBundle / fromBundle).
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	static final String KEY_TYPE = "_wxapi_command_type";
	private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String KEY_TRANSACTION = "_wxapi_baseresp_transaction";

	public int errCode;

	public String transaction;

	public abstract int getType();

	void toBundle(Bundle bundle) {
		bundle.putInt(KEY_TYPE, getType());
		bundle.putInt(KEY_ERR_CODE, errCode);
		bundle.putString(KEY_TRANSACTION, transaction);
	}

	void fromBundle(Bundle bundle) {
		errCode = bundle.getInt(KEY_ERR_CODE);
		transaction = bundle.getString(KEY_TRANSACTION);
	}
}
