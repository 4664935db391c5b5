package com.norveren.app.listener;

/**
 * Callbacks for start, stop and reset.
 */
public interface StateListener {
	
	public void onStart();
	
	public void onStop();
	
	public void onReset();
}
