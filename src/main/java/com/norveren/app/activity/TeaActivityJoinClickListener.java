/*
 * Routes clicks on GDTeaActivityJoinActivity's buttons by view identity: submitButton calls
 * submitJoin, cancelButton closes the screen, and any other view is ignored.
 */
package com.norveren.app.activity;

import android.view.View;

class TeaActivityJoinClickListener implements View.OnClickListener {
	final GDTeaActivityJoinActivity activity;
	@Override
	public void onClick(View view) {
		if (view == activity.submitButton) {//确认
			activity.submitJoin();
		}else if (view == activity.cancelButton){//取消
			activity.finish();
		}
	}

	TeaActivityJoinClickListener(GDTeaActivityJoinActivity activity) {
		this.activity = activity;
	}
	
	
}
