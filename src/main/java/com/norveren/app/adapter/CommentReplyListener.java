/*
 * Starts the add-comment screen for a result when a comment's reply button is clicked, passing the
 * adapter's target object and the comment being replied to as intent extras.
 */
package com.norveren.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norveren.app.activity.GDAddCommentActivity;
import com.norveren.app.model.GDComment;

class CommentReplyListener implements View.OnClickListener {
	private final GDComment comment;
	final CommentAdapter adapter;

	CommentReplyListener(CommentAdapter adapter, GDComment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context must be an Activity, because it is cast to one to call
		// startActivityForResult.
		Intent intent = new Intent(adapter.context, GDAddCommentActivity.class);
		intent.putExtra("comment_target_object", adapter.targetObject);
		intent.putExtra("comment", comment);
		((Activity)adapter.context).startActivityForResult(intent, GDAddCommentActivity.REQUEST_CODE_SHARE);
	}
}
