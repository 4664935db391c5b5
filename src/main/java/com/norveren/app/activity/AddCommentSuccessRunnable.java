package com.norveren.app.activity;

import android.app.Activity;
import android.content.Intent;

import com.telvivia.app.R;
import com.norveren.app.util.ToastUtils;

class AddCommentSuccessRunnable implements Runnable {
	final AddCommentListener listener;

	AddCommentSuccessRunnable(AddCommentListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		ToastUtils.showToast(R.string.add_comment_success);
		Intent intent = new Intent();
		// Only one share_action is sent. WeChat wins over Weibo, and Weibo over friends. If no box
		// is checked, the intent has no share_action.
		if (listener.activity.shareWechatRadio.isChecked()) {
			intent.putExtra("share_action", GDAddCommentActivity.SHARE_ACTION_WECHAT);
		} else {
			if (listener.activity.shareWeiboRadio.isChecked()) {
				intent.putExtra("share_action", GDAddCommentActivity.SHARE_ACTION_WEIBO);
			} else {
				if (listener.activity.shareFriendsRadio.isChecked()) {
					intent.putExtra("share_action",
							GDAddCommentActivity.SHARE_ACTION_FRIENDS);
				}
			}
		}

		// RESULT_OK is returned even when nothing is to be shared.
		listener.activity.setResult(Activity.RESULT_OK, intent);
		listener.activity.finish();
	}
}
