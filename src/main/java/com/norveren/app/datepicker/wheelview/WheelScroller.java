/*
 * Converts touch events into ScrollerListener calls. A drag reports each whole-pixel finger move
 * straight away. A fling or a scroll(...) call instead drives a Scroller that is advanced by
 * messages posted to AnimationHandler, and each step reports the change since the previous one.
 * When a scroll chain ends, the same loop runs as a justify chain, which ends in onFinished. The
 * scrolling flag pairs each onStarted with one onFinished.
 */
package com.norveren.app.datepicker.wheelview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Turns touches into wheel motion: a drag scrolls directly, a fling keeps scrolling with
 * deceleration, and when the motion ends the wheel is asked to justify onto an item.
 */
public class WheelScroller {

	/**
	 * Because positions are ints, a value of 1 makes step stop only when currY equals the final Y
	 * exactly.
	 */
	public static final int MIN_DELTA_FOR_SCROLLING = 1;

	private static final int SCROLLING_DURATION = 400;
	/**
	 * The message code also selects what step does once the Scroller finishes.
	 */
	private static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;

	final ScrollerListener listener;
	final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final Handler animationHandler = new AnimationHandler(this);
	/**
	 * Holds the Scroller's Y at the previous step. It is reset to 0 before every startScroll or
	 * fling, because both start at 0.
	 */
	int lastScrollY;
	/**
	 * Moved only when a whole pixel has been reported, so sub-pixel moves add up instead of being
	 * lost.
	 */
	private float lastTouchedY;
	private boolean scrolling;

	public WheelScroller(Context context, ScrollerListener listener) {
		this.listener = listener;
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new FlingListener(this));
		gestureDetector.setIsLongpressEnabled(false);
	}

	/**
	 * Scrolls by distance pixels over time ms (0: the default duration).
	 */
	public void scroll(int distance, int time) {
		scroller.forceFinished(true);
		lastScrollY = 0;
		// Example: scroll(120, 0) runs from 0 to 120 over 400 ms. Since step reports lastScrollY -
		// currY, the listener receives negative deltas that sum to -120.
		scroller.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLLING_DURATION);
		setNextMessage(MESSAGE_SCROLL);
		startScrolling();
	}

	public void stopScrolling() {
		scroller.forceFinished(true);
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = event.getY();
			// A touch halts any running animation and drops its queued steps, so the finger takes
			// over.
			scroller.forceFinished(true);
			clearMessages();
			break;
		case MotionEvent.ACTION_MOVE:
			// The int cast truncates toward zero, so a 0.6 px move reports nothing.
			int distanceY = (int) (event.getY() - lastTouchedY);
			if (distanceY != 0) {
				startScrolling();
				listener.onScroll(distanceY);
				lastTouchedY = event.getY();
			}
			break;
		}
		// Every event goes to the detector. An UP that it reports as a fling is justified after
		// the fling animation ends. Any other UP, such as a tap, justifies at once.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	void fling(float velocityY) {
		lastScrollY = 0;
		// The velocity is negated so that a downward fling yields positive deltas in step, the
		// same sign a downward drag gives.
		scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
		setNextMessage(MESSAGE_SCROLL);
	}

	private void setNextMessage(int message) {
		// Clearing first keeps at most one step chain queued.
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	private void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	/**
	 * One animation step: report the distance moved since the last step, then go on, justify
	 * after a scroll, or finish after a justify.
	 */
	void step(int what) {
		scroller.computeScrollOffset();
		int currY = scroller.getCurrY();
		int delta = lastScrollY - currY;
		lastScrollY = currY;
		if (delta != 0) {
			listener.onScroll(delta);
		}
		if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
			scroller.forceFinished(true);
		}
		if (!scroller.isFinished()) {
			animationHandler.sendEmptyMessage(what);
		} else if (what == MESSAGE_SCROLL) {
			justify();
		} else {
			finishScrolling();
		}
	}

	private void justify() {
		// If onJustify starts an animation through scroll, that MESSAGE_SCROLL is replaced here.
		// The animation then runs as a justify chain and ends with onFinished instead of
		// justifying again.
		listener.onJustify();
		setNextMessage(MESSAGE_JUSTIFY);
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			listener.onStarted();
		}
	}

	private void finishScrolling() {
		if (scrolling) {
			listener.onFinished();
			scrolling = false;
		}
	}

	/**
	 * Uses the no-argument Handler constructor, so steps run on the looper of the thread that
	 * built the WheelScroller.
	 */
	static class AnimationHandler extends Handler {
		final WheelScroller owner;

		AnimationHandler(WheelScroller owner) {
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			owner.step(msg.what);
		}
	}

	static class FlingListener extends GestureDetector.SimpleOnGestureListener {
		final WheelScroller owner;

		FlingListener(WheelScroller owner) {
			this.owner = owner;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Drags are handled in onTouchEvent.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			owner.fling(velocityY);
			return true;
		}
	}
}
