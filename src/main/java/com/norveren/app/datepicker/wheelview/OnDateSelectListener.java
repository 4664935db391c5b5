package com.norveren.app.datepicker.wheelview;

/**
 * Receives the date-time picked in a DateTimePicker.
 */
public interface OnDateSelectListener {

	/**
	 * @param dateInfo the value in "yyyy-MM-dd HH:mm:ss" (AppUtils.dateFormat), for the server
	 * @param readableInfo the same moment for display
	 */
	public void onDateChanged(String dateInfo, String readableInfo);
}
