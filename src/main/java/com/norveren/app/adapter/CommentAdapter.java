/*
 * Lists comments, each showing the author's avatar, bold name, relative creation time, location
 * and Base64-decoded content. When a comment has a replied-to comment, a quoted block below it
 * shows that comment's author, location and decoded content. Each row's reply button gets a
 * CommentReplyListener, which opens the add-comment screen using the targetObject set here and the
 * comment on that row. Rows are recycled through a CommentViewHolder stored as each view's tag.
 */
package com.norveren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.image.ImageLoader;
import com.norveren.app.model.GDBaseModel;
import com.norveren.app.model.GDComment;
import com.norveren.app.util.AppUtils;
import com.norveren.app.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description : 回复信息适配器</p>
 *
 */
public class CommentAdapter extends BaseAdapter {
	/**
	 * Holds a private copy of the list passed in, so later changes to the caller's list are not
	 * seen until setComments is called again.
	 */
	private List<GDComment> comments = new ArrayList<GDComment>();
	Context context;
	private int avatarSize;
	/**
	 * The model that the comments belong to. CommentReplyListener reads it to pass along with a
	 * reply, and it stays null until setTargetObject is called.
	 */
	GDBaseModel targetObject;

	public CommentAdapter(Context context) {
		this.context = context;
		avatarSize = (int) context.getResources().getDimension(
				R.dimen.comment_header_size);
	}
	
	public void setTargetObject(GDBaseModel targetObject){
		this.targetObject = targetObject;
	}

	public void setComments(List<GDComment> comments) {
		// A null argument keeps the current comments, but the list is still told to refresh.
		if (comments != null) {
			this.comments = new ArrayList<GDComment>(comments);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GDComment comment = comments.get(position);
		CommentViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_comments_item, null);
			holder = new CommentViewHolder();
			holder.avatar = (RoundImageView) convertView
					.findViewById(R.id.comment_creator_header);
			holder.creatorName = (TextView) convertView
					.findViewById(R.id.comment_creator_name);
			holder.createTime = (TextView) convertView
					.findViewById(R.id.comment_create_time);
			holder.location = (TextView) convertView
					.findViewById(R.id.comment_create_location);
			holder.content = (TextView) convertView
					.findViewById(R.id.comment_content);
			holder.replyButton = (Button) convertView
					.findViewById(R.id.comment_reply);
			holder.replyLayout = (RelativeLayout) convertView
					.findViewById(R.id.reply_content);
			holder.replyName = (TextView) convertView
					.findViewById(R.id.comment_reply_name);
			holder.replyLocation = (TextView) convertView
					.findViewById(R.id.comment_reply_location);
			holder.replyContent = (TextView) convertView
					.findViewById(R.id.comment_reply_content);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		holder.creatorName.getPaint().setFakeBoldText(true);
		holder.creatorName.setText(comment.getCreatorName());
		// The raw creation time goes through AppUtils.formatTimeAgo, so the row shows a relative
		// time string.
		holder.createTime.setText(AppUtils.formatTimeAgo(comment
				.getCreateTime()));
		holder.location.setText(comment.getLocation());
		// Comment content is held Base64-encoded in the model and is decoded only for display.
		holder.content.setText(AppUtils.decodeBase64(comment.getContent()));
		// A new listener is attached on each bind so that a recycled row replies to the comment it
		// now shows.
		holder.replyButton.setOnClickListener(new CommentReplyListener(this, comment));

		// Loads the avatar as an avatarSize square and shows the default photo until it arrives.
		ImageLoader.getInstance(context).displayImage(holder.avatar,
				comment.getAvatarThumbnailId(),
				R.drawable.user_photo_default, avatarSize, avatarSize);

		// The quoted block is hidden when there is no replied comment; otherwise a recycled row
		// would still show the previous comment's quote.
		if (comment.getRepliedComment() != null) {
			holder.replyLayout.setVisibility(View.VISIBLE);
			holder.replyName.setText(comment.getRepliedComment()
					.getCreatorName());
			holder.replyContent.setText(AppUtils.decodeBase64(comment
					.getRepliedComment().getContent()));
			holder.replyLocation.setText(comment.getRepliedComment()
					.getLocation());
		} else {
			holder.replyLayout.setVisibility(View.GONE);
		}

		return convertView;
	}
}
