package com.norveren.app.datepicker.wheelview;

/**
 * Applies the scroller's motion to the wheel: the offset moves, is kept within one wheel height,
 * and is brought back to an item when the motion ends.
 */
class ScrollerCallback implements ScrollerListener {
	final WheelView wheel;

	ScrollerCallback(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public void onStarted() {
		wheel.isScrolling = true;
		wheel.notifyChangingStart();
	}

	@Override
	public void onScroll(int distance) {
		wheel.scrollBy(distance);
		int height = wheel.getHeight();
		if (wheel.scrollOffset > height) {
			wheel.scrollOffset = height;
			wheel.scroller.stopScrolling();
		} else if (wheel.scrollOffset < -height) {
			wheel.scrollOffset = -height;
			wheel.scroller.stopScrolling();
		}
	}

	@Override
	public void onFinished() {
		if (wheel.isScrolling) {
			wheel.notifyChangingEnd();
			wheel.isScrolling = false;
		}
		wheel.scrollOffset = 0;
		wheel.invalidate();
	}

	@Override
	public void onJustify() {
		if (Math.abs(wheel.scrollOffset) > WheelScroller.MIN_DELTA_FOR_SCROLLING) {
			wheel.scroller.scroll(wheel.scrollOffset, 0);
		}
	}
}
