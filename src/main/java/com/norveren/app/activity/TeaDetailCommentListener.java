/*
 * Keeps the tea activity shown by GDTeaActivityDetailActivity in step with comment events and
 * saves it through ActivityDao. Deleting or posting a comment on this activity changes the like or
 * comment counters and the like icon in the title menu, and a new comment is also added to the
 * comment tabs. Events for other targets only hide the loading indicator. onItemAdded and
 * onItemRemoved save the activity without changing it.
 */
package com.norveren.app.activity;

import com.telvivia.app.R;
import com.norveren.app.db.ActivityDao;
import com.norveren.app.listener.CommentListener;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDComment;
import com.norveren.app.util.LoadingUtils;

class TeaDetailCommentListener implements CommentListener {
	final GDTeaActivityDetailActivity activity;
	@Override
	public void onCommentDeleted(GDComment comment) {
		LoadingUtils.dismissLoading();
		// Comments are matched to this activity by target id; a mismatch skips both the counter
		// change and the save.
		if (comment.getTargetId().equals(activity.teaActivity.getId())) {
			// Type 2 changes the like fields and the menu's like icon, and type 0 the comment count.
			// Any other type changes nothing but is still saved.
			if (comment.getType() == GDComment.TYPE_PRAISE) {
				// onCommentPosted sets likeId to the praise comment's id; deleting it resets
				// likeId and drops the count by one.
				activity.teaActivity.setLikeId("");
				activity.teaActivity.setLikesCount(activity.teaActivity.getLikesCount() - 1);
				activity.titlePopup.updateItemState(R.drawable.activity_praise_icon, 2);
			}else if (comment.getType() == GDComment.TYPE_COMMENT) {
				activity.teaActivity.setCommentsCount(activity.teaActivity.getCommentsCount() - 1);
			}
			ActivityDao.getInstance().saveActivity(activity.teaActivity);
		}
	}

	@Override
	public void onItemRemoved(Object model) {
		ActivityDao.getInstance().saveActivity(activity.teaActivity);
	}

	@Override
	public void onCommentUpdated(GDComment comment) {
		LoadingUtils.dismissLoading();
	}

	@Override
	public void onItemAdded(Object model) {
		ActivityDao.getInstance().saveActivity(activity.teaActivity);
	}

	@Override
	public void onCommentPosted(GDComment comment) {
		LoadingUtils.dismissLoading();
		// Posting mirrors deletion with +1 instead of -1, and only a comment of type TYPE_COMMENT
		// is added to a tab.
		if (comment.getTargetId().equals(activity.teaActivity.getId())) {
			if (comment.getType() == GDComment.TYPE_PRAISE) {
				activity.teaActivity.setLikeId(comment.getCommentId());
				activity.teaActivity.setLikesCount(activity.teaActivity.getLikesCount() + 1);
				activity.titlePopup.updateItemState(R.drawable.activity_praise_icon_on, 2);
			}else if (comment.getType() == GDComment.TYPE_COMMENT) {
				activity.teaActivity.setCommentsCount(activity.teaActivity.getCommentsCount() + 1);
				// A member status of 2 sends the comment to the members' list (addMemberComment); any
				// other status uses addComment.
				if (activity.teaActivity.getMemberStatus() == GDActivity.JOIN_STATUS_JOINED) {
					activity.commentTabs.addMemberComment(comment);
				}else {
					activity.commentTabs.addComment(comment);
				}
			}
			ActivityDao.getInstance().saveActivity(activity.teaActivity);
		}
	}

	@Override
	public void onCommentFailed(GDComment comment) {
		LoadingUtils.dismissLoading();
	}

	TeaDetailCommentListener(GDTeaActivityDetailActivity activity) {
		this.activity = activity;
	}
	
	
}
