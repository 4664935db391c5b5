/*
 * Fetches one page of up to ten news items for the fragment's category. fetchNews, run from
 * doInBackground, computes the offset, calls the service and sets the fragment's hasMore. On a
 * reload, it also saves the page to the local store and marks it to replace the rows.
 * onPostExecute then passes the status to handleResult, which merges the page into newsList, so
 * this task changes the list only there.
 */
package com.norveren.app.fragment;

import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDNewsResponse;
import com.norveren.app.db.ActivityDao;
import com.norveren.app.model.GDNews;
import com.norveren.app.util.NetworkAsyncTask;

import java.util.List;

class NewsLoadTask extends NetworkAsyncTask{
    final GDNewsFragment fragment;

    /** The page fetched, and whether it replaces the rows; handleResult applies them. */
    List<GDNews> page;

    boolean replace;

    NewsLoadTask(GDNewsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs on the UI thread for every result. It puts a fetched page into newsList, ends both
     * spinners and clears needReload, so later fetches page instead of reloading.
     */
    @Override
    protected void handleResult(Integer result) {
        super.handleResult(result);
        // Both spinners are stopped because either a pull-to-refresh or a load-more can have
        // started this task.
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        if(page != null) {
            if(replace) {
                fragment.newsList.clear();
            }
            // After a failed or rejected request, page stays null, so the rows are left as they
            // were.
            fragment.newsList.addAll(page);
        }
        // Cleared whatever the status, so after a failure the next fetch pages from the current
        // size instead of reloading.
        fragment.needReload = false;
        fragment.adapter.setNews(fragment.newsList);
        // hasMore reaches the list view only on success; other codes leave the list view's
        // previous setting.
        if(result == 1) {
            fragment.listView.setHasMore(fragment.hasMore);
        }
    }

    // result codes: 1 success, 2 server rejected the request, 3 request failed
    protected Integer fetchNews(Void... params) {
        int status;
        try {
            HttpRequestConfig config = ServiceApi.createRequestConfig(2);
            // A reload starts at 0; otherwise the offset is the current row count, so with 20 rows
            // loaded it asks for items 20 to 29.
            int start = fragment.needReload ? 0 : fragment.newsList.size();
            GDNewsResponse response = ServiceApi.getNews(fragment.category.getId(), start, 10, config);
            if(response.isResultOK()) {
                if(response.getNews()!= null) {
                    // A short page marks the end: 7 items gives hasMore false and exactly 10 gives
                    // true, so a list of exactly 10 takes one more, empty fetch to reach false.
                    if(response.getNews().size() < 10) {
                        fragment.hasMore = false;
                    } else {
                        fragment.hasMore = true;
                    }
                    if(fragment.needReload) {
                        // Only the reload page is cached, keyed by category, and onViewCreated
                        // shows that cache before the next fetch.
                        ActivityDao.getInstance().saveNews(response.getNews(), fragment.category.getId());
                        replace = true;
                    }
                    page = response.getNews();
                }
                // A successful response with no news list still reports 1, leaving page null and
                // the rows unchanged.
                status = 1;
            } else {
                status = 2;
            }
        } catch (Exception e) {
            // Any exception, including one thrown for a null response, becomes status 3.
            e.printStackTrace();
            status = 3;
        }
        return status;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchNews((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer) result);
    }
}
