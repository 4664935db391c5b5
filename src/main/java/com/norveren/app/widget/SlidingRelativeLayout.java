package com.norveren.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Screen root that closes on a swipe to the right: a mainly horizontal drag is taken from the
 * children (vertical drags still scroll the list and the web view), and when it ends to the right
 * past a quarter of the width the callback's onSwipeClose runs.
 */
public class SlidingRelativeLayout extends RelativeLayout {

	private SwipeCloseCallback callback;
	private final int touchSlop;
	private float downX;
	private float downY;

	public SlidingRelativeLayout(Context context) {
		this(context, null);
	}

	public SlidingRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setCallback(SwipeCloseCallback callback) {
		this.callback = callback;
	}

	private static SwipeDirection direction(float dx, float dy) {
		if (Math.abs(dx) > Math.abs(dy)) {
			return dx > 0 ? SwipeDirection.Right : SwipeDirection.Left;
		}
		return dy > 0 ? SwipeDirection.Down : SwipeDirection.Up;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			// Taken only when clearly horizontal, so vertical scrolling stays with the children.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(dy)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (direction(dx, dy) == SwipeDirection.Right && dx > getWidth() / 4f) {
				callback.onSwipeClose();
			}
			break;
		}
		return true;
	}
}
