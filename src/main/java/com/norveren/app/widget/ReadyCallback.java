package com.norveren.app.widget;

/**
 * Signals that something has become ready.
 */
public interface ReadyCallback {

	public abstract void onReady();
}
