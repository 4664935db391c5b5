package com.norveren.app.listener;

/**
 * Receives a new status value as an int.
 */
public interface StatusListener {
	
	public void onStatusChanged(int status);
}
