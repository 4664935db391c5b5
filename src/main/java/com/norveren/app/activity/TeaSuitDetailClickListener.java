/*
 * Dispatches clicks on GDTeaSuitDetailActivity's controls by view identity; unmatched views do
 * nothing. Praise and favorite call into the activity, and comment opens GDAddCommentActivity for
 * the suit with REQUEST_CODE_SHARE. The comment area scrolls the comment list to the top, back
 * finishes, and forward shows the share popup.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.telvivia.app.R;
import com.norveren.app.widget.SharePopupWindow;

class TeaSuitDetailClickListener implements View.OnClickListener {
	final GDTeaSuitDetailActivity activity;
	@Override
	public void onClick(View view) {
		if (view == activity.praiseButton) {
			activity.sendPraise();
		}else if (view == activity.favoriteButton) {
			// collectSuit runs TeaSuitCollectTask, which adds or removes the favorite.
			activity.collectSuit();
		}else if (view == activity.commentButton) {//评论
			Intent intent = new Intent(activity, GDAddCommentActivity.class);
			intent.putExtra("comment_target_object", activity.suit);
			activity.startActivityForResult(intent, GDAddCommentActivity.REQUEST_CODE_SHARE);
		}else if (view == activity.commentLayout) {
			activity.commentListView.scrollToTop();
		}else if (view == activity.backButton) {//返回
			activity.finish();
		}else if (view == activity.forwardButton) {
			SharePopupWindow sharePopupWindow = new SharePopupWindow(activity, activity.shareListener);
			// The popup is shown at the bottom centre of news_detail_view with no offset.
			sharePopupWindow.showAtLocation((View) activity.findViewById(R.id.news_detail_view),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	TeaSuitDetailClickListener(GDTeaSuitDetailActivity activity) {
		this.activity = activity;
	}
	
	
}
