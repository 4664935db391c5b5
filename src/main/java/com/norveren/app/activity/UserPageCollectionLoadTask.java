/*
 * Fetches the user's collected items and shows them in the collection list. The background step
 * gathers the response's news collections, followed by its suite collections, into a private list.
 * handleResult then hides loading and, only for code 1, replaces the owner's collections with that
 * list, hands them to collectionAdapter and updates the empty view.
 */
package com.norveren.app.activity;

import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDGetCollectionResponse;
import com.norveren.app.model.GDBaseModel;
import com.norveren.app.util.NetworkAsyncTask;

import java.util.ArrayList;
import java.util.List;

class UserPageCollectionLoadTask extends NetworkAsyncTask {

    final GDUserPageActivity owner;
    /**
     * Filled only in the background step and read only in handleResult.
     */
    private final List<GDBaseModel> loaded = new ArrayList<GDBaseModel>();

    UserPageCollectionLoadTask(GDUserPageActivity aTarget) {
        super();
        owner = aTarget;
    }

    protected Integer loadCollectionsInBackground(Void... params) {
        // Starts at 1 for success and changes only on a server failure (2) or an exception.
        Integer errorCode = 1;
        try {
            HttpRequestConfig config = ServiceApi
                    .createRequestConfig(2);
            GDGetCollectionResponse response = ServiceApi.getCollection(config);
            if (response.isResultOK()) {
                // Kept here; the owner's list is replaced on the UI thread, with the adapter.
                loaded.addAll(response.getNewsCollectionList());
                // News come first, then suites; e.g. 2 news and 3 suites fill positions 0–1 with
                // news and 2–4 with suites.
                loaded.addAll(response.getSuiteCollectionList());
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
            // Cleared and refilled in place rather than reassigned, so anything else holding the
            // owner's list sees the new contents.
            owner.collections.clear();
            owner.collections.addAll(loaded);
            owner.collectionAdapter.setItems(owner.collections);
            owner.updateEmptyView();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadCollectionsInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer) result);
    }

}
