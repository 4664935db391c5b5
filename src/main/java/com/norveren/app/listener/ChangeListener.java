/*
 * Single no-argument callback that ChangeNotifier invokes on each registered listener.
 */
package com.norveren.app.listener;

public interface ChangeListener {
	public void onChanged();
}
