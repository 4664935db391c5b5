/*
 * Date picker callback for the end time: shows the readable text in the end time view and keeps
 * the raw date string as requestPeriod.
 */
package com.norveren.app.activity;

import com.norveren.app.datepicker.wheelview.OnDateSelectListener;

class EndDateSelectListener implements OnDateSelectListener{
	final GDCreateTeaActivityActivity activity;
	EndDateSelectListener(GDCreateTeaActivityActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDateChanged(String dateInfo, String readableInfo) {
		activity.endTimeView.setText(readableInfo);
		activity.requestPeriod = dateInfo; 
	}
}
