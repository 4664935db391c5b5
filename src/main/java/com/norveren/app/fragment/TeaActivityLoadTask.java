/*
 * Fetches the tea activity list in pages of up to 200, sending the tracker's last known location
 * when there is one. fetchActivities runs from doInBackground and sets the fragment's hasMore. On
 * a reload, it saves at most the first ten activities to the local store and keeps the page and
 * replace flag in the task. handleResult then merges them into activities on completion, and
 * exceptions become a status through errorCodeOf.
 */
package com.norveren.app.fragment;

import com.norveren.app.db.ActivityDao;
import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDTeaAcivityListResponse;
import com.norveren.app.manager.LocationTracker;
import com.norveren.app.model.GDActivity;
import com.norveren.app.util.NetworkAsyncTask;

import java.util.List;

class TeaActivityLoadTask extends NetworkAsyncTask {
    final GDTeaActivityFragment fragment;

    /** The page fetched, and whether it replaces the rows; handleResult applies them. */
    List<GDActivity> page;

    boolean replace;

    TeaActivityLoadTask(GDTeaActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleResult(Integer result) {
        super.handleResult(result);
        // Both spinners are stopped because either gesture can have started this task.
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        if(page != null) {
            if(replace) {
                fragment.activities.clear();
            }
            // After a failed or rejected request, page stays null and the rows are left as they
            // were.
            fragment.activities.addAll(page);
        }
        // Cleared whatever the status, so after a failure the next fetch pages from the current
        // size.
        fragment.needReload = false;
        fragment.adapter.setActivities(fragment.activities);
        // hasMore reaches the list view only on success.
        if(result == 1) {
            fragment.listView.setHasMore(fragment.hasMore);
        }
    }

    // result codes: 1 success, 2 server rejected the request, others from errorCodeOf
    protected Integer fetchActivities(Void... params) {
        int status;
        try {
            HttpRequestConfig config = ServiceApi.createRequestConfig(2);
            String locationStr = null;
            if(LocationTracker.getInstance().getLocation() != null) {
                // Sent as latitude and longitude joined by a comma, such as 31.2,121.5; with no
                // location, the parameter stays null.
                locationStr = LocationTracker.getInstance().getLocation().getLatitude() + ","
                        + LocationTracker.getInstance().getLocation().getLongitude();
            }
            // A reload starts at 0; otherwise the offset is the row count, so with 200 rows loaded
            // the next request starts at 200.
            int start = fragment.needReload ? 0 : fragment.activities.size();
            GDTeaAcivityListResponse response = ServiceApi.
                    getTeaActivityList(start, 200, "", locationStr, config);
            if(response.isResultOK()) {
                if(response.getActivities()!= null) {
                    // Fewer than 200 items ends paging; a full page of 200 leaves hasMore true for
                    // another fetch.
                    if(response.getActivities().size() < 200) {
                        fragment.hasMore = false;
                    } else {
                        fragment.hasMore = true;
                    }
                    if(fragment.needReload) {
                        // Only the first ten reach the local store, so a later reload shows at
                        // most ten cached rows until the fetch completes. The full page still goes
                        // into the list.
                        ActivityDao.getInstance().saveActivities(fragment.truncateToTen(response.getActivities()));
                        replace = true;
                    }
                    page = response.getActivities();
                }
                // A successful response with no activity list still reports 1, leaving page null.
                status = 1;
            } else {
                status = 2;
            }
        } catch (Exception e) {
            status = errorCodeOf(e);
        }
        return status;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchActivities((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer) result);
    }
}
