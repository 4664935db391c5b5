package com.norveren.app.activity;

import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDGetCollectionResponse;
import com.norveren.app.util.NetworkAsyncTask;

/**
 * Loads all collections of the user; news come first, then suits.
 */
class UserPageCollectionLoadTask extends NetworkAsyncTask {

    final GDUserPageActivity owner;

    UserPageCollectionLoadTask(GDUserPageActivity aTarget) {
        super();
        owner = aTarget;
    }

    protected Integer loadCollectionsInBackground(Void... params) {
        Integer errorCode = 1;
        try {
            HttpRequestConfig config = ServiceApi
                    .createResponseListener(2);
            GDGetCollectionResponse response = ServiceApi.getCollection(config);
            if (response.isResultOK()) {
                // The owner's list is changed on the background thread before the adapter is told.
                owner.collections.clear();
                owner.collections.addAll(response.getNewsCollectionList());
                owner.collections.addAll(response.getSuiteCollectionList());
            } else {
                // 2 marks a server side failure; only 1 updates the adapter.
                errorCode = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = errorCodeOf(e);
        }

        return errorCode;
    }

    @Override
    protected void showErrorToast(Integer aCode) {
        super.showErrorToast(aCode);

        // Loading is hidden whatever the result.
        owner.hideLoading();

        if (aCode == 1) {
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
        showErrorToast((Integer) result);
    }

}
