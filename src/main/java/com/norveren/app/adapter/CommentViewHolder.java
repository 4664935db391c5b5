/*
 * Caches every view of one comment row, including the quoted-reply block, as that row's tag.
 */
package com.norveren.app.adapter;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveren.app.widget.RoundImageView;

class CommentViewHolder {
	RoundImageView avatar;

	TextView creatorName;

	TextView createTime;

	TextView location;

	TextView content;

	Button replyButton;

	RelativeLayout replyLayout;

	TextView replyName;

	TextView replyLocation;

	TextView replyContent;
}
