/*
 * Click handler for the tea suit screen: submit calls submitSuit, while both back and cancel show
 * the same cancel confirmation dialog with the activity's cancel callback.
 */
package com.norveren.app.activity;

import android.view.View;

import com.telvivia.app.R;
import com.norveren.app.util.AppUtils;

class SuitClickListener implements View.OnClickListener {

	final GDCreateTeaSuitActivity activity;

	SuitClickListener(GDCreateTeaSuitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.backButton) {
			AppUtils.showMessageDialog(activity, R.string.create_tea_table_cancel_dialog_title, activity.cancelDialogCallback);
		} else if (v == activity.submitButton) {
			activity.submitSuit();
		} else if (v == activity.cancelButton) {
			AppUtils.showMessageDialog(activity, R.string.create_tea_table_cancel_dialog_title, activity.cancelDialogCallback);
		}
	}

}
