/*
 * Keeps the news detail screen and its stored copy in step with comment events. A posted or
 * deleted comment whose target is the shown news is handled by type. A like changes the like id
 * and count and refreshes the praise icon. A text comment changes the comment count and its label,
 * and a post also appends it to the list. The news object is then saved through ActivityDao. Item
 * added or removed events only save the news.
 */
package com.norveren.app.activity;

import com.norveren.app.db.ActivityDao;
import com.norveren.app.listener.CommentListener;
import com.norveren.app.model.GDComment;
import com.norveren.app.util.LoadingUtils;

class NewsDetailCommentListener implements CommentListener {
    private final GDNewsDetailActivity activity;

    NewsDetailCommentListener(GDNewsDetailActivity gdNewsDetailActivity) {
        this.activity = gdNewsDetailActivity;
    }

    @Override
    public void onCommentPosted(GDComment comment) {
        LoadingUtils.dismissLoading();

        // Comments on other targets only dismiss the loading indicator and leave this news
        // untouched.
        if (comment.getTargetId().equals(this.activity.news.getId())) {
            // type 2 is a like, type 0 a text comment
            if (comment.getType() == GDComment.TYPE_PRAISE) {
                this.activity.news.setLikeId(comment.getCommentId());
                // Counts move by one per event; for example, 4 likes become 5 after a like is
                // posted and return to 4 when it is deleted.
                this.activity.news.setLikesCount(this.activity.news.getLikesCount() + 1);
                this.activity.updatePraiseIcon();
            } else if (comment.getType() == GDComment.TYPE_COMMENT) {
                this.activity.news.setCommentsCount(this.activity.news.getCommentsCount() + 1);
                this.activity.updateCommentCount();

                // Only posts change the visible list; a delete adjusts the count but removes no
                // entry here.
                this.activity.commentList.addComment(comment);
            }
            ActivityDao.getInstance().save(this.activity.news);
        }
    }

    @Override
    public void onCommentDeleted(GDComment comment) {
        LoadingUtils.dismissLoading();

        if (comment.getTargetId().equals(this.activity.news.getId())) {
            if (comment.getType() == GDComment.TYPE_PRAISE) {
                // The stored like id is cleared, undoing what a like post set.
                this.activity.news.setLikeId("");
                this.activity.news.setLikesCount(this.activity.news.getLikesCount() - 1);
                this.activity.updatePraiseIcon();
            } else if (comment.getType() == GDComment.TYPE_COMMENT) {
                this.activity.news.setCommentsCount(this.activity.news.getCommentsCount() - 1);
                this.activity.updateCommentCount();
            }
            ActivityDao.getInstance().save(this.activity.news);
        }

    }

    @Override
    public void onCommentUpdated(GDComment comment) {
        LoadingUtils.dismissLoading();
    }

    @Override
    public void onCommentFailed(GDComment comment) {
        LoadingUtils.dismissLoading();
    }

    @Override
    public void onItemRemoved(Object object) {
        ActivityDao.getInstance().save(this.activity.news);
    }

    @Override
    public void onItemAdded(Object object) {
        ActivityDao.getInstance().save(this.activity.news);
    }
}
