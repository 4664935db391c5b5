package com.norveren.app.push;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 推送连接：一个到通知地址的 websocket。连接在后台线程上建立，回调交给主线程上的 PushHandler。
 */
public class PushConnection {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private PushClient client;

	/**
	 * Opens a websocket to wsUri (ws:// or wss://) and reports to handler. The call returns at
	 * once; handler.onConnected follows when the socket is open.
	 * 
	 * @throws PushException when the URI is not valid
	 */
	public void connect(String wsUri, PushHandler handler) throws PushException {
		URI uri;
		try {
			uri = new URI(wsUri);
		} catch (URISyntaxException e) {
			throw new PushException("invalid websocket URI: " + wsUri, e);
		}

		client = new PushClient(uri, handler);
		client.connect();
	}

	/**
	 * True while the socket is open or still opening, so a second connect is not started meanwhile.
	 */
	public boolean isConnected() {
		PushClient current = client;
		return current != null && !current.closed;
	}

	/**
	 * Closes the socket; the handler then gets onDisconnected.
	 */
	public void disconnect() {
		client.close();
	}

	private void post(Runnable runnable) {
		mainHandler.post(runnable);
	}

	/**
	 * One websocket; its callbacks come on the socket's own thread and are posted to the main
	 * looper.
	 */
	private class PushClient extends WebSocketClient {

		private final PushHandler handler;

		volatile boolean closed;

		PushClient(URI uri, PushHandler handler) {
			super(uri);
			this.handler = handler;
		}

		@Override
		public void onOpen(ServerHandshake handshake) {
			post(new Runnable() {
				@Override
				public void run() {
					handler.onConnected();
				}
			});
		}

		@Override
		public void onMessage(final String message) {
			post(new Runnable() {
				@Override
				public void run() {
					handler.onMessage(message);
				}
			});
		}

		@Override
		public void onClose(final int code, final String reason, boolean remote) {
			closed = true;
			post(new Runnable() {
				@Override
				public void run() {
					handler.onDisconnected(code, reason);
				}
			});
		}

		@Override
		public void onError(Exception e) {
			// onClose follows every error that ends the connection.
			e.printStackTrace();
		}
	}
}
