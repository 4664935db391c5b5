/*
 * Runs the cancel request off the main thread and reports the outcome on it. doInBackground calls
 * cancelActivity, which turns the server reply or any exception into an integer code.
 * onPostExecute passes that code to handleResult.
 */
package com.norveren.app.activity;

import com.telvivia.app.R;
import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.BaseServiceResponse;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.ToastUtils;

/**
 * Cancels the detail screen's activity, sending the reason, then shows the outcome as a
 * toast.
 */
class TeaActivityCancelTask extends NetworkAsyncTask<Void, Void, Integer> {
	final GDTeaActivityDetailActivity activity;
	private final String reason;

	protected Integer cancelActivity(Void... params) {
		Integer result;
		try {
			HttpRequestConfig config = ServiceApi.createRequestConfig(4);
			// The activity's teaActivity id is read when the task runs on the background thread,
			// together with the reason given to the constructor.
			BaseServiceResponse cancelResult = ServiceApi.cancelActivity(
					activity.teaActivity.getId(), reason, config);
			// Returns 1 on success and 2 when the server rejects the request. Exceptions map
			// through errorCodeOf.
			if (cancelResult.isResultOK()) {
				result = 1;
			} else {
				result = 2;
			}
		} catch (Exception e) {
			result = errorCodeOf(e);
		}
		return result;
	}

	@Override
	protected void handleResult(Integer errorCode) {
		// The base class sees the code before the toast. Any code other than 1 shows the failure
		// toast, including 2 and every code mapped from an exception.
		super.handleResult(errorCode);
		if (errorCode == 1) {
			ToastUtils.showToast(R.string.activity_confirm_cancel_success);
		} else {
			ToastUtils.showToast(R.string.activity_confirm_cancel_fail);
		}
	}

	TeaActivityCancelTask(GDTeaActivityDetailActivity activity,
			String reason) {
		this.activity = activity;
		this.reason = reason;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return cancelActivity(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}

}
