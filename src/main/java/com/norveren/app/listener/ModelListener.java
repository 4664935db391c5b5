/*
 * Receiver of each non-null model that ModelDispatcher broadcasts to its registered listeners.
 */
package com.norveren.app.listener;

import com.norveren.app.model.GDBaseModel;

public interface ModelListener {
	
	/**
	 * 响应消息事件
	 * @param model
	 */
	void onModelReceived(GDBaseModel model);
}
