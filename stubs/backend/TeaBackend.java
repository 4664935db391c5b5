/*
 * Stand-in for the app's backend at www.service.example, which cannot be had: the REST service
 * (/tea/rest/...), its web pages (/tea/rest/news/{id}.htm, /tea/rest/news-introduction/{id}.htm,
 * /tea/introduction/.ActivityIntroduction.fo, /tea/introduction/.TeaSuiteIntroduction.fo), the
 * notification websocket (/tea/ws/notification/{sessionid}/{token}), and the web API of the WeChat
 * sign-in service (/sns/oauth2/access_token, /sns/userinfo) that WechatLogin calls, and the QQ and
 * Weibo avatar pictures the SDK stand-ins point at (/avatars/...). It runs on
 * embedded Jetty, bound to 127.0.0.1 only, started in-process by the start and by tests
 * (TeaBackend.start(0)) or on its own (main, optional port argument).
 *
 * The starting state comes from the seed file stubs/backend/seed.json: from the system property
 * tea.backend.seed when set, else the class-path resource backend/seed.json when stubs/ is also a
 * resource root, else the file stubs/backend/seed.json under the working directory.
 *
 * Response headers errorcode, sessionid and systemtime are written in lowercase, as the app's
 * BaseServiceResponse matches them; request headers are read case-insensitively.
 */
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

public final class TeaBackend {

	private static final String REST = "/tea/rest/";
	private static final String SOCKET = "/tea/ws/notification/";

	private final Store store = new Store();
	private final Server server;
	private final int port;

	private TeaBackend(int port) throws Exception {
		store.seed(readSeed());
		QueuedThreadPool threads = new QueuedThreadPool();
		threads.setName("tea-backend");
		threads.setDaemon(true);
		server = new Server(threads);
		HttpConfiguration config = new HttpConfiguration();
		config.setSendServerVersion(false);
		ServerConnector connector = new ServerConnector(server, new HttpConnectionFactory(config));
		connector.setHost("127.0.0.1");
		connector.setPort(port);
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
		context.setContextPath("/");
		context.addServlet(new ServletHolder(new SocketServlet()), SOCKET + "*");
		context.addServlet(new ServletHolder(new HttpServletImpl()), "/");
		server.setHandler(context);
		server.start();
		this.port = connector.getLocalPort();
		System.out.println("[TeaBackend] listening on " + getBaseUrl());
	}

	/** starts a server on 127.0.0.1; port 0 takes a free port */
	public static TeaBackend start(int port) {
		try {
			return new TeaBackend(port);
		} catch (Exception e) {
			throw new IllegalStateException("TeaBackend did not start", e);
		}
	}

	public int getPort() {
		return port;
	}

