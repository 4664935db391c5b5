/*
 * Loads one page of tea suits off the UI thread and applies it to the fragment on the UI thread.
 * doInBackground reads fragment.needReload and the current list size to pick the offset, sets
 * fragment.hasMore, and leaves the page and the replace flag in fields. onPostExecute then stops
 * the refresh and load-more indicators, merges the page, clears needReload and pushes the list to
 * the adapter.
 */
package com.norveren.app.fragment;

import com.norveren.app.db.ActivityDao;
import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDTeaTableListResponse;
import com.norveren.app.model.GDSuit;
import com.norveren.app.util.NetworkAsyncTask;

import java.util.List;

class SuitListLoadTask extends NetworkAsyncTask<Void, Void, Integer> {

    final GDTeaSuitFragment fragment;

    /** The page fetched, and whether it replaces the rows; onPostExecute applies them. */
    List<GDSuit> page;

    boolean replace;

    SuitListLoadTask(GDTeaSuitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        Integer result = 1;

        try {
            // 2 = GET
            HttpRequestConfig requestConfig = ServiceApi
                    .createRequestConfig(2);

            // The offset is 0 on a reload, otherwise the count already loaded, with a page size of
            // 10; with 20 suits loaded the next request starts at 20.
            GDTeaTableListResponse response = ServiceApi.getTeaTableList(
                    fragment.needReload ? 0 : fragment.suits.size(), 10,
                    requestConfig);

            if (response.isResultOK()) {
                if (response.getSuites() != null) {
                    // A page shorter than the page size means the server has no more rows: 7
                    // results set hasMore false, while exactly 10 keeps it true.
                    if (response.getSuites().size() < 10) {
                        fragment.hasMore = false;
                    } else {
                        fragment.hasMore = true;
                    }

                    if (fragment.needReload) {
                        // Only a reload persists the page locally and marks the rows for
                        // replacement; later pages are appended and not saved.
                        ActivityDao.getInstance().saveSuites(response.getSuites());
                        replace = true;
                    }
                    page = response.getSuites();
                }

                result = 1;
            } else {
                // 1 marks success, 2 a response the server flagged as not OK; exceptions are
                // mapped to a code by errorCodeOf.
                result = 2;
            }
        } catch (Exception e) {
            result = errorCodeOf(e);
        }

        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        if (page != null) {
            if (replace) {
                fragment.suits.clear();
            }
            fragment.suits.addAll(page);
        }
        // needReload is cleared whatever the result, so after a failed reload the next load
        // appends from the current size.
        fragment.needReload = false;

        fragment.adapter.setData(fragment.suits);

        // Load-more is re-enabled or disabled only after success; on failure the previous setting
        // stays.
        if (result == 1) {
            fragment.listView.setLoadMoreEnabled(fragment.hasMore);
        }
    }
}
