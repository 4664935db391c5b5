/*
 * Stand-in for the app's notification server (ws://www.service.example/tea/ws/notification/
 * {sessionid}/{token}), which cannot be had. It keeps the open sockets of each user and sends a user
 * each notice as a text frame holding Base64(UTF-8 text), which the app's PushListener decodes. A
 * notice for a user with no open socket waits and goes out when the user connects.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;

final class Notifier {

	private final Map<Long, Set<Session>> open = new HashMap<>();
	private final Map<Long, List<String>> waiting = new HashMap<>();
	private final Map<Long, List<String>> issued = new HashMap<>();

	/** records a notice for the user and sends it to each of the user's open sockets */
	synchronized void notify(long userId, String text) {
		System.out.println("[TeaBackend] notice to user " + userId + ": " + text);
		issued.computeIfAbsent(userId, k -> new ArrayList<>()).add(text);
		Set<Session> sockets = open.get(userId);
		if (sockets == null || sockets.isEmpty()) {
			waiting.computeIfAbsent(userId, k -> new ArrayList<>()).add(text);
			return;
		}
		for (Session s : sockets) {
			send(s, text);
		}
	}

	/** every notice issued to the user so far, in plain text */
	synchronized List<String> issued(long userId) {
		List<String> l = issued.get(userId);
		return l == null ? new ArrayList<String>() : new ArrayList<String>(l);
	}

	synchronized boolean isConnected(long userId) {
		Set<Session> sockets = open.get(userId);
		return sockets != null && !sockets.isEmpty();
	}

	private synchronized void opened(long userId, Session s) {
		open.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(s);
		List<String> w = waiting.remove(userId);
		if (w != null) {
			for (String text : w) {
				send(s, text);
			}
		}
	}

	private synchronized void closed(long userId, Session s) {
		Set<Session> sockets = open.get(userId);
		if (sockets != null) {
			sockets.remove(s);
		}
	}

	synchronized void closeAll() {
		for (Set<Session> sockets : open.values()) {
			for (Session s : new ArrayList<>(sockets)) {
				s.close();
			}
		}
		open.clear();
	}

	private static void send(Session s, String text) {
		if (s.isOpen()) {
			s.getRemote().sendStringByFuture(
					Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
		}
	}

	/** the socket of one signed-in user */
	final class Socket extends WebSocketAdapter {
		private final long userId;

		Socket(long userId) {
			this.userId = userId;
		}

		@Override
		public void onWebSocketConnect(Session session) {
			super.onWebSocketConnect(session);
			opened(userId, session);
		}

		@Override
		public void onWebSocketClose(int statusCode, String reason) {
			Session s = getSession();
			super.onWebSocketClose(statusCode, reason);
			if (s != null) {
				closed(userId, s);
			}
		}
	}
}
