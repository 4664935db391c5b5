package com.norveren.app.push;

/**
 * 推送连接的回调，都在主线程上调用。子类只覆盖需要的方法。
 */
public abstract class PushHandler {

	/**
	 * The websocket is open.
	 */
	public void onConnected() {
	}

	/**
	 * The websocket is closed, or could not be opened.
	 * 
	 * @param code the websocket close code (-1 when it never connected)
	 * @param reason the close reason, may be empty
	 */
	public void onDisconnected(int code, String reason) {
	}

	/**
	 * A text message arrived; the server sends it Base64 encoded.
	 */
	public void onMessage(String text) {
	}
}
