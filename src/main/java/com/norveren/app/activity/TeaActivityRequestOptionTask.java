/*
 * Sends an approve or refuse decision on one user's join request and returns the changed request
 * to GDTeaActivityRequestDetailActivity. The approve flag, fixed at construction, chooses both the
 * status stored and the success message. submitRequestOption yields 1 on success, 2 on a refused
 * reply, or errorCodeOf(e) on an exception. handleResult hides loading, then either finishes with
 * the result or shows a failure toast.
 */
package com.norveren.app.activity;

import android.app.Activity;
import android.content.Intent;

import com.telvivia.app.R;
import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.BaseServiceResponse;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.ToastUtils;

class TeaActivityRequestOptionTask extends NetworkAsyncTask<Void, Void, Integer> {
	final GDTeaActivityRequestDetailActivity activity;
	private final boolean approve;

	protected Integer submitRequestOption(Void... params) {
		Integer result;
		try {
			HttpRequestConfig config = ServiceApi.createRequestConfig(4);
			// 提交选择
			BaseServiceResponse submitResponse = ServiceApi
					.setActivityRequestApproval(activity.activityModel.getId(), activity.requestModel
							.getUserId(), approve, config);
			if (submitResponse.isResultOK()) {
				result = 1;
				// Status changes only after the server accepts: approve stores 2 and refuse stores
				// 1.
				if(approve){
					activity.requestModel.setStatus(2);
				}else{
					activity.requestModel.setStatus(1);
				}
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
		LoadingUtils.dismissLoading();
		if (errorCode == 1) {
			if(approve){
				ToastUtils.showToast(R.string.tea_activity_request_approve_success);
			}else{
				ToastUtils.showToast(R.string.tea_activity_request_refuse_success);
			}
			Intent intent = new Intent();
			intent.putExtra("request_model", activity.requestModel);
			intent.putExtra("request_index", activity.requestIndex);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}else{
			ToastUtils.showToast(R.string.tea_activity_request_option_fail);
		}
	}

	TeaActivityRequestOptionTask(GDTeaActivityRequestDetailActivity activity,
			boolean approve) {
		this.activity = activity;
		this.approve = approve;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return submitRequestOption(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}
}
