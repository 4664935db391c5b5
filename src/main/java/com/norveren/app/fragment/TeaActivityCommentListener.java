/*
 * Applies comment events to the tea activity list. A posted or deleted comment adjusts the like or
 * comment count of the first activity whose id matches the comment's target, and the adapter is
 * reset afterwards. Added and removed item events do nothing here, and updated or failed events
 * only close the loading indicator.
 */
package com.norveren.app.fragment;

import com.norveren.app.listener.CommentListener;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDComment;
import com.norveren.app.util.LoadingUtils;

class TeaActivityCommentListener implements CommentListener {
    final GDTeaActivityFragment fragment;

    TeaActivityCommentListener(GDTeaActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAdded(Object obj) {

    }

    @Override
    public void onItemRemoved(Object obj) {

    }

    @Override
    public void onCommentPosted(GDComment comment) {
        for(GDActivity activity : fragment.activities) {
            if(comment.getTargetId().equals(activity.getId())) {
                // type 2 is a like, type 0 a comment
                if(comment.getType() == GDComment.TYPE_PRAISE) {
                    // A like stores the comment id as the activity's like id; onCommentDeleted
                    // clears it to an empty string.
                    activity.setLikeId(comment.getCommentId());
                    activity.setLikesCount(activity.getLikesCount() + 1);
                } else if(comment.getType() == GDComment.TYPE_COMMENT) {
                    activity.setCommentsCount(activity.getCommentsCount() + 1);
                }
                break;
            }
        }
        // The adapter is reset even when no activity matched, so it always receives the current
        // list.
        fragment.adapter.setActivities(fragment.activities);
    }

    @Override
    public void onCommentDeleted(GDComment comment) {
        for(GDActivity activity : fragment.activities) {
            // A comment of any other type still ends the loop on a match but changes no counts.
            if(comment.getTargetId().equals(activity.getId())) {
                if(comment.getType() == GDComment.TYPE_PRAISE) {
                    activity.setLikeId("");
                    activity.setLikesCount(activity.getLikesCount() - 1);
                } else if(comment.getType() == GDComment.TYPE_COMMENT) {
                    activity.setCommentsCount(activity.getCommentsCount() - 1);
                }
                break;
            }
        }
        fragment.adapter.setActivities(fragment.activities);
    }

    @Override
    public void onCommentUpdated(GDComment comment) {
        // Only the loading indicator is touched; the list and counts stay as they are.
        LoadingUtils.dismissLoading();
    }

    @Override
    public void onCommentFailed(GDComment comment) {
        LoadingUtils.dismissLoading();
    }
}
