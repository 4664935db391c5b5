/*
 * Searches activities by keyword off the UI thread, then shows them in the activity tab of the
 * search screen. Results stay in the task's own field until handleResult. handleResult marks the
 * screen as searched and publishes the results to activityResults and the adapter together. It
 * swaps the hot news panel for the result list only when the activity tab is current and the list
 * has items.
 */
package com.norveren.app.activity;

import android.view.View;

import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDSearchActivityResponse;
import com.norveren.app.model.GDActivity;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.NetworkAsyncTask;

import java.util.ArrayList;
import java.util.List;

class SearchActivityTask extends NetworkAsyncTask {
    private final GDSearchActivity activity;

    private final String keyword;

    private List<GDActivity> results;

    SearchActivityTask(GDSearchActivity gdSearchActivity, String keyword) {
        this.activity = gdSearchActivity;
        this.keyword = keyword;
    }

    protected Integer searchActivitiesInBackground(Void... params) {
        int result = 2;
        try {
            HttpRequestConfig config = ServiceApi.createRequestConfig(2);
            GDSearchActivityResponse response = ServiceApi.searchActivities(this.keyword, config);
            if (response.isResultOK()) {
                this.results = response.getActivities();
                // A null list in an OK answer becomes an empty one, so after success neither the
                // adapter nor the tap handler receives null.
                if (this.results == null) {
                    this.results = new ArrayList<>();
                }
                result = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure handleResult only dismisses loading, leaving the previous results and
            // layout in place.
            result = errorCodeOf(e);
        }

        return result;
    }


    @Override
    protected void handleResult(Integer result) {
        LoadingUtils.dismissLoading();
        if (1 == result) {
            // This is set even when nothing is found, which makes a later HotNewsLoadTask keep the
            // hot news panel hidden.
            this.activity.hasSearched = true;
            // Handed over here, on the UI thread, with the adapter, so a tap indexes the shown list.
            this.activity.activityResults = this.results;
            this.activity.activityResultAdapter.setData(this.activity.activityResults);
            // With no results, or on the news tab, visibility is left as it was; for example, an
            // empty list on tab 1 keeps whatever panel was showing.
            if (this.activity.currentTab == 1 && !this.activity.isListEmpty(this.activity
                    .activityResults)) {
                this.activity.hotNewsLayout.setVisibility(View.GONE);
                this.activity.resultListView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        return this.searchActivitiesInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleResult((Integer) result);
    }
}
