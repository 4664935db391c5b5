/*
 * Keeps the tea suit list in step with comment events while the suit fragment has a view. Item
 * added and removed events carry a whole suit, which replaces the entry with the same id. Posted
 * and deleted comments adjust the like and comment counts on the matching suit, and each of these
 * handlers then resets the adapter. Updated and failed events only close the loading indicator.
 */
package com.norveren.app.fragment;

import com.norveren.app.listener.CommentListener;
import com.norveren.app.model.GDComment;
import com.norveren.app.model.GDSuit;
import com.norveren.app.util.LoadingUtils;

class TeaSuitCommentListener implements CommentListener {
    final GDTeaSuitFragment fragment;

    TeaSuitCommentListener(GDTeaSuitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAdded(Object obj) {
        replaceSuit(obj);
    }

    @Override
    public void onItemRemoved(Object obj) {
        replaceSuit(obj);
    }

    /**
     * Non-suit objects and ids missing from the list leave the list unchanged, but the adapter is
     * still refreshed. A remove followed by an add at the same index keeps the position: for ids
     * a, b, c and a new b, index stops at 1 and b is swapped in there.
     */
    private void replaceSuit(Object obj) {
        int index = 0;
        if(obj instanceof  GDSuit) {
            boolean found = false;
            GDSuit suit = (GDSuit)obj;
            for(GDSuit item: fragment.suits) {
                if(suit.getId().equals(item.getId())) {
                    found = true;
                    break;
                }
                index++;
            }
            if(found) {
                fragment.suits.remove(index);
                fragment.suits.add(index, suit);
            }
        }
        fragment.adapter.setSuits(fragment.suits);
    }


    @Override
    public void onCommentPosted(GDComment comment) {
        // Only the first suit whose id matches the comment's target is updated. A like also
        // records the comment id as that suit's like id.
        for(GDSuit suit : fragment.suits) {
            if(comment.getTargetId().equals(suit.getId())) {
                // type 2 is a like, type 0 a comment
                if(comment.getType() == GDComment.TYPE_PRAISE) {
                    suit.setLikeId(comment.getCommentId());
                    suit.setLikesCount(suit.getLikesCount() + 1);
                } else if(comment.getType() == GDComment.TYPE_COMMENT) {
                    suit.setCommentsCount(suit.getCommentsCount() + 1);
                }
                break;
            }
        }
        fragment.adapter.setSuits(fragment.suits);
    }

    @Override
    public void onCommentDeleted(GDComment comment) {
        for(GDSuit suit : fragment.suits) {
            if(comment.getTargetId().equals(suit.getId())) {
                if(comment.getType() == GDComment.TYPE_PRAISE) {
                    // Clearing the like id to an empty string undoes what onCommentPosted recorded
                    // for a like.
                    suit.setLikeId("");
                    suit.setLikesCount(suit.getLikesCount() - 1);
                } else if(comment.getType() == GDComment.TYPE_COMMENT) {
                    suit.setCommentsCount(suit.getCommentsCount() - 1);
                }
                break;
            }
        }
        // The adapter is reset even when no suit matched, so it always receives the current list.
        fragment.adapter.setSuits(fragment.suits);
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
