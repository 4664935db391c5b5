/*
 * Lazily created singleton that keeps ChangeListener registrations. When notifyListeners runs, it
 * calls onChanged on each of them in registration order.
 */
package com.norveren.app.manager;

import com.norveren.app.listener.ChangeListener;
import com.norveren.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeNotifier {
	
	private static ChangeNotifier instance;
	private List<ChangeListener> listeners;
	
	ChangeNotifier() {
		listeners = new ArrayList<ChangeListener>();
	}
	
	public static ChangeNotifier getInstance() {
		if (null == instance) {
			instance = new ChangeNotifier();
		}
		return instance;
	}
	
	public void addListener(ChangeListener listener) {
		
		// A duplicate registration, judged by equals, is ignored and not logged.
		if (!listeners.contains(listener)) {
			
			listeners.add(listener);
			
			LogUtils.logDebug("register listener " + listener.hashCode());
		}
	}
	
	public void notifyListeners() {
		
		for (ChangeListener listener : listeners) {
			listener.onChanged();
		}
	}
	
	public void removeListener(ChangeListener listener) {
		
		// Logs the unregistration even when the listener was never registered.
		listeners.remove(listener);
		LogUtils.logDebug("unregister listener " + listener.hashCode());
	}
}
