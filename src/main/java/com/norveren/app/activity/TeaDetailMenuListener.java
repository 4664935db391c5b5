/*
 * Acts on items chosen from GDTeaActivityDetailActivity's title menu. Tags 6 and 5 act only when
 * canManageActivity returns true; tags 1, 2 and 4 have no such check. Tag 6 asks for input through
 * cancelReasonListener, 1 opens the request list, 2 calls praiseActivity, 5 opens
 * GDCreateTeaActivityActivity for a result, and 4 shows the share popup.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.view.Gravity;

import com.telvivia.app.R;
import com.norveren.app.util.AppUtils;
import com.norveren.app.widget.SharePopupWindow;
import com.norveren.app.widget.ActionItem;
import com.norveren.app.widget.TitlePopupItemSelectListener;

class TeaDetailMenuListener implements TitlePopupItemSelectListener {
	final GDTeaActivityDetailActivity activity;
	@Override
	public void onPopupItemSelected(ActionItem item,
			int position) {
		// Dispatches on the tag, not on position. Ids not listed here do nothing.
		switch (item.tag) {
		case 6:
			if (activity.canManageActivity()) {
				AppUtils.showInputDialog(activity, R.string.activity_confirm_cancel_alert_title, activity.cancelReasonListener);
			}
			break;
		case 1:
			Intent intent = new Intent();
			intent.setClass(activity, GDTeaActivityRequestListActivity.class);
			intent.putExtra("activity_model", activity.teaActivity);
			activity.startActivity(intent);
			break;
		case 2:
			activity.praiseActivity();
			break;
		case 5:
			if (activity.canManageActivity()) {
				// Named modifyIntent because every case of a switch shares one scope with the
				// intent declared under case 1. edit_mode 1 and request code 1 go with it.
				Intent modifyIntent = new Intent();
				modifyIntent.setClass(activity, GDCreateTeaActivityActivity.class);
				modifyIntent.putExtra("activity_model", activity.teaActivity);
				modifyIntent.putExtra("edit_mode", 1);
				activity.startActivityForResult(modifyIntent, 1);
			}
			break;
		case 4:
			SharePopupWindow sharePopupWindow = new SharePopupWindow(activity, activity.shareListener);
			sharePopupWindow.showAtLocation((android.view.View) activity.findViewById(R.id.news_detail_view),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}

	TeaDetailMenuListener(GDTeaActivityDetailActivity activity) {
		this.activity = activity;
	}
	
}
