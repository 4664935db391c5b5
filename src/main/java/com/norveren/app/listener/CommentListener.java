/*
 * Callbacks that CommentManager sends to every registered listener: comment or like posted,
 * failed, deleted or updated, and arbitrary items added or removed.
 */
package com.norveren.app.listener;

import com.norveren.app.model.GDComment;

public interface CommentListener {
	
	/**
	 * 添加评论或喜欢后的处理
	 */
	void onCommentPosted(GDComment comment);
	
	/**
	 * 添加评论或喜欢失败后的处理
	 */
	void onCommentFailed(GDComment comment);
	
	void onCommentDeleted(GDComment comment);
	
	void onCommentUpdated(GDComment comment);
	
	void onItemAdded(Object item);
	
	void onItemRemoved(Object item);
}
