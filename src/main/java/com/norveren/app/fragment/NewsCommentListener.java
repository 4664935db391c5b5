/*
 * Keeps the news list in step with comment events while the news fragment has a view. Item added
 * and removed events carry a whole news object, which replaces the entry with the same id. Posted
 * and deleted comments adjust the like and comment counts on the matching entry, and each of these
 * handlers then resets the adapter's rows. Updated and failed events only close the loading
 * indicator.
 */
package com.norveren.app.fragment;

import com.norveren.app.listener.CommentListener;
import com.norveren.app.model.GDComment;
import com.norveren.app.model.GDNews;
import com.norveren.app.util.LoadingUtils;

class NewsCommentListener implements CommentListener{
    final GDNewsFragment fragment;

    NewsCommentListener(GDNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAdded(Object obj) {
        replaceNews(obj);
    }

    @Override
    public void onItemRemoved(Object obj) {
        replaceNews(obj);
    }


    /**
     * Non-news objects and ids missing from the list leave the list unchanged, but the adapter is
     * still refreshed. A remove followed by an add at the same index keeps the entry's position:
     * for ids a, b, c and a new b, index stops at 1 and b is swapped in there.
     */
    private void replaceNews(Object obj) {
        int index = 0;
        if(obj instanceof  GDNews) {
            boolean found = false;
            GDNews news = (GDNews)obj;
            for(GDNews item: fragment.newsList) {
                if(news.getId().equals(item.getId())) {
                    found = true;
                    break;
                }
                index++;
            }
            if(found) {
                fragment.newsList.remove(index);
                fragment.newsList.add(index, news);
            }
        }
        fragment.adapter.setNews(fragment.newsList);
    }


    @Override
    public void onCommentPosted(GDComment comment) {
        // Only the first entry whose id matches the comment's target is updated. A like also
        // records the comment id as that entry's like id.
        for(GDNews news : fragment.newsList) {
            if(comment.getTargetId().equals(news.getId())) {
                // type 2 is a like, type 0 a comment
                if(comment.getType() == GDComment.TYPE_PRAISE) {
                    news.setLikeId(comment.getCommentId());
                    news.setLikesCount(news.getLikesCount() + 1);
                } else if(comment.getType() == GDComment.TYPE_COMMENT) {
                    news.setCommentsCount(news.getCommentsCount() + 1);
                }
                break;
            }
        }
        fragment.adapter.setNews(fragment.newsList);
    }

    @Override
    public void onCommentDeleted(GDComment comment) {
        for(GDNews news : fragment.newsList) {
            if(comment.getTargetId().equals(news.getId())) {
                if(comment.getType() == GDComment.TYPE_PRAISE) {
                    // Clearing the like id to an empty string undoes what onCommentPosted recorded
                    // for a like.
                    news.setLikeId("");
                    news.setLikesCount(news.getLikesCount() - 1);
                } else if(comment.getType() == GDComment.TYPE_COMMENT) {
                    news.setCommentsCount(news.getCommentsCount() - 1);
                }
                break;
            }
        }
        // The adapter is reset even when no entry matched, so it always receives the current list.
        fragment.adapter.setNews(fragment.newsList);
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
