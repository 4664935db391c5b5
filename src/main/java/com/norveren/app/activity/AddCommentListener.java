/*
 * Reacts to the outcome of posting a comment from the add-comment screen. On success it clears the
 * loading indicator, hides the keyboard from the comment box and, after a delay, runs
 * AddCommentSuccessRunnable. On failure it clears the loading indicator and shows a toast. The
 * delete, update and item callbacks do nothing.
 */
package com.norveren.app.activity;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.telvivia.app.R;
import com.norveren.app.listener.CommentListener;
import com.norveren.app.model.GDComment;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.ToastUtils;

class AddCommentListener implements CommentListener {
    final GDAddCommentActivity activity;

    AddCommentListener(GDAddCommentActivity gdAddCommentActivity) {
        this.activity = gdAddCommentActivity;
    }

    @Override
    public void onCommentPosted(GDComment comment) {
        // The no-argument Handler below binds to the Looper of the thread this callback runs on.
        // The keyboard is closed through the comment box's window token.
        LoadingUtils.dismissLoading();
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                this.activity.commentEdit.getWindowToken(), 0);
        // The 500 ms delay gives the keyboard time to hide before AddCommentSuccessRunnable runs.
        new Handler().postDelayed(new AddCommentSuccessRunnable(this), 500);
    }

    /**
     * Deletes, updates and item events are ignored on this screen.
     */
    @Override
    public void onCommentDeleted(GDComment comment) {

    }

    @Override
    public void onCommentUpdated(GDComment comment) {

    }

    @Override
    public void onCommentFailed(GDComment comment) {
        LoadingUtils.dismissLoading();
        // Only the toast is shown; the comment box and keyboard are left untouched.
        ToastUtils.showToast(R.string.add_comment_fail);
    }

    @Override
    public void onItemRemoved(Object object) {

    }

    @Override
    public void onItemAdded(Object object) {

    }
}
