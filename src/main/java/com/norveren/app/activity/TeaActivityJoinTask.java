/*
 * Sends the join request for a tea activity and reports the outcome on GDTeaActivityJoinActivity.
 * joinActivity maps the server reply to 1 for success, 47 when the server error code is 3, 2 for
 * other refusals, or errorCodeOf(e) when the call throws. handleResult always hides the loading
 * indicator. On 1 it returns the updated model to the caller and finishes; on 47 or 2 it shows the
 * matching message.
 */
package com.norveren.app.activity;

import android.app.Activity;
import android.content.Intent;

import com.telvivia.app.R;
import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.BaseServiceResponse;
import com.norveren.app.manager.ModelDispatcher;
import com.norveren.app.model.GDActivity;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.ToastUtils;

class TeaActivityJoinTask extends NetworkAsyncTask<Void, Void, Integer> {
	
	final GDTeaActivityJoinActivity activity;
	
	/**
	 * 加入活动
	 */
	protected Integer joinActivity(Void... params) {
		Integer result;
		try {
			HttpRequestConfig config = ServiceApi.createRequestConfig(4);
			// 加入活动
			BaseServiceResponse joinResult = ServiceApi
					.joinActivity(activity.joinRequest, activity.teaActivity.getId(), config);
			if (joinResult.isResultOK()) {
				// The member status changes only after the server accepts, so the model dispatched
				// and returned in handleResult already shows the application.
				activity.teaActivity.setMemberStatus(GDActivity.JOIN_STATUS_APPLIED);
				result = 1;
			} else {
				if (joinResult.getErrorCode() == 3) {
					result = 47;
				} else {
					result = 2;
				}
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
			ToastUtils.showToast(R.string.tea_activity_join_success);
			ModelDispatcher.getInstance().dispatchModel(activity.teaActivity);
			Intent intent = new Intent();
			intent.putExtra("activity_model", activity.teaActivity);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else if(errorCode == 47){
			ToastUtils.showToast(R.string.tea_activity_join_member_full);
		}else if (errorCode == 2) {
			ToastUtils.showToast(R.string.tea_activity_join_fail);
		}
	}

	TeaActivityJoinTask(GDTeaActivityJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return joinActivity(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}
}
