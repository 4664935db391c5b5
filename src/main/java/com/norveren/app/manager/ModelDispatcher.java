/*
 * Broadcasts received models to registered ModelListeners in registration order, keeping each
 * listener once as judged by equals. getInstance returns a lazily created shared instance, but the
 * public constructor also allows separate dispatchers with their own listener lists.
 */
package com.norveren.app.manager;

import com.norveren.app.listener.ModelListener;
import com.norveren.app.model.GDBaseModel;
import com.norveren.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ModelDispatcher {

	private List<ModelListener> listeners;
	private static ModelDispatcher instance;
	
	public ModelDispatcher() {
		listeners = new ArrayList<ModelListener>();
	}
	
	public static ModelDispatcher getInstance() {
		
		if (null == instance) {
			instance = new ModelDispatcher();
		}
		
		return instance;
	}
	
	public void addListener(ModelListener listener) {
		
		if (!listeners.contains(listener)) {
			
			listeners.add(listener);
			LogUtils.logDebug("register listener " + listener.hashCode());
		}
	}
	
	public void dispatchModel(GDBaseModel model) {
		
		// A null model is dropped without reaching any listener.
		if (model != null) {
			
			for (ModelListener listener : listeners) {
				listener.onModelReceived(model);
			}
		}
	}
	
	public void removeListener(ModelListener listener) {
		
		listeners.remove(listener);
		LogUtils.logDebug("unregister listener " + listener.hashCode());
	}
}
