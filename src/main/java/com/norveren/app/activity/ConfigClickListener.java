/*
 * Single click handler for the settings screen: it compares the clicked view against the
 * activity's fields and runs the matching action, such as logging out, opening the feedback, about
 * or account-binding screens, showing the text size or clear cache dialogs, or sending the user to
 * an app store to rate the app.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telvivia.app.R;
import com.norveren.app.manager.UserManager;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.ToastUtils;

class ConfigClickListener implements View.OnClickListener {
	final GDConfigActivity activity;

	ConfigClickListener(GDConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.logoutButton) {
			// 退出登录
			UserManager.getInstance().logout();
			activity.logoutButton.setVisibility(View.GONE);
			activity.finish();
		} else if (v == activity.feedbackLayout) {
			// 反馈
			Intent intent = new Intent();
			intent.setClass(activity, GDFeedBackActivity.class);
			activity.startActivity(intent);
		} else if (v == activity.articleTextSizeLayout) {
			activity.showArticleSizeDialog();
		} else if (v == activity.clearCacheLayout) {
			activity.showClearCacheDialog();
		} else if (v == activity.evaluationLayout) {
			// 应用评分
			if (AppUtils.isAppInstalled(activity, "com.qihoo.appstore") // 360
					|| AppUtils.isAppInstalled(activity, "com.wandoujia.phonenix2") // 豌豆荚
					|| AppUtils.isAppInstalled(activity, "com.tencent.android.qqdownloader") // 应用宝
			) {
				// The store page is opened only when at least one of the three listed store
				// packages is installed; otherwise the same not-found toast is shown.
				try {
					// The market URI names this app's own package, so the store shows its detail
					// page; a failure to start it also ends in the toast.
					Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());

					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				} catch (Exception e) {
					ToastUtils.showToast(R.string.no_market_found);
				}
			} else {
				ToastUtils.showToast(R.string.no_market_found);
			}
		} else if (v == activity.aboutUsLayout) {
			// 关于
			Intent intent = new Intent();
			intent.setClass(activity, GDAboutActivity.class);
			activity.startActivity(intent);
		} else if (v == activity.shareInfoLayout) {
			// 绑定第三方账号
			Intent intent = new Intent();
			intent.setClass(activity, GDBindShareAccountActivity.class);
			activity.startActivity(intent);
		}
	}

}
