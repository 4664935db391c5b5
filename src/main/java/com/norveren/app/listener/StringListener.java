/*
 * Result callback carrying either a string on success or a message on failure.
 */
package com.norveren.app.listener;

public interface StringListener {
	void onSucceeded(String string);
	void onFailed(String message);
}
