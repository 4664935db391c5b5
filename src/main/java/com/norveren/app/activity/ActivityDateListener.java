/*
 * Date picker callback for the start time: shows the readable text in the time view and keeps the
 * raw date string as beginTime.
 */
package com.norveren.app.activity;

import com.norveren.app.datepicker.wheelview.OnDateSelectListener;

class ActivityDateListener implements OnDateSelectListener{
	final GDCreateTeaActivityActivity activity;
	ActivityDateListener(GDCreateTeaActivityActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDateChanged(String dateInfo, String readableInfo) {
		activity.timeView.setText(readableInfo);
		activity.beginTime = dateInfo; 
	}
}
