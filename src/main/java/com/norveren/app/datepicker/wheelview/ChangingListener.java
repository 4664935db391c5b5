package com.norveren.app.datepicker.wheelview;

/**
 * Told when the wheel starts and stops turning.
 */
public interface ChangingListener {

	void onChangingStarted(WheelView wheel);

	void onChangingFinished(WheelView wheel);
}
