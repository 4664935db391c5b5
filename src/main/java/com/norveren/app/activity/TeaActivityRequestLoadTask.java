/*
 * Pages join requests for one activity into GDTeaActivityRequestListActivity.requests, asking for
 * 10 entries from the current list size and appending the reply. handleResult stops the refresh
 * and load-more indicators whatever the outcome. Only result 1 updates load-more and the adapter.
 * 2 means a refused reply, and other codes come from errorCodeOf.
 */
package com.norveren.app.activity;

import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDActivityRequestListResponse;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.NetworkAsyncTask;

class TeaActivityRequestLoadTask extends NetworkAsyncTask<Void, Void, Integer> {
	final GDTeaActivityRequestListActivity activity;
	/**
	 * Stays true unless a page returns fewer than 10; a null request list leaves it unchanged.
	 */
	private boolean hasMore = true;

	/**
	 * 获取活动预定信息
	 */
	protected Integer loadRequests(Void... params) {
		Integer result;
		try {
			HttpRequestConfig config = ServiceApi.createRequestConfig(2);
			GDActivityRequestListResponse requestListResponse = ServiceApi
					.getActivityRequestList(activity.activityModel.getId(),
							activity.requests.size(), 10, config);
			if (requestListResponse.isResultOK()) {
				if (requestListResponse.getRequests() != null) {
					if (requestListResponse.getRequests().size() < 10) {
						hasMore = false;
					}
					activity.requests.addAll(requestListResponse.getRequests());
				}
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
		LoadingUtils.dismissLoading();
		activity.requestListView.stopRefresh();
		activity.requestListView.stopLoadMore();
		if (errorCode == 1) {
			activity.requestListView.setLoadMoreEnabled(hasMore);
			activity.adapter.setRequests(activity.requests);
		}
	}

	TeaActivityRequestLoadTask(GDTeaActivityRequestListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return loadRequests(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}
}
