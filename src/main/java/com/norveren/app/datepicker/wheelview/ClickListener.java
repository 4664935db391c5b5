package com.norveren.app.datepicker.wheelview;

/**
 * Told when an item other than the current one is tapped.
 */
public interface ClickListener {

	void onItemClicked(WheelView wheel, int itemIndex);
}
