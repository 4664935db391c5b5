/*
 * Removes one collected news item or tea suit from the user page list. The model and its list
 * position are fixed at construction. The background step picks the remove call by the model's
 * runtime type and clears its collection id on success. handleResult then notifies CommentManager,
 * drops the row at that position from the owner's collections, rebinds the adapter and shows a
 * toast.
 */
package com.norveren.app.activity;

import com.telvivia.app.R;
import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.manager.CommentManager;
import com.norveren.app.model.GDBaseModel;
import com.norveren.app.model.GDNews;
import com.norveren.app.model.GDSuit;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.ToastUtils;

class UserPageRemoveCollectionTask extends NetworkAsyncTask {

    final GDUserPageActivity owner;
    private final GDBaseModel model;
    /**
     * Index into owner.collections taken when the action fired; removal uses this index, so it
     * must still point at the same item when the task finishes.
     */
    private final int position;

    UserPageRemoveCollectionTask(GDUserPageActivity ownerActivity, GDBaseModel aModel, int _position) {
        super();

        owner = ownerActivity;
        model = aModel;
        position = _position;
    }

    // 1: removed, 28: removal failed
    protected Integer cancelCollectInBackground(Void... params) {
        // Stays 1 only if a remove call succeeds; each server failure, and any other model type,
        // returns 28 early.
        Integer errorCode = 1;
        try {
            HttpRequestConfig config = ServiceApi.createRequestConfig(3);
            if (this.model instanceof GDNews) {
                if (ServiceApi.removeNewsCollection(
                        ((GDNews) this.model).getCollectionId(), config).isResultOK()) {
                    ((GDNews) this.model).setCollectionId("");
                } else {
                    return 28;
                }
            } else if (this.model instanceof GDSuit) {
                if (ServiceApi
                        .removeTableCollection(((GDSuit) this.model).getCollectionId(), config).isResultOK()) {
                    ((GDSuit) this.model).setCollectionId("");
                } else {
                    return 28;
                }
            } else {
                // A model that is neither news nor a suit is never sent to the server.
                return 28;
            }
        } catch (Exception e) {
            errorCode = errorCodeOf(e);
        }

        return errorCode;
    }

    @Override
    protected void handleResult(Integer aCode) {
        super.handleResult(aCode);

        LoadingUtils.dismissLoading();

        if (aCode == 1) {
            CommentManager.getInstance().notifyObjectEvent(model, false);
            // Removes by index, not by object; e.g. position 2 drops whatever is third in the list
            // at that moment.
            owner.collections.remove(position);
            owner.collectionAdapter.setItems(owner.collections);
            ToastUtils.showToast(R.string.user_collection_remove_success);
        } else if (aCode == 28) {
            ToastUtils.showToast(R.string.user_collection_remove_fail);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return cancelCollectInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer) result);
    }

}
