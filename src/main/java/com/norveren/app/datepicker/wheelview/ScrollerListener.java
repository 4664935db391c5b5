package com.norveren.app.datepicker.wheelview;

/**
 * What a WheelScroller reports to its wheel.
 */
public interface ScrollerListener {

	/** The wheel moved by distance pixels (positive: content moves down). */
	void onScroll(int distance);

	void onStarted();

	void onFinished();

	/** The motion ended between two items: the wheel should settle on one. */
	void onJustify();
}
