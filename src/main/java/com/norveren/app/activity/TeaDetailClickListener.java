/*
 * Handles the buttons on GDTeaActivityDetailActivity, matched by view identity; a view matching
 * none of them does nothing. Joining needs a logged-in user and an open request period, then opens
 * the join screen for a result. Commenting opens GDAddCommentActivity for a result. The other
 * buttons close the screen, show the title menu or open the dialer.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telvivia.app.R;
import com.norveren.app.manager.UserManager;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.ToastUtils;

class TeaDetailClickListener implements View.OnClickListener {
	final GDTeaActivityDetailActivity activity;
	@Override
	public void onClick(View view) {
		if (view == activity.joinButton) {//参加活动
			if (UserManager.getInstance().isLoggedIn()) {
				// Login is checked before the period, so a logged-out user always gets the logon
				// message.
				if (AppUtils.isPastTime(activity.teaActivity.getRequestPeriod())) {
					ToastUtils.showToast(R.string.join_tea_activity_time_over);
				}else {
					Intent intent = new Intent();
					intent.setClass(activity, GDTeaActivityJoinActivity.class);
					intent.putExtra("activity_model", activity.teaActivity);
					activity.startActivityForResult(intent, 2);
				}
			}else {
				ToastUtils.showToast(R.string.join_tea_activity_need_logon);
			}
		}else if (view == activity.commentButton) {//发评论
			Intent intent = new Intent(activity, GDAddCommentActivity.class);
			intent.putExtra("comment_target_object", activity.teaActivity);
			activity.startActivityForResult(intent, GDAddCommentActivity.REQUEST_CODE_SHARE);
		}else if (view == activity.backButton) {//返回
			activity.finish();
		}else if (view == activity.moreButton) {//标题栏更多
			activity.titlePopup.showAbove(activity.titleBarView);
		}else if (view == activity.phoneView) {//电话
			// ACTION_DIAL fills in the host's number in the dialer without placing the call.
			Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + activity.teaActivity.getHostPhoneNumber()));
			phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(phoneIntent);
		}
	}

	TeaDetailClickListener(GDTeaActivityDetailActivity activity) {
		this.activity = activity;
	}
	
	
}
