/*
 * Keeps the detail screen's suit in step with comment events. Add and remove events only persist
 * the suit through ActivityDao. Posted and deleted events first check that the comment targets
 * this suit, then adjust the like id and like count or the comment count, refresh the matching
 * view and persist. All four comment callbacks dismiss the loading indicator, whether the comment
 * matched or not.
 */
package com.norveren.app.activity;

import com.norveren.app.db.ActivityDao;
import com.norveren.app.listener.CommentListener;
import com.norveren.app.model.GDComment;
import com.norveren.app.util.LoadingUtils;

class TeaSuitCommentListener implements CommentListener {

    final GDTeaSuitDetailActivity owner;

    TeaSuitCommentListener(GDTeaSuitDetailActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void onItemAdded(Object anItem) {
        // The event's item is ignored; the owner's suit is saved as it stands.
        ActivityDao.getInstance().save(owner.suit);
    }

    @Override
    public void onItemRemoved(Object anItem) {
        ActivityDao.getInstance().save(owner.suit);
    }

    @Override
    public void onCommentPosted(GDComment aComment) {
        LoadingUtils.dismissLoading();
        // Events for other objects only hide the loading indicator; nothing is counted or saved.
        if (aComment.getTargetId().equals(owner.suit.getId())) {
            // type 2 is a like, type 0 a text comment
            if (aComment.getType() == GDComment.TYPE_PRAISE) {
                owner.suit.setLikeId(aComment.getCommentId());
                // Counts are bumped locally rather than re-read; e.g. 4 likes become 5 and the new
                // like id is kept on the suit.
                owner.suit.setLikesCount(owner.suit.getLikesCount() + 1);
                owner.refreshPraiseIcon();
            } else if (aComment.getType() == GDComment.TYPE_COMMENT) {
                owner.suit.setCommentsCount(owner.suit.getCommentsCount() + 1);
                owner.refreshCommentCount();
                // Posted text comments are also added to the list view; the delete path below only
                // updates the count.
                owner.commentListView.addComment(aComment);
            }
            ActivityDao.getInstance().save(owner.suit);
        }
    }

    @Override
    public void onCommentFailed(GDComment aComment) {
        LoadingUtils.dismissLoading();
    }

    @Override
    public void onCommentUpdated(GDComment aComment) {
        LoadingUtils.dismissLoading();
    }

    @Override
    public void onCommentDeleted(GDComment aComment) {
        LoadingUtils.dismissLoading();
        if (aComment.getTargetId().equals(owner.suit.getId())) {
            if (aComment.getType() == GDComment.TYPE_PRAISE) {
                // The like id is reset to empty and the count drops by one, e.g. 5 to 4.
                owner.suit.setLikeId("");
                owner.suit.setLikesCount(owner.suit.getLikesCount() - 1);
                owner.refreshPraiseIcon();
            } else if (aComment.getType() == GDComment.TYPE_COMMENT) {
                owner.suit.setCommentsCount(owner.suit.getCommentsCount() - 1);
                owner.refreshCommentCount();
            }
            // Saved whenever the target matched, including for types that matched neither branch.
            ActivityDao.getInstance().save(owner.suit);
        }
    }

}
