package com.norveren.app.datepicker.wheelview;

/**
 * Told when the wheel's current item changes.
 */
public interface ItemChangeListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
