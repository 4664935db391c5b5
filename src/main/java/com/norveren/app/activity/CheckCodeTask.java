/*
 * Requests a verification code for the given phone number in the background and, on success,
 * starts the resend countdown; any other result shows an error toast.
 */
package com.norveren.app.activity;

import com.telvivia.app.R;
import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.ToastUtils;

class CheckCodeTask extends NetworkAsyncTask<Void, Void, Integer> {

	final GDCreateTeaActivityActivity activity;
	private final String phoneNumber;
	CheckCodeTask(GDCreateTeaActivityActivity activity,String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	/**
	 * 在后台请求数据
	 */
	protected Integer requestCheckCode(Void... params) {
		try {
			HttpRequestConfig config = ServiceApi.createRequestConfig(2);
			// Result 1 means the server accepted the request; a reply that is not OK falls through
			// to 2.
			if (ServiceApi.requestCreateActivityCode(phoneNumber, config).isResultOK()) {
				return 1;
			}
		} catch (Exception e) {
			return errorCodeOf(e);
		}
		return 2;
	}

	/**
	 * 在前台显示
	 * 
	 * @param errorCode 结果码
	 */
	@Override
	protected void handleResult(Integer errorCode) {
		super.handleResult(errorCode);
		// The loading indicator is dismissed for every result before branching.
		LoadingUtils.dismissLoading();
		// Any code other than 1, including codes from exceptions, shows the same error toast.
		if (errorCode == 1) {
			activity.startCountdown();
		} else {
			ToastUtils.showToast(R.string.get_check_code_error);
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return requestCheckCode(params);
	}

	@Override
	protected void onPostExecute(Integer errorCode) {
		handleResult(errorCode);
	}
}
