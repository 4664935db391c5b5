package com.norveren.app.listener;

/**
 * Receives a web view's rendered content height in pixels.
 */
public interface ContentHeightListener {
	
	public void onContentHeightChanged(int height);
}
