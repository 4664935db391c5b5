/*
 * Creates or, in edit mode, updates a tea activity on the server in the background, then reacts on
 * the main thread. Photos are first turned into a comma-separated list of image ids and stored on
 * the model before the request. On success an edited model is returned to the caller, dispatched
 * and saved locally, while a new one leads to the auditing screen; both cases close the screen.
 */
package com.norveren.app.activity;

import android.app.Activity;
import android.content.Intent;

import com.telvivia.app.R;
import com.norveren.app.db.ActivityDao;
import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDCreateActivityResponse;
import com.norveren.app.manager.ModelDispatcher;
import com.norveren.app.util.ImageUtils;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.ToastUtils;

class CreateActivityTask extends NetworkAsyncTask<Void, Void, Integer> {
	final GDCreateTeaActivityActivity activity;

	CreateActivityTask(GDCreateTeaActivityActivity activity) {
		this.activity = activity;
	}

	/**
	 * 在后台请求数据
	 */
	protected Integer createActivity(Void... params) {
		try {
			String images = "";
			if (activity.photoList != null) {
				int size = activity.photoList.size();
				for (int i = 0; i < size; i++) {
					String image = activity.photoList.get(i);
					// Entries containing a slash are treated as local file paths and uploaded;
					// others are kept as they are. For example paths /sd/a.jpg and b, with the
					// upload returning x, give "x,b".
					if (image.contains("/")) {
						image = ImageUtils.uploadImage(image);
						// A failed upload returning null is left out of the list.
						if (image != null) {
							if (i == size - 1) {
								images += image;
							} else {
								images += image + ",";
							}
						}
					} else {
						if (i == size - 1) {
							images += image;
						} else {
							images += image + ",";
						}
					}
				}
			}
			activity.activityModel.setImageUuids(images);
			// 更新或添加
			HttpRequestConfig config = ServiceApi.createRequestConfig(activity.editMode == 1 ? 1 : 4);
			GDCreateActivityResponse response = ServiceApi.createActivity(activity.activityModel, activity.checkCode, config);
			if (response.isResultOK()) {
				// 修改或创建成功
				activity.activityModel.setId(response.getActivityId());
				return 1;
			} else {
				// Server error codes 2 and 3 become 43 and 29; any other failure falls through to
				// 2.
				if (response.getErrorCode() == 2) {
					// 过多小聚会
					return 43;
				} else if (response.getErrorCode() == 3) {
					// 验证码错误
					return 29;
				}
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
		// Loading is dismissed for every result; codes other than 1, 2, 29 and 43 get no message
		// here.
		LoadingUtils.dismissLoading();
		if (errorCode == 1) {
			if (activity.editMode == 1) {
				Intent intent = new Intent();
				intent.putExtra("activity_model", activity.activityModel);
				activity.setResult(Activity.RESULT_OK, intent);
				ModelDispatcher.getInstance().dispatchModel(activity.activityModel);
				ActivityDao.getInstance().save(activity.activityModel);
			} else {
				Intent intent = new Intent(activity, GDAuditingActivity.class);
				activity.startActivity(intent);
			}
			activity.finish();
		} else if (errorCode == 2) {
			ToastUtils.showToast(R.string.create_tea_activity_fail);
		} else if (errorCode == 29) {
			// 验证码错误
			ToastUtils.showToast(R.string.regist_check_code_error);
		} else if (errorCode == 43) {
			// 过多小聚会
			ToastUtils.showToast(R.string.create_too_many_activities);
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return createActivity(params);
	}

	@Override
	protected void onPostExecute(Integer errorCode) {
		handleResult(errorCode);
	}
}