	/** "http://127.0.0.1:PORT", the address the app's service and WeChat settings point at */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + port;
	}

	public void stop() {
		store.notifier.closeAll();
		try {
			server.stop();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** the last SMS code issued to the phone (no SMS is sent), or null */
	public String lastSmsCode(String phone) {
		return store.lastSmsCode(phone);
	}

	/** the plain texts of the notices issued to the user so far */
	public List<String> notifications(long userId) {
		return store.notifier.issued(userId);
	}

	/** whether the user has a notification socket open */
	public boolean isSubscribed(long userId) {
		return store.notifier.isConnected(userId);
	}

	/** the texts of the feedback received so far */
	public List<String> feedback() {
		return store.feedback();
	}

	/** publishes a client release, as answered by GET client/version */
	public void setClientVersion(String latestVersion, String compatibleVersion, String... newFeatures) {
		store.setVersion(latestVersion, compatibleVersion, newFeatures);
	}

	public static void main(String[] args) throws Exception {
		TeaBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		backend.server.join();
	}

	private static String readSeed() throws IOException {
		String property = System.getProperty("tea.backend.seed");
		if (property != null) {
			return new String(Files.readAllBytes(Paths.get(property)), StandardCharsets.UTF_8);
		}
		try (InputStream in = TeaBackend.class.getResourceAsStream("/backend/seed.json")) {
			if (in != null) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		Path file = Paths.get("stubs", "backend", "seed.json");
		if (!Files.exists(file)) {
			throw new IOException("seed file not found: " + file.toAbsolutePath());
		}
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	/** the REST service, the web pages and the WeChat web API */
	private final class HttpServletImpl extends HttpServlet {
		private static final long serialVersionUID = 1L;

		@Override
		protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
			String path = (request.getServletPath() + (request.getPathInfo() == null ? "" : request.getPathInfo()))
					.replaceAll("/{2,}", "/");
			Store.Req q = new Store.Req();
			q.method = request.getMethod();
			q.header = request::getHeader;
			q.contentType = request.getContentType();
			q.base = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort();
			parseQuery(request.getQueryString(), q);
			if (q.method.equals("PUT") || q.method.equals("POST")) {
				q.raw = request.getInputStream().readAllBytes();
			}
			Store.Reply r;
			try {
				r = route(path, q);
			} catch (RuntimeException e) {
				e.printStackTrace();
				r = new Store.Reply();
				r.status = 500;
				r.errorCode = 1;
			}
			response.setStatus(r.status);
			if (r.restHeaders) {
				response.setHeader("errorcode", String.valueOf(r.errorCode));
				response.setHeader("systemtime", String.valueOf(System.currentTimeMillis()));
				if (r.sessionId != null) {
					response.setHeader("sessionid", r.sessionId);
				}
			}
			byte[] body = r.bytes != null ? r.bytes : r.json.toString().getBytes(StandardCharsets.UTF_8);
			response.setContentType(r.contentType);
			response.setContentLength(body.length);
			response.getOutputStream().write(body);
		}
	}

	private Store.Reply route(String path, Store.Req q) {
		if (path.startsWith(REST)) {
			q.path = path.substring(REST.length());
			return store.rest(q);
		} else if (path.equals("/tea/introduction/.ActivityIntroduction.fo")) {
			return store.activityPage(q.query.get("activityId"));
		} else if (path.equals("/tea/introduction/.TeaSuiteIntroduction.fo")) {
			return store.suitePage(q.query.get("suiteId"));
		} else if (path.equals("/sns/oauth2/access_token")) {
			return store.wechatAccessToken(q);
		} else if (path.equals("/sns/userinfo")) {
			return store.wechatUserInfo(q);
		} else if (path.startsWith("/avatars/")) { // the QQ and Weibo avatars (setting tea.sdk.avatar.base)
			Store.Reply r = new Store.Reply();
			r.bytes = Png.draw(path, 100, 100);
			r.contentType = "image/png";
			r.restHeaders = false;
			return r;
		}
		Store.Reply r = new Store.Reply();
		r.status = 404;
		r.errorCode = 1;
		return r;
	}

	private static void parseQuery(String query, Store.Req q) throws UnsupportedEncodingException {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			q.query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	/** /tea/ws/notification/{sessionid}/{token}: a socket for the user of the token or session */
	private final class SocketServlet extends WebSocketServlet {
		private static final long serialVersionUID = 1L;

		@Override
		public void configure(WebSocketServletFactory factory) {
			factory.getPolicy().setIdleTimeout(TimeUnit.HOURS.toMillis(24));
			factory.setCreator((request, response) -> {
				String rest = request.getRequestURI().getPath();
				rest = rest.substring(rest.indexOf(SOCKET) + SOCKET.length());
				int slash = rest.indexOf('/');
				String sessionId = slash < 0 ? rest : rest.substring(0, slash);
				String token = slash < 0 ? null : rest.substring(slash + 1);
				Long userId = store.socketUser(sessionId, token);
				if (userId == null) {
					try {
						response.sendForbidden("unknown token and session");
					} catch (IOException e) {
						// the refusal could not be written; the connection closes anyway
					}
					return null;
				}
				return store.notifier.new Socket(userId);
			});
		}
	}
}
