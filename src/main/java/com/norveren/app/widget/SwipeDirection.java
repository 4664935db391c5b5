package com.norveren.app.widget;

/**
 * Swipe directions; comments name each one.
 */
enum SwipeDirection {

	/** 向左滑动 **/
	Left,
	/** 向右滑动 **/
	Right,
	/** 向上滑动 **/
	Up,
	/** 向下滑动 **/
	Down;
}
