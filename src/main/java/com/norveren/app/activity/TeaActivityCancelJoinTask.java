package com.norveren.app.activity;

import com.telvivia.app.R;
import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.BaseServiceResponse;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.ToastUtils;

/**
 * Cancels memberId's participation in the detail screen's activity, then shows the outcome as a
 * toast.
 */
class TeaActivityCancelJoinTask extends NetworkAsyncTask<Void, Void, Integer> {
	final GDTeaActivityDetailActivity activity;
	private final String memberId;

	protected Integer cancelJoin(Void... params) {
		Integer result;
		try {
			HttpRequestConfig config = ServiceApi.createRequestConfig(4);
			BaseServiceResponse cancelResult = ServiceApi.cancelActivity(
					activity.teaActivity.getId(), memberId, config);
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
		super.handleResult(errorCode);
		if (errorCode == 1) {
			ToastUtils.showToast(R.string.activity_confirm_cancel_success);
		} else {
			ToastUtils.showToast(R.string.activity_confirm_cancel_fail);
		}
	}

	TeaActivityCancelJoinTask(GDTeaActivityDetailActivity activity,
			String memberId) {
		this.activity = activity;
		this.memberId = memberId;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return cancelJoin(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}

}
