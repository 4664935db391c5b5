/*
 * Fetches the hot news list for the search screen in the background and, on success, hands it to
 * the hot-news adapter. The list is written into the activity's hotNewsList on the worker thread.
 * It is read again in handleResult on the UI thread and later by the hot news tap handler.
 */
package com.norveren.app.activity;

import android.view.View;

import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDGetHotNewsResponse;
import com.norveren.app.util.NetworkAsyncTask;

class HotNewsLoadTask extends NetworkAsyncTask {
    private final GDSearchActivity activity;

    HotNewsLoadTask(GDSearchActivity gdSearchActivity) {
        this.activity = gdSearchActivity;
    }

    protected Integer loadHotNewsInBackground(Void... params) {
        // 2 stays when the server answers but not OK; 1 marks success.
        int result = 2;
        try {
            HttpRequestConfig config = ServiceApi.createRequestConfig(2);
            GDGetHotNewsResponse response = ServiceApi.getHotNews(config);
            if (response.isResultOK()) {
                this.activity.hotNewsList = response.getNewsList();
                result = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures show nothing, since handleResult acts only on 1.
            result = errorCodeOf(e);
        }

        return result;
    }


    @Override
    protected void handleResult(Integer result) {
        if (1 == result) {
            this.activity.hotNewsAdapter.setData(this.activity.hotNewsList);
            // The hot news panel shows only while no search has completed. Once a search task has
            // set hasSearched, the panel stays hidden so it does not cover results.
            if (!this.activity.hasSearched) {
                this.activity.hotNewsLayout.setVisibility(View.VISIBLE);
            } else {
                this.activity.hotNewsLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.loadHotNewsInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleResult((Integer) result);
    }
}
