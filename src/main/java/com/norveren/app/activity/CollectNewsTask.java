/*
 * Toggles whether the shown news item is in the user's collection off the UI thread, then reports
 * the outcome on it. doInBackground forwards to collectInBackground. That method adds the item
 * when it has no collection id and removes it otherwise, storing the new id or clearing it so the
 * next run takes the other branch. onPostExecute passes the integer code to handleResult.
 * handleResult refreshes the favourite icon, notifies CommentManager and shows a toast.
 */
package com.norveren.app.activity;

import android.text.TextUtils;

import com.telvivia.app.R;
import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDNewsCollectionAddResponse;
import com.norveren.app.manager.CommentManager;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.ToastUtils;

class CollectNewsTask extends NetworkAsyncTask {
    private final GDNewsDetailActivity activity;

    CollectNewsTask(GDNewsDetailActivity gdNewsDetailActivity) {
        this.activity = gdNewsDetailActivity;
    }

    // 25/26: add to collection succeeded/failed, 27/28: removal succeeded/failed
    protected Integer collectInBackground(Void... params){
        int result;

        try {
            HttpRequestConfig config;
            GDNewsCollectionAddResponse gdResponse;

            // With no collection id the add path runs, and on success the id returned by the
            // server is kept on the news object.
            if (TextUtils.isEmpty(this.activity.news.getCollectionId())) {
                config = ServiceApi.createRequestConfig(4);
                gdResponse = ServiceApi.addNewsCollection(this.activity.news.getId(), config);
                if(gdResponse.isResultOK()){
                    this.activity.news.setCollectionId(gdResponse.getCollectionId());
                    result = 25;
                }else{
                    result = 26;
                }

            } else {
                config = ServiceApi.createRequestConfig(3);
                if (ServiceApi.removeNewsCollection(this.activity.news.getCollectionId(), config).isResultOK()) {
                    // Clearing the id makes the next toggle take the add path again.
                    this.activity.news.setCollectionId("");
                    result = 27;
                } else {
                    result = 28;
                }
            }
        }catch(Exception e){
            // A thrown exception becomes whatever errorCodeOf returns. Unless that is one of 25 to
            // 28, handleResult shows no toast of its own.
            result = errorCodeOf(e);
        }

        return result;
    }


    @Override
    protected void handleResult(Integer result) {
        // The base handling runs before the loading dialog is dismissed, for every code.
        super.handleResult(result);
        LoadingUtils.dismissLoading();
        if (result == 25) {
            this.activity.updateFavoriteIcon();
            // The boolean tells whether the item is now collected: true after an add, false after
            // a removal.
            CommentManager.getInstance().notifyObjectEvent(this.activity.news, true);
            ToastUtils.showToast(R.string.news_collection_success);
        } else if (result == 26) {
            ToastUtils.showToast(R.string.news_collection_fail);
        } else if (result == 27) {
            this.activity.updateFavoriteIcon();
            CommentManager.getInstance().notifyObjectEvent(this.activity.news, false);
            ToastUtils.showToast(R.string.news_remove_collection_success);
        } else if (result == 28) {
            ToastUtils.showToast(R.string.news_remove_collection_fail);
        }

    }

    @Override
    protected Object doInBackground(Object... params) {
        // This bridges the base class's Object signature; the Integer returned is cast back in
        // onPostExecute.
        return this.collectInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleResult((Integer) result);
    }
}
