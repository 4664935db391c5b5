/*
 * Lazily created singleton that builds comments and likes, sends each through a CommentAddTask and
 * relays results to registered CommentListeners. Task completion calls notifyCommentEvent, whose
 * event codes 1 to 4 select the posted, failed, deleted or updated callback. notifyObjectEvent
 * relays added or removed items to the same listeners.
 */
package com.norveren.app.manager;

import com.norveren.app.listener.CommentListener;
import com.norveren.app.model.GDComment;
import com.norveren.app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 评论管理器
 * 
 */
public class CommentManager {
	
	private static CommentManager instance;
	
	private List<CommentListener> listeners;
	
	/**
	 * Formats creation times with the default locale and time zone, in year-month-day
	 * hour:minute:second order.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static CommentManager getInstance() {
		
		if (instance == null) {
			instance = new CommentManager();
		}
		
		return instance;
	}
	
	private void submitComment(GDComment comment) {
		
		//执行评论任务
		new CommentAddTask(this, comment).executeTask(new Void[0]);
	}
	
	/**
	 * Codes outside 1 to 4 are ignored. Nothing happens while no listener has ever been added.
	 */
	void notifyCommentEvent(GDComment comment, int event) {
		
		if (listeners != null) {
			
			for (CommentListener listener : listeners) {
				
				if (event == 1) {
					listener.onCommentPosted(comment);
				} else if (event == 2) {
					listener.onCommentFailed(comment);
				} else if (event == 3) {
					listener.onCommentDeleted(comment);
				} else if (event == 4) {
					listener.onCommentUpdated(comment);
				}
			}
		}
	}
	
	/**
	 * A like carries only its target and type; no content, time or creator is set here.
	 */
	public void submitLike(int targetType, String targetId) {
		
		GDComment comment = new GDComment();
		comment.setTargetId(targetId);
		comment.setTargetType(targetType);
		comment.setType(GDComment.TYPE_PRAISE);
		
		submitComment(comment);
	}
	
	/**
	 * Requires UserManager.getUser() to return a user, because its avatar ids and nickname are
	 * copied onto the comment. The content is Base64-encoded before sending, and the replied
	 * comment object is attached alongside its id.
	 */
	public void postComment(int targetType, String targetId, String content, GDComment repliedComment) {
		
		GDComment comment = new GDComment();
		comment.setTargetId(targetId);
		comment.setTargetType(targetType);
		comment.setType(GDComment.TYPE_COMMENT);
		comment.setContent(AppUtils.encodeBase64(content));
		
		//评论和回复的ID区分， 如果是评论则回复ID为空
		if (repliedComment != null) {
			comment.setReplyTo(repliedComment.getCommentId());
		} else {
			comment.setReplyTo("");
		}
		
		comment.setCreateTime(dateFormat.format(new Date()));
		comment.setAvatarThumbnailId(UserManager.getInstance().getUser().getAvatarThumbnailId());
		comment.setAvatarId(UserManager.getInstance().getUser().getAvatarId());
		comment.setCreatorName(UserManager.getInstance().getUser().getNickName());
		comment.setRepliedComment(repliedComment);
		
		submitComment(comment);
	}
	
	/**
	 * 注册评论监听器
	 * 
	 * @param listener
	 */
	public void addListener(CommentListener listener) {
		
		if (listeners == null) {
			listeners = new ArrayList<CommentListener>();
		}
		
		// Re-adding an existing listener moves it to the end of the list, so it is then notified
		// last.
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
		
		listeners.add(listener);
	}

	public void notifyObjectEvent(Object item, boolean added) {
		
		if (listeners != null) {
			
			for (CommentListener listener : listeners) {
			
				if (added == true) {
					listener.onItemAdded(item);
				} else {
					listener.onItemRemoved(item);
				}
			}
		}
	}
	
	/**
	 * 移除评论监听器
	 * 
	 * @param listener
	 */
	public void removeListener(CommentListener listener) {
		
		if (listeners != null) {
			listeners.remove(listener);
		}
	}
}
