package com.norveren.app.widget;

/**
 * Told when the user swipes the screen closed.
 */
public interface SwipeCloseCallback {

	public abstract void onSwipeClose();
}
