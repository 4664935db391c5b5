package com.norveren.app.activity;

import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDGetJoinedActivityResponse;
import com.norveren.app.model.GDActivity;
import com.norveren.app.util.NetworkAsyncTask;

import java.util.List;

/**
 * Loads the activities the user joined into owner.activities.
 */
class UserPageActivityLoadTask extends NetworkAsyncTask {

    final GDUserPageActivity owner;
    private List<GDActivity> loaded;

    UserPageActivityLoadTask(GDUserPageActivity aTarget) {
        super();
        owner = aTarget;
    }

    protected Integer loadActivitiesInBackground(Void... params) {
        Integer errorCode = 1;
        try {
            HttpRequestConfig config = ServiceApi
                    .createRequestConfig(2);
            GDGetJoinedActivityResponse response = ServiceApi.getJoinedActivities(config);
            if (response.isResultOK()) {
                // The list is replaced, not merged, and only on success, so a failure keeps the
                // old list or null. It is handed to the owner on the UI thread.
                loaded = response.getActivities();
            } else {
                errorCode = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = errorCodeOf(e);
        }

        return errorCode;
    }

    @Override
    protected void handleResult(Integer aCode) {
        super.handleResult(aCode);

        owner.hideLoading();

        if (aCode == 1) {
            // Joined activities go into activityAdapter, matching tab 1 in UserPageTabListener.
            owner.activities = loaded;
            owner.activityAdapter.setActivities(owner.activities);
            owner.updateEmptyView();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadActivitiesInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer) result);
    }

}
