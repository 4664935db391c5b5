/*
 * Stand-in for the app's REST backend (http://www.service.example/tea/rest/) and for the web API of
 * the WeChat sign-in service (https://api.weixin.qq.com/sns/...), which cannot be had: the in-memory
 * state and its rules. Every answer is worked out from this state; it starts from the seed file.
 * Paths, header and body fields, JSON keys and error codes are those the app's ServiceApi,
 * HttpServiceExecutor and its tasks use (see shared/gaps/http.md).
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.Model.Activity;
import backend.Model.Category;
import backend.Model.Collection;
import backend.Model.Comment;
import backend.Model.Feedback;
import backend.Model.JoinRequest;
import backend.Model.News;
import backend.Model.Suit;
import backend.Model.User;
import backend.Model.Version;
import backend.Model.WechatAccount;

final class Store {

	/** one request as the app sends it: headers (read case-insensitively), JSON or raw body */
	static final class Req {
		String method;
		/** the path below /tea/rest/ (or the whole path for pages and the WeChat API) */
		String path;
		Function<String, String> header;
		Map<String, String> query = new HashMap<>();
		byte[] raw = new byte[0];
		String contentType;
		/** "http://host:port" as the client addressed the server */
		String base;

		String h(String name) {
			String v = header.apply(name);
			return v == null ? null : v.trim();
		}

		int hInt(String name, int def) {
			try {
				return Integer.parseInt(h(name));
			} catch (RuntimeException e) {
				return def;
			}
		}

		JsonObject body() {
			try {
				JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
				return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
			} catch (RuntimeException e) {
				return new JsonObject();
			}
		}
	}

	/** an answer: the error code (sent as header errorcode), a JSON body or bytes */
	static final class Reply {
		int status = 200;
		int errorCode;
		JsonElement json = new JsonObject();
		byte[] bytes;
		String contentType = "application/json; charset=utf-8";
		/** a session id to send as header sessionid */
		String sessionId;
		/** false for answers without the errorcode header (the WeChat API) */
		boolean restHeaders = true;
	}

	static final int MAX_OPEN_ACTIVITIES = 3;

	private final Gson gson = new Gson();
	private final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	private final SecureRandom random = new SecureRandom();
	final Notifier notifier = new Notifier();

	private final Map<Long, User> users = new LinkedHashMap<>();
	private final Map<String, Long> tokens = new HashMap<>();
	private final Map<String, Long> sessions = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, String> lastCodes = new HashMap<>();
	private final List<Category> categories = new ArrayList<>();
	private final List<News> news = new ArrayList<>();
	private final List<Suit> suits = new ArrayList<>();
	private final List<Activity> activities = new ArrayList<>();
	private final List<JoinRequest> requests = new ArrayList<>();
	private final List<Comment> comments = new ArrayList<>();
	private final List<Collection> collections = new ArrayList<>();
	private final List<Feedback> feedback = new ArrayList<>();
	private final Map<String, byte[]> images = new HashMap<>();
	private final Map<String, WechatAccount> wechatAccounts = new HashMap<>();
	private final Map<String, String> wechatTokens = new HashMap<>();
	private final Map<String, Long> wechatExpiry = new HashMap<>();
	private Version version = new Version();
	private int maxOpenActivities = MAX_OPEN_ACTIVITIES;
	private long nextUserId = 1;
	private long nextId = 1000;

	// ------------------------------------------------------------------ seed

	/**
	 * Loads the seed: texts the app reads Base64-encoded (suit description/introduction, activity
	 * description/introduction/readme, comment content) are written plainly there and encoded here;
	 * user passwords are written plainly and kept as the app sends them, an MD5 hex string.
	 */
	synchronized void seed(String json) {
		Gson all = new GsonBuilder().excludeFieldsWithModifiers(java.lang.reflect.Modifier.STATIC).create();
		JsonObject s = JsonParser.parseString(json).getAsJsonObject();
		if (s.has("version")) {
			version = all.fromJson(s.get("version"), Version.class);
		}
		if (s.has("maxOpenActivitiesPerUser")) {
			maxOpenActivities = s.get("maxOpenActivitiesPerUser").getAsInt();
		}
		for (JsonElement e : arr(s, "users")) {
			User u = all.fromJson(e, User.class);
			u.password = md5(u.password);
			users.put(u.userId, u);
			nextUserId = Math.max(nextUserId, u.userId + 1);
		}
		for (JsonElement e : arr(s, "categories")) {
			categories.add(all.fromJson(e, Category.class));
		}
		for (JsonElement e : arr(s, "news")) {
			news.add(all.fromJson(e, News.class));
		}
		for (JsonElement e : arr(s, "suites")) {
			Suit t = all.fromJson(e, Suit.class);
			t.description = b64(t.description);
			t.introduction = b64(t.introduction);
			t.creatorName = displayName(users.get(t.creatorId));
			suits.add(t);
		}
		for (JsonElement e : arr(s, "activities")) {
			Activity a = all.fromJson(e, Activity.class);
			a.description = b64(a.description);
			a.introduction = b64(a.introduction);
			a.readme = b64(a.readme);
			a.creatorName = displayName(users.get(a.creatorId));
			activities.add(a);
		}
		for (JsonElement e : arr(s, "comments")) {
			Comment c = all.fromJson(e, Comment.class);
			c.content = b64(c.content);
			User u = users.get(c.creatorId);
			c.creatorName = displayName(u);
			if (u != null) {
				c.avatarId = u.avatarId;
				c.avatarThumbnailId = u.avatarThumbnailId;
			}
			comments.add(c);
		}
		List<String> ids = new ArrayList<>();
		for (User u : users.values()) {
			ids.add(u.avatarId);
			ids.add(u.avatarThumbnailId);
		}
		for (News n : news) {
			ids.add(n.imageUuid);
		}
		for (Suit t : suits) {
			ids.add(t.imageUuids);
		}
		for (Activity a : activities) {
			ids.add(a.imageUuids);
			ids.add(a.idImageUuid);
		}
		for (String list : ids) {
			for (String id : split(list)) {
				images.putIfAbsent(id, Png.draw(id, 96, 96));
			}
		}
	}

	private static JsonArray arr(JsonObject o, String key) {
		return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
	}

	// ------------------------------------------------------------------ REST routing

	synchronized Reply rest(Req q) {
		User me = userOf(q.h("token"));
		String p = q.path;
		String m = q.method;
		Reply r;
		if (p.endsWith("/") && p.length() > 1) {
			p = p.substring(0, p.length() - 1);
		}
		String key = m + " " + p;
		switch (key) {
		case "GET news/categories": r = listReply("categories", categories, c -> gson.toJsonTree(c)); break;
		case "GET news": r = news(q, me); break;
		case "GET search/hotNews": r = hotNews(me); break;
		case "GET search/newsAndTeaSuite": r = searchNewsAndSuites(q, me); break;
		case "GET tea/suites": r = listReply("suites", page(suits, q, 10), t -> suitView(t, me)); break;
		case "GET activities": r = activities(q, me); break;
		case "GET activities/createdAndJoined": r = createdAndJoined(me); break;
		case "GET search/activity": r = searchActivities(q, me); break;
		case "GET comments": r = comments(q); break;
		case "PUT comment": r = addComment(q.body(), me); break;
		case "PUT feedback":
		case "POST feedback": r = addFeedback(q.body(), me); break;
		case "GET user/token": r = logon(q); break;
		case "PUT user": r = register(q.body()); break;
		case "POST user": r = editUser(q.body(), me); break;
		case "GET user": r = me == null ? err(-1) : obj("user", gson.toJsonTree(me)); break;
		case "POST user/password": r = resetPassword(q.body()); break;
		case "GET user/smsCode": r = issueCode(q.h("phonenumber"), "register"); break;
		case "GET user/passwordCode": r = issueCode(q.h("phonenumber"), "password"); break;
		case "GET activity/createCode": r = issueCode(q.h("phonenumber"), "activity"); break;
		case "PUT activity": r = saveActivity(q.body(), me, false); break;
		case "POST activity": r = saveActivity(q.body(), me, true); break;
		case "PUT activity/cancel": r = cancelActivity(q.body(), me); break;
		case "PUT activity/request": r = join(q.body(), me); break;
		case "GET activity/requests": r = joinRequests(q, me); break;
		case "PUT activity/request/approval": r = decide(q.body(), me, true); break;
		case "PUT activity/request/refuse": r = decide(q.body(), me, false); break;
		case "PUT tea/suite": r = createSuit(q.body(), me); break;
		case "PUT tea/suite/collection": r = collect("suite", str(q.body(), "suiteId"), me); break;
		case "PUT news/collection": r = collect("news", str(q.body(), "newsId"), me); break;
		case "GET collection": r = collectionList(me); break;
		case "GET client/version": r = new Reply(); r.json = gson.toJsonTree(version); break;
		case "PUT image": r = upload(q, me); break;
		default:
			if (m.equals("DELETE") && p.startsWith("news/collection/")) {
				r = uncollect("news", p.substring("news/collection/".length()), me);
			} else if (m.equals("DELETE") && p.startsWith("tea/suite/collection/")) {
				r = uncollect("suite", p.substring("tea/suite/collection/".length()), me);
			} else if (m.equals("GET") && p.startsWith("image/")) {
				r = image(p.substring("image/".length()));
			} else if (m.equals("GET") && p.startsWith("news/") && p.endsWith(".htm")) {
				r = newsPage(p.substring(5, p.length() - 4), false);
			} else if (m.equals("GET") && p.startsWith("news-introduction/") && p.endsWith(".htm")) {
				r = newsPage(p.substring(18, p.length() - 4), true);
			} else {
				r = err(1);
				r.status = 404;
			}
		}
		if (r.sessionId == null) {
			String sid = q.h("sessionid");
			if (sid == null || !sessions.containsKey(sid)) {
				r.sessionId = newSession(me);
			} else if (me != null) {
				sessions.put(sid, me.userId);
			}
		}
		return r;
	}

	// ------------------------------------------------------------------ accounts

	private User userOf(String token) {
		Long id = token == null ? null : tokens.get(token);
		return id == null ? null : users.get(id);
	}

	private String newSession(User u) {
		String sid = randomId(24);
		sessions.put(sid, u == null ? 0L : u.userId);
		return sid;
	}

	private String newToken(User u) {
		String t = randomId(32);
		tokens.put(t, u.userId);
		return t;
	}

	private User byPhone(String phone) {
		if (phone == null || phone.isEmpty()) {
			return null;
		}
		for (User u : users.values()) {
			if (u.source == null && (phone.equals(u.name) || phone.equals(u.phoneNumber))) {
				return u;
			}
		}
		return null;
	}

	private Reply logon(Req q) {
		String name = q.h("name");
		String password = q.h("password");
		String source = q.h("source");
		String account = q.h("accountid");
		User user = null;
		if (source != null && !source.isEmpty() && account != null && !account.isEmpty()) {
			for (User u : users.values()) {
				if (source.equalsIgnoreCase(u.source) && account.equals(u.accountId)) {
					user = u;
				}
			}
			if (user == null) {
				user = new User();
				user.userId = nextUserId++;
				user.name = account;
				user.source = source;
				user.accountId = account;
				users.put(user.userId, user);
			}
		} else {
			User u = byPhone(name);
			if (u != null && password != null && password.equalsIgnoreCase(u.password)) {
				user = u;
			}
		}
		if (user == null) {
			return err(2);
		}
		Reply r = obj("token", newToken(user));
		r.json.getAsJsonObject().add("user", gson.toJsonTree(user));
		r.sessionId = newSession(user);
		return r;
	}

	private Reply register(JsonObject b) {
		String phone = str(b, "name");
		if (phone == null || phone.isEmpty()) {
			return err(1);
		}
		if (byPhone(phone) != null) {
			return err(2);
		}
		if (!useCode("register", phone, str(b, "checkCode"))) {
			return err(1);
		}
		User u = new User();
		u.userId = nextUserId++;
		u.name = phone;
		u.phoneNumber = phone;
		u.nickName = phone;
		u.password = str(b, "password");
		users.put(u.userId, u);
		Reply r = new Reply();
		JsonObject o = new JsonObject();
		o.addProperty("userId", u.userId);
		o.addProperty("token", newToken(u));
		r.json = o;
		r.sessionId = newSession(u);
		return r;
	}

	private Reply editUser(JsonObject b, User me) {
		if (me == null) {
			return err(-1);
		}
		String v;
		if ((v = str(b, "nickName")) != null) me.nickName = v;
		if ((v = str(b, "avatarId")) != null) me.avatarId = v;
		if ((v = str(b, "avatarThumbnailId")) != null) me.avatarThumbnailId = v;
		if ((v = str(b, "password")) != null && !v.isEmpty()) me.password = v;
		if ((v = str(b, "phoneNumber")) != null) me.phoneNumber = v;
		if ((v = str(b, "sex")) != null) me.sex = v;
		return new Reply();
	}

	private Reply resetPassword(JsonObject b) {
		User u = byPhone(str(b, "name"));
		if (u == null) {
			return err(2);
		}
		if (!useCode("password", str(b, "name"), str(b, "checkCode"))) {
			return err(1);
		}
		u.password = str(b, "password");
		return new Reply();
	}

	/** no SMS is sent: the code is logged and kept for the check and for lastSmsCode */
	private Reply issueCode(String phone, String purpose) {
		if (phone == null || phone.isEmpty()) {
			return err(1);
		}
		boolean known = byPhone(phone) != null;
		if (purpose.equals("register") && known) {
			return err(3);
		}
		if (purpose.equals("password") && !known) {
			return err(1);
		}
		String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
		codes.put(purpose + ":" + phone, code);
		lastCodes.put(phone, code);
		System.out.println("[TeaBackend] SMS code for " + phone + " (" + purpose + "): " + code);
		return new Reply();
	}

	private boolean useCode(String purpose, String phone, String code) {
		String k = purpose + ":" + phone;
		if (code == null || !code.equals(codes.get(k))) {
			return false;
		}
		codes.remove(k);
		return true;
	}

	synchronized String lastSmsCode(String phone) {
		return lastCodes.get(phone);
	}

	// ------------------------------------------------------------------ news and suites

	private JsonObject newsView(News n, User me) {
		JsonObject o = gson.toJsonTree(n).getAsJsonObject();
		put(o, "likeId", likeOf(me, 0, n.id));
		put(o, "collectionId", collectionOf(me, "news", n.id));
		return o;
	}

	private JsonObject suitView(Suit t, User me) {
		JsonObject o = gson.toJsonTree(t).getAsJsonObject();
		put(o, "likeId", likeOf(me, 1, t.id));
		put(o, "collectionId", collectionOf(me, "suite", t.id));
		return o;
	}

	private Reply news(Req q, User me) {
		String category = q.h("categoryid");
		List<News> l = filter(news, n -> category == null || category.equals(n.categoryId));
		return listReply("news", page(l, q, 10), n -> newsView(n, me));
	}

	/** the ten news most liked and commented on */
	private Reply hotNews(User me) {
		List<News> l = new ArrayList<>(news);
		l.sort(Comparator.comparingInt((News n) -> -(n.likesCount + n.commentsCount)));
		return listReply("newsList", l.subList(0, Math.min(10, l.size())), n -> newsView(n, me));
	}

	private Reply searchNewsAndSuites(Req q, User me) {
		String k = unb64(q.h("keyword")).trim().toLowerCase(Locale.ROOT);
		List<News> hitsN = k.isEmpty() ? new ArrayList<>() : filter(news,
				n -> has(k, n.title, n.content, n.source));
		List<Suit> hitsS = k.isEmpty() ? new ArrayList<>() : filter(suits,
				t -> has(k, t.name, t.location, unb64(t.description), unb64(t.introduction)));
		JsonArray types = new JsonArray();
		int i = 0;
		int j = 0;
		while (i < hitsN.size() || j < hitsS.size()) {
			boolean takeNews = j >= hitsS.size() || (i < hitsN.size()
					&& nz(hitsN.get(i).createTime).compareTo(nz(hitsS.get(j).createTime)) >= 0);
			types.add(takeNews ? "news" : "suite");
			if (takeNews) i++; else j++;
		}
		Reply r = listReply("newsList", hitsN, n -> newsView(n, me));
		JsonObject o = r.json.getAsJsonObject();
		o.add("suiteList", array(hitsS, t -> suitView(t, me)));
		o.add("types", types);
		return r;
	}

	private Reply createSuit(JsonObject b, User me) {
		if (me == null) {
			return err(-1);
		}
		String name = str(b, "name");
		if (name == null || name.trim().isEmpty()) {
			return err(1);
		}
		Suit t = new Suit();
		t.id = nextId("s");
		t.name = name;
		t.imageUuids = str(b, "imageUuids");
		t.description = str(b, "description");
		t.introduction = str(b, "introduction");
		t.location = str(b, "location");
		t.createTime = now();
		t.creatorId = me.userId;
		t.creatorName = displayName(me);
		suits.add(0, t);
		return obj("suiteId", t.id);
	}

	// ------------------------------------------------------------------ activities

	private JsonObject activityView(Activity a, User me, double[] at) {
		JsonObject o = gson.toJsonTree(a).getAsJsonObject();
		put(o, "likeId", likeOf(me, 2, a.id));
		JoinRequest jr = me == null ? null : requestOf(a.id, me.userId);
		o.addProperty("memberStatus", jr == null ? -1 : jr.status);
		o.addProperty("distance", at == null ? 0 : distance(at[0], at[1], a.latitude, a.longitude));
		return o;
	}

	private Reply activities(Req q, User me) {
		String city = q.h("city");
		double[] at = latLng(q.h("currentlocation"));
		List<Activity> l = filter(activities, a -> city == null || city.isEmpty() || city.equals(a.city));
		if (at != null) {
			l.sort(Comparator.comparingDouble(a -> distance(at[0], at[1], a.latitude, a.longitude)));
		}
		return listReply("activities", page(l, q, 200), a -> activityView(a, me, at));
	}

	private Reply createdAndJoined(User me) {
		if (me == null) {
			return err(-1);
		}
		List<Activity> l = filter(activities,
				a -> a.creatorId == me.userId || requestOf(a.id, me.userId) != null);
		return listReply("activities", l, a -> activityView(a, me, null));
	}

	private Reply searchActivities(Req q, User me) {
		String k = unb64(q.h("keyword")).trim().toLowerCase(Locale.ROOT);
		List<Activity> l = k.isEmpty() ? new ArrayList<>() : filter(activities, a -> has(k, a.name,
				unb64(a.introduction), unb64(a.description), a.city, a.activityAddress, a.hostName));
		return listReply("activities", l, a -> activityView(a, me, null));
	}

	private Reply saveActivity(JsonObject b, User me, boolean update) {
		if (me == null) {
			return err(-1);
		}
		Activity a;
		if (update) {
			a = activity(str(b, "id"));
			if (a == null || a.creatorId != me.userId) {
				return err(1);
			}
		} else {
			int open = filter(activities, x -> x.creatorId == me.userId && x.status == 0 && !ended(x)).size();
			if (open >= maxOpenActivities) {
				return err(2);
			}
			a = new Activity();
		}
		String name = str(b, "name");
		String phone = str(b, "hostPhoneNumber");
		if (name == null || name.trim().isEmpty() || phone == null || phone.isEmpty()) {
			return err(1);
		}
		if (!useCode("activity", phone, str(b, "checkCode"))) {
			return err(3);
		}
		a.name = name;
		a.hostPhoneNumber = phone;
		a.activityAddress = str(b, "activityAddress");
		a.beginTime = str(b, "beginTime");
		a.endTime = str(b, "endTime");
		a.requestPeriod = str(b, "requestPeriod");
		a.city = str(b, "city");
		a.currentLocation = str(b, "currentLocation");
		a.description = str(b, "description");
		a.introduction = str(b, "introduction");
		a.readme = str(b, "readme");
		a.hostName = str(b, "hostName");
		a.hostWechatAccount = str(b, "hostWechatAccount");
		a.idImageUuid = str(b, "idImageUuid");
		a.imageUuids = str(b, "imageUuids");
		a.latitude = num(b, "latitude");
		a.longitude = b.has("longitude") ? num(b, "longitude") : num(b, "logitude");
		a.membersLimit = (int) num(b, "membersLimit");
		a.price = (float) num(b, "price");
		if (!update) {
			a.id = nextId("a");
			a.creatorId = me.userId;
			a.creatorName = displayName(me);
			a.createTime = now();
			activities.add(0, a);
		}
		return obj("activityId", a.id);
	}

	/**
	 * The creator cancels the activity (its applicants are told); an applicant who calls it
	 * withdraws the request (the creator is told).
	 */
	private Reply cancelActivity(JsonObject b, User me) {
		if (me == null) {
			return err(-1);
		}
		Activity a = activity(str(b, "activityId"));
		if (a == null) {
			return err(1);
		}
		String reason = unb64(str(b, "comment"));
		if (a.creatorId == me.userId) {
			a.status = 1;
			for (JoinRequest jr : requests) {
				if (jr.activityId.equals(a.id) && jr.status != 1) {
					notifier.notify(jr.userId, "活动「" + a.name + "」已取消" + (reason.isEmpty() ? "" : "：" + reason));
				}
			}
			return new Reply();
		}
		JoinRequest jr = requestOf(a.id, me.userId);
		if (jr == null) {
			return err(1);
		}
		requests.remove(jr);
		notifier.notify(a.creatorId, displayName(me) + " 退出了活动「" + a.name + "」");
		return new Reply();
	}

	private Reply join(JsonObject b, User me) {
		if (me == null) {
			return err(-1);
		}
		Activity a = activity(str(b, "activityId"));
		if (a == null || a.status == 1 || a.creatorId == me.userId) {
			return err(1);
		}
		JoinRequest jr = requestOf(a.id, me.userId);
		if (jr != null && jr.status != 1) {
			return err(1);
		}
		if (a.membersLimit > 0 && approved(a.id) >= a.membersLimit) {
			return err(3);
		}
		if (jr == null) {
			jr = new JoinRequest();
			jr.id = nextId("r");
			jr.activityId = a.id;
			jr.userId = me.userId;
			requests.add(jr);
		}
		jr.name = str(b, "name");
		jr.sex = (int) num(b, "sex");
		jr.phoneNumber = str(b, "phoneNumber");
		jr.email = str(b, "email");
		jr.wechat = str(b, "wechat");
		jr.address = str(b, "address");
		jr.comment = str(b, "comment");
		jr.imageUuids = str(b, "imageUuids");
		jr.status = 0;
		jr.createTime = now();
		notifier.notify(a.creatorId, nz(jr.name) + " 申请参加你的活动「" + a.name + "」");
		return new Reply();
	}

	/** only the creator of the activity sees its requests */
	private Reply joinRequests(Req q, User me) {
		if (me == null) {
			return err(-1);
		}
		Activity a = activity(q.h("activityid"));
		if (a == null || a.creatorId != me.userId) {
			return err(1);
		}
		List<JoinRequest> l = filter(requests, jr -> jr.activityId.equals(a.id));
		return listReply("requests", page(l, q, 10), jr -> gson.toJsonTree(jr));
	}

	private Reply decide(JsonObject b, User me, boolean approve) {
		if (me == null) {
			return err(-1);
		}
		Activity a = activity(str(b, "activityId"));
		if (a == null || a.creatorId != me.userId) {
			return err(1);
		}
		JoinRequest jr = requestOf(a.id, (long) num(b, "userId"));
		if (jr == null) {
			return err(1);
		}
		if (approve && jr.status != 2 && a.membersLimit > 0 && approved(a.id) >= a.membersLimit) {
			return err(3);
		}
		jr.status = approve ? 2 : 1;
		notifier.notify(jr.userId, approve ? "你参加活动「" + a.name + "」的申请已通过"
				: "你参加活动「" + a.name + "」的申请未通过");
		return new Reply();
	}

	private Activity activity(String id) {
		for (Activity a : activities) {
			if (a.id.equals(id)) {
				return a;
			}
		}
		return null;
	}

	private JoinRequest requestOf(String activityId, long userId) {
		for (JoinRequest jr : requests) {
			if (jr.activityId.equals(activityId) && jr.userId == userId) {
				return jr;
			}
		}
		return null;
	}

	private int approved(String activityId) {
		return filter(requests, jr -> jr.activityId.equals(activityId) && jr.status == 2).size();
	}

	private boolean ended(Activity a) {
		try {
			return a.endTime != null && time.parse(a.endTime).before(new Date());
		} catch (ParseException e) {
			return false;
		}
	}

	// ------------------------------------------------------------------ comments, likes, feedback

	/**
	 * Comments of one type on one target, newest first. For an activity, member=true lists the
	 * comments of its approved members and member=false those of everyone else.
	 */
	private Reply comments(Req q) {
		int type = q.hInt("type", 0);
		int targetType = q.hInt("targettype", 0);
		String targetId = q.h("targetid");
		boolean member = "true".equalsIgnoreCase(q.h("member"));
		List<Comment> l = filter(comments, c -> c.type == type && c.targetType == targetType
				&& c.targetId.equals(targetId) && (targetType != 2
						|| member == isMember(targetId, c.creatorId)));
		return listReply("comments", page(l, q, 10), this::commentView);
	}

	private boolean isMember(String activityId, long userId) {
		JoinRequest jr = requestOf(activityId, userId);
		return jr != null && jr.status == 2;
	}

	private JsonObject commentView(Comment c) {
		JsonObject o = gson.toJsonTree(c).getAsJsonObject();
		if (c.replyTo != null && !c.replyTo.isEmpty()) {
			for (Comment r : comments) {
				if (r.id.equals(c.replyTo)) {
					o.add("repliedComment", gson.toJsonTree(r));
				}
			}
		}
		return o;
	}

	/** type 0 comment, 1 rate, 2 like (one per user and target; its id is the likeId) */
	private Reply addComment(JsonObject b, User me) {
		if (!b.has("targetType") && !b.has("targetId")) {
			return addFeedback(b, me);
		}
		if (me == null) {
			return err(-1);
		}
		int type = (int) num(b, "type");
		int targetType = (int) num(b, "targetType");
		String targetId = str(b, "targetId");
		Object target = target(targetType, targetId);
		if (target == null) {
			return err(1);
		}
		if (type == 2) {
			String like = likeOf(me, targetType, targetId);
			if (like != null) {
				return obj("commentId", like);
			}
		}
		Comment c = new Comment();
		c.id = nextId("c");
		c.type = type;
		c.targetType = targetType;
		c.targetId = targetId;
		c.content = str(b, "content");
		c.replyTo = str(b, "replyTo");
		c.creatorId = me.userId;
		c.creatorName = displayName(me);
		c.avatarId = me.avatarId;
		c.avatarThumbnailId = me.avatarThumbnailId;
		c.createTime = now();
		comments.add(0, c);
		if (type == 2 || type == 0) {
			bump(target, type == 2);
		}
		return obj("commentId", c.id);
	}

	/** the news (0), suit (1) or activity (2) a comment or collection points at */
	private Object target(int targetType, String id) {
		if (targetType == 0) {
			for (News n : news) {
				if (n.id.equals(id)) {
					return n;
				}
			}
		} else if (targetType == 1) {
			for (Suit t : suits) {
				if (t.id.equals(id)) {
					return t;
				}
			}
		} else if (targetType == 2) {
			return activity(id);
		}
		return null;
	}

	private static void bump(Object target, boolean like) {
		if (target instanceof News) {
			News n = (News) target;
			if (like) n.likesCount++; else n.commentsCount++;
		} else if (target instanceof Suit) {
			Suit t = (Suit) target;
			if (like) t.likesCount++; else t.commentsCount++;
		} else if (target instanceof Activity) {
			Activity a = (Activity) target;
			if (like) a.likesCount++; else a.commentsCount++;
		}
	}

	private String likeOf(User me, int targetType, String targetId) {
		if (me == null) {
			return null;
		}
		for (Comment c : comments) {
			if (c.type == 2 && c.creatorId == me.userId && c.targetType == targetType
					&& c.targetId.equals(targetId)) {
				return c.id;
			}
		}
		return null;
	}

	private Reply addFeedback(JsonObject b, User me) {
		String content = str(b, "content");
		if (content == null || content.isEmpty()) {
			return err(1);
		}
		Feedback f = new Feedback();
		f.userId = me == null ? 0 : me.userId;
		f.content = content;
		f.link = str(b, "link");
		f.createTime = now();
		feedback.add(f);
		System.out.println("[TeaBackend] feedback: " + unb64(content) + " (" + f.link + ")");
		return new Reply();
	}

	synchronized List<String> feedback() {
		List<String> l = new ArrayList<>();
		for (Feedback f : feedback) {
			l.add(unb64(f.content));
		}
		return l;
	}

	// ------------------------------------------------------------------ collections

	private String collectionOf(User me, String kind, String targetId) {
		if (me == null) {
			return null;
		}
		for (Collection c : collections) {
			if (c.userId == me.userId && c.kind.equals(kind) && c.targetId.equals(targetId)) {
				return c.id;
			}
		}
		return null;
	}

	private Reply collect(String kind, String targetId, User me) {
		if (me == null) {
			return err(-1);
		}
		if (target(kind.equals("news") ? 0 : 1, targetId) == null) {
			return err(1);
		}
		String id = collectionOf(me, kind, targetId);
		if (id == null) {
			Collection c = new Collection();
			c.id = id = nextId("f");
			c.userId = me.userId;
			c.kind = kind;
			c.targetId = targetId;
			collections.add(0, c);
		}
		return obj("collectionId", id);
	}

	private Reply uncollect(String kind, String id, User me) {
		if (me == null) {
			return err(-1);
		}
		for (Collection c : collections) {
			if (c.id.equals(id) && c.userId == me.userId && c.kind.equals(kind)) {
				collections.remove(c);
				return new Reply();
			}
		}
		return err(1);
	}

	private Reply collectionList(User me) {
		if (me == null) {
			return err(-1);
		}
		JsonArray n = new JsonArray();
		JsonArray s = new JsonArray();
		for (Collection c : collections) {
			if (c.userId != me.userId) {
				continue;
			}
			for (News x : news) if (c.kind.equals("news") && x.id.equals(c.targetId)) n.add(newsView(x, me));
			for (Suit x : suits) if (c.kind.equals("suite") && x.id.equals(c.targetId)) s.add(suitView(x, me));
		}
		Reply r = new Reply();
		JsonObject o = new JsonObject();
		o.add("newsCollectionList", n);
		o.add("suiteCollectionList", s);
		r.json = o;
		return r;
	}

	// ------------------------------------------------------------------ images

	private Reply upload(Req q, User me) {
		if (me == null) {
			return err(-1);
		}
		if (q.raw.length == 0) {
			return err(1);
		}
		String id = randomId(32);
		images.put(id, q.raw);
		return obj("uuid", id);
	}

	/** image/{uuid}.png: the stored bytes, whatever their type */
	private Reply image(String name) {
		int dot = name.lastIndexOf('.');
		byte[] data = images.get(dot > 0 ? name.substring(0, dot) : name);
		if (data == null) {
			Reply r = err(1);
			r.status = 404;
			return r;
		}
		Reply r = new Reply();
		r.bytes = data;
		r.contentType = data.length > 3 && data[0] == (byte) 0xFF && data[1] == (byte) 0xD8 ? "image/jpeg"
				: data.length > 3 && data[0] == (byte) 0x89 && data[1] == 'P' ? "image/png"
				: data.length > 3 && data[0] == 'G' && data[1] == 'I' ? "image/gif" : "application/octet-stream";
		return r;
	}

	// ------------------------------------------------------------------ web pages

	private Reply newsPage(String id, boolean shared) {
		for (News n : news) {
			if (n.id.equals(id)) {
				StringBuilder b = new StringBuilder();
				b.append("<h1>").append(esc(n.title)).append("</h1><p class=\"meta\">").append(esc(nz(n.source)))
						.append(" ").append(esc(nz(n.createTime))).append("</p>");
				if (shared && n.content != null) {
					b.append("<p class=\"summary\">").append(esc(n.content)).append("</p>");
				}
				b.append(images(n.imageUuid)).append("<div class=\"content\">").append(nz(n.html)).append("</div>");
				return page(n.title, b.toString());
			}
		}
		return missingPage();
	}

	synchronized Reply activityPage(String id) {
		Activity a = activity(id);
		if (a == null) {
			return missingPage();
		}
		StringBuilder b = new StringBuilder();
		b.append("<h1>").append(esc(a.name)).append("</h1>")
				.append("<p>").append(esc(nz(a.beginTime))).append(" – ").append(esc(nz(a.endTime))).append("</p>")
				.append("<p>").append(esc(nz(a.city))).append(" ").append(esc(nz(a.activityAddress))).append("</p>")
				.append("<p>").append(esc(nz(a.hostName))).append(" · ").append(a.membersLimit).append(" · ¥")
				.append(a.price).append(a.status == 1 ? " · 已取消" : "").append("</p>")
				.append(images(a.imageUuids))
				.append("<div class=\"content\">").append(paragraphs(unb64(a.introduction))).append("</div>")
				.append("<div class=\"readme\">").append(paragraphs(unb64(a.readme))).append("</div>");
		return page(a.name, b.toString());
	}

	synchronized Reply suitePage(String id) {
		for (Suit t : suits) {
			if (t.id.equals(id)) {
				StringBuilder b = new StringBuilder();
				b.append("<h1>").append(esc(t.name)).append("</h1><p class=\"meta\">").append(esc(nz(t.creatorName)))
						.append(" ").append(esc(nz(t.location))).append("</p>").append(images(t.imageUuids))
						.append("<div class=\"content\">").append(paragraphs(unb64(t.description))).append("</div>")
						.append("<div class=\"tools\">").append(paragraphs(unb64(t.introduction))).append("</div>");
				return page(t.name, b.toString());
			}
		}
		return missingPage();
	}

	private static String images(String uuids) {
		StringBuilder b = new StringBuilder();
		for (String u : split(uuids)) {
			b.append("<img src=\"/tea/rest/image/").append(esc(u)).append(".png\" style=\"max-width:100%\"/>");
		}
		return b.toString();
	}

	private static String paragraphs(String text) {
		StringBuilder b = new StringBuilder();
		for (String line : text.split("\n")) {
			if (!line.trim().isEmpty()) {
				b.append("<p>").append(esc(line)).append("</p>");
			}
		}
		return b.toString();
	}

	private static Reply page(String title, String body) {
		Reply r = new Reply();
		r.contentType = "text/html; charset=utf-8";
		r.bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
				+ "content=\"width=device-width, initial-scale=1\"><title>" + esc(title) + "</title></head><body>"
				+ body + "</body></html>").getBytes(StandardCharsets.UTF_8);
		return r;
	}

	private static Reply missingPage() {
		Reply r = page("404", "<p>Not found</p>");
		r.status = 404;
		r.errorCode = 1;
		return r;
	}

	// ------------------------------------------------------------------ WeChat web API

	/** sns/oauth2/access_token: an openid made from the code, and a new access token for it */
	synchronized Reply wechatAccessToken(Req q) {
		String code = q.query.get("code");
		if (code == null || code.isEmpty()) {
			return wechatError(40029, "invalid code");
		}
		// The secret query parameter is never read and appid is not checked here, so any pair
		// passes; WeChat rejects a wrong secret.
		if (!"authorization_code".equals(q.query.get("grant_type"))) {
			return wechatError(40002, "invalid grant_type");
		}
		// Here the openid is derived from appid and code, so each new code makes a new account and
		// the same code can be exchanged again. WeChat gives one openid per user and app and
		// accepts each code only once.
		String openid = "o" + sha1(nz(q.query.get("appid")) + "|" + code).substring(0, 27);
		WechatAccount acc = wechatAccounts.get(openid);
		if (acc == null) {
			acc = new WechatAccount();
			acc.openid = openid;
			acc.nickname = "微信用户" + openid.substring(openid.length() - 4).toUpperCase(Locale.ROOT);
			acc.sex = 1 + (openid.charAt(1) & 1);
			String img = "wx" + openid;
			images.put(img, Png.draw(img, 132, 132));
			acc.headimgurl = q.base + "/tea/rest/image/" + img + ".png";
			wechatAccounts.put(openid, acc);
		}
		String token = randomId(40);
		wechatTokens.put(token, openid);
		wechatExpiry.put(token, System.currentTimeMillis() + 7200 * 1000L);
		JsonObject o = new JsonObject();
		o.addProperty("access_token", token);
		o.addProperty("expires_in", 7200);
		// The refresh token is random and not kept, so nothing here can accept it later; WeChat's
		// can renew an access token.
		o.addProperty("refresh_token", randomId(40));
		o.addProperty("openid", openid);
		o.addProperty("scope", "snsapi_userinfo");
		return wechat(o);
	}

	/** sns/userinfo: the account of a valid access token */
	synchronized Reply wechatUserInfo(Req q) {
		String token = q.query.get("access_token");
		String openid = token == null ? null : wechatTokens.get(token);
		if (openid == null || wechatExpiry.get(token) < System.currentTimeMillis()) {
			return wechatError(40001, "invalid credential, access_token is invalid or not latest");
		}
		if (!openid.equals(q.query.get("openid"))) {
			return wechatError(40003, "invalid openid");
		}
		JsonObject o = gson.toJsonTree(wechatAccounts.get(openid)).getAsJsonObject();
		o.addProperty("province", "");
		o.addProperty("city", "");
		o.addProperty("country", "CN");
		o.add("privilege", new JsonArray());
		return wechat(o);
	}

	private static Reply wechat(JsonObject o) {
		Reply r = new Reply();
		r.json = o;
		r.restHeaders = false;
		return r;
	}

	private static Reply wechatError(int code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("errcode", code);
		o.addProperty("errmsg", msg);
		return wechat(o);
	}

	// ------------------------------------------------------------------ notification socket

	/**
	 * The user of a notification socket: by its token, else by its session id (the app writes a
	 * '#' of the session id as "%23", which arrives decoded).
	 */
	synchronized Long socketUser(String sessionId, String token) {
		User u = userOf(token);
		if (u != null) {
			return u.userId;
		}
		if (sessionId != null) {
			Long id = sessions.get(sessionId);
			if (id != null && id > 0) {
				return id;
			}
		}
		return null;
	}

	synchronized void setVersion(String latest, String compatible, String... features) {
		version = new Version();
		version.latestVersion = latest;
		version.compatibleVersion = compatible;
		version.newFeatures = features;
	}

	// ------------------------------------------------------------------ helpers

	private static Reply err(int code) {
		Reply r = new Reply();
		r.errorCode = code;
		r.json = new JsonObject();
		return r;
	}

	private static void put(JsonObject o, String key, String value) {
		if (value != null) {
			o.addProperty(key, value);
		}
	}

	private static Reply obj(String key, String value) {
		Reply r = new Reply();
		JsonObject o = new JsonObject();
		o.addProperty(key, value);
		r.json = o;
		return r;
	}

	private static Reply obj(String key, JsonElement value) {
		Reply r = new Reply();
		JsonObject o = new JsonObject();
		o.add(key, value);
		r.json = o;
		return r;
	}

	private static <T> Reply listReply(String key, List<T> l, Function<T, JsonElement> view) {
		return obj(key, array(l, view));
	}

	private static <T> JsonArray array(List<T> l, Function<T, JsonElement> view) {
		JsonArray a = new JsonArray();
		for (T t : l) {
			a.add(view.apply(t));
		}
		return a;
	}

	/** items [offset, offset + limitation) */
	private static <T> List<T> page(List<T> l, Req q, int defaultLimit) {
		int offset = Math.max(0, q.hInt("offset", 0));
		int limit = Math.max(0, q.hInt("limitation", defaultLimit));
		int from = Math.min(offset, l.size());
		return new ArrayList<>(l.subList(from, (int) Math.min((long) from + limit, l.size())));
	}

	private static <T> List<T> filter(List<T> l, Predicate<T> p) {
		List<T> out = new ArrayList<>();
		for (T t : l) {
			if (p.test(t)) {
				out.add(t);
			}
		}
		return out;
	}

	private static boolean has(String k, String... texts) {
		for (String t : texts) {
			if (t != null && t.toLowerCase(Locale.ROOT).contains(k)) {
				return true;
			}
		}
		return false;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static double num(JsonObject o, String key) {
		try {
			JsonElement e = o.get(key);
			return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static double[] latLng(String s) {
		if (s == null) {
			return null;
		}
		String[] p = s.split(",");
		try {
			return new double[] {Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** metres between two points (haversine) */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
	}

	private static List<String> split(String list) {
		List<String> out = new ArrayList<>();
		if (list != null) {
			for (String s : list.split(",")) {
				if (!s.trim().isEmpty()) {
					out.add(s.trim());
				}
			}
		}
		return out;
	}

	private static String displayName(User u) {
		if (u == null) {
			return null;
		}
		return u.nickName != null && !u.nickName.isEmpty() ? u.nickName : u.name;
	}

	private String now() {
		return time.format(new Date());
	}

	private String nextId(String prefix) {
		return prefix + (nextId++);
	}

	private String randomId(int length) {
		String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < length; i++) {
			b.append(chars.charAt(random.nextInt(chars.length())));
		}
		return b.toString();
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	static String b64(String plain) {
		return plain == null ? null : Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
	}

	/** the text of a Base64 field as the app encodes it (line breaks allowed); "" for null */
	static String unb64(String s) {
		if (s == null) {
			return "";
		}
		try {
			return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static String md5(String s) {
		return s == null ? null : hex("MD5", s);
	}

	private static String sha1(String s) {
		return hex("SHA-1", s);
	}

	private static String hex(String algorithm, String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) {
				b.append(String.format("%02x", x));
			}
			return b.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
