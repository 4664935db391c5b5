/*
 * Toggles whether the shown tea suit is in the user's collection. The background step decides by
 * the suit's collection id: an empty id adds the suit and stores the new id, and a non-empty id
 * removes it and resets the id to empty, so that field carries the state from one run to the next.
 * The returned code goes from onPostExecute to handleResult, which hides the loading indicator
 * and, by code, refreshes the icon, notifies CommentManager and shows a toast.
 */
package com.norveren.app.activity;

import android.text.TextUtils;

import com.telvivia.app.R;
import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDTableCollectionAddResponse;
import com.norveren.app.manager.CommentManager;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.ToastUtils;

class TeaSuitCollectTask extends NetworkAsyncTask {

    final GDTeaSuitDetailActivity owner;

    TeaSuitCollectTask(GDTeaSuitDetailActivity aTarget) {
        super();
        owner = aTarget;
    }

    // 25/26: add succeeded/failed, 27/28: remove succeeded/failed
    protected Integer collectInBackground(Void... value) {
        // An exception skips the suit update and returns whatever errorCodeOf gives for it.
        Integer errorCode;

        try {
            // Example: with id "" the suit is added; on success the new id is stored and 25
            // returned, so the next run sees a non-empty id and removes it.
            if (TextUtils.isEmpty(owner.suit.getCollectionId())) {
                HttpRequestConfig config = ServiceApi
                        .createRequestConfig(4);
                GDTableCollectionAddResponse response = ServiceApi.addTableCollection(owner.suit.getId(), config);
                if (response.isResultOK()) {
                    owner.suit.setCollectionId(response.getCollectionId());
                    errorCode = 25;
                } else {
                    errorCode = 26;
                }
            } else {
                HttpRequestConfig config = ServiceApi
                        .createRequestConfig(3);
                if (ServiceApi.removeTableCollection(owner.suit.getCollectionId(), config).isResultOK()) {
                    // Reset to empty rather than null, matching the isEmpty check above, so the
                    // next toggle adds again.
                    owner.suit.setCollectionId("");
                    errorCode = 27;
                } else {
                    errorCode = 28;
                }
            }
        } catch (Exception e) {
            errorCode = errorCodeOf(e);
        }

        return errorCode;
    }

    @Override
    protected void handleResult(Integer aCode) {
        super.handleResult(aCode);

        // Dismissed for every code, before any code is matched.
        LoadingUtils.dismissLoading();
        if (aCode == 25) {
            owner.refreshFavoriteIcon();
            // true reports the suit as collected; the remove branch below passes false.
            CommentManager.getInstance().notifyObjectEvent(owner.suit, true);
            ToastUtils.showToast(R.string.news_collection_success);
        } else if (aCode == 26) {
            ToastUtils.showToast(R.string.news_collection_fail);
        } else if (aCode == 27) {
            owner.refreshFavoriteIcon();
            CommentManager.getInstance().notifyObjectEvent(owner.suit, false);
            ToastUtils.showToast(R.string.news_remove_collection_success);
        } else if (aCode == 28) {
            ToastUtils.showToast(R.string.news_remove_collection_fail);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return collectInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Hands the background code to handleResult unchanged.
        handleResult((Integer) result);
    }

}
