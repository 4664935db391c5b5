/*
 * Searches news by keyword in the background and fills the news tab of the search screen on the UI
 * thread. The whole response is kept in a field until handleResult. handleResult marks the screen
 * as searched, passes the news, suite and type lists to setSearchResults, and gives the resulting
 * searchResults to the adapter. The hot news panel is swapped for the result list only when the
 * news tab is current and the results are non-empty.
 */
package com.norveren.app.activity;

import android.view.View;

import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDSearchNewsResponse;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.NetworkAsyncTask;

class SearchNewsTask extends NetworkAsyncTask {
    private final GDSearchActivity activity;

    private final String keyword;

    private GDSearchNewsResponse response;

    SearchNewsTask(GDSearchActivity gdSearchActivity, String keyword) {
        this.activity = gdSearchActivity;
        this.keyword = keyword;
    }

    protected Integer searchNewsInBackground(Void... params) {
        // Non-OK answers keep 2 and exceptions take errorCodeOf's value; handleResult applies
        // results only for 1.
        int result = 2;
        try {
            HttpRequestConfig config = ServiceApi.createRequestConfig(2);
            GDSearchNewsResponse searchResponse = ServiceApi.searchNews(this.keyword, config);
            if (searchResponse.isResultOK()) {
                // Results are set on the UI thread with the adapter, so a tap indexes the shown list.
                this.response = searchResponse;
                result = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = errorCodeOf(e);
        }
        return result;
    }


    @Override
    protected void handleResult(Integer result){
        LoadingUtils.dismissLoading();
        if (1 == result) {
            // This is set even when the results are empty, so a later hot news load keeps its
            // panel hidden.
            this.activity.hasSearched = true;
            // The adapter below reads searchResults after setSearchResults has been called with
            // the three lists, not the raw news list.
            this.activity.setSearchResults(this.response.getNewsList(), this.response.getSuiteList(),
                    this.response.getTypes());
            this.activity.newsResultAdapter.setData(this.activity.searchResults);
            if ( this.activity.currentTab == 0 && !this.activity.isListEmpty(this.activity
                    .searchResults)) {
                this.activity.hotNewsLayout.setVisibility(View.GONE);
                this.activity.resultListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.searchNewsInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleResult((Integer) result);
    }
}
