/*
 * Exercises ServiceApi end to end against the single backend that TeaRunner starts for the whole
 * JVM, so state left by one test is still there in the next. A test that needs a user either signs
 * in a seeded account through AppDriver or registers a fresh one with newUser, which saves the new
 * token through PreferenceUtils. Later calls act on the token and session id saved there, as the
 * tests of unknown tokens and of the session header show. Checks use random numbers, names and
 * bytes, or compare with what the same test just read, rather than fixed totals.
 */
package com.norveren.app.http.service;

import com.norveren.app.AppDriver;
import com.norveren.app.AppTest;
import com.norveren.app.http.service.response.BaseServiceResponse;
import com.norveren.app.http.service.response.GDCategoriesResponse;
import com.norveren.app.http.service.response.GDRegistorResponse;
import com.norveren.app.http.service.response.GDStreamResponse;
import com.norveren.app.http.service.response.GDUploadResponse;
import com.norveren.app.model.GDNews;
import com.norveren.app.model.GDSuit;
import com.norveren.app.util.Md5Utils;
import com.norveren.app.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import launcher.TeaRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules of the HTTP layer, through ServiceApi as the app's tasks call it, against the replacement. */
@RunWith(TeaRunner.class)
public class ServiceApiTest extends AppTest {

	/**
	 * One generator shared by every test; it feeds random phone numbers, nicknames and upload
	 * bytes, so values made in one test do not repeat those of another on the shared backend.
	 */
	private static final Random RANDOM = new Random();



	/**
	 * Shorthand for the config most reads here use; calls that need another value build their own
	 * with createRequestConfig.
	 */
	private static HttpRequestConfig get() {
		return ServiceApi.createRequestConfig(2);
	}

	/**
	 * Pages are compared by id, so the checks do not depend on how GDNews defines equals.
	 */
	private static List<String> ids(List<GDNews> news) {
		List<String> ids = new ArrayList<>();
		for (GDNews n : news) {
			ids.add(n.getId());
		}
		return ids;
	}

	/** registers a fresh number and keeps its token, as a signed-in app does */
	private static String newUser() throws Exception {
		// "137" plus eight zero-padded digits gives an 11-digit number; for example nextInt
		// returning 4521 gives "13700004521".
		String phone = "137" + String.format("%08d", RANDOM.nextInt(100000000));
		assertTrue(ServiceApi.sendCheckCode(phone, get()).isResultOK());
		// No SMS is sent, so the check code is read back from the backend by phone; the password
		// goes as its MD5, the form the app sends.
		GDRegistorResponse r = ServiceApi.register(phone, Md5Utils.md5("pw"), AppDriver.backend().lastSmsCode(phone),
				ServiceApi.createRequestConfig(4));
		assertTrue(r.isResultOK());
		assertTrue(r.getUserId() > 2);
		// From here on, calls in the same test act as this new user.
		PreferenceUtils.saveToken(r.getToken());
		return phone;
	}

	/**
	 * Passes only when the call throws TokenException; a normal return reaches fail, and any other
	 * exception is rethrown and fails the test.
	 */
	private static void tokenRefused(Callable<?> call) throws Exception {
		try {
			call.call();
			fail("no TokenException");
		} catch (TokenException expected) {
			// errorcode -1
		}
	}

	@Test
	public void newsPageIsParsedIntoModelsByOffsetAndLimitation() throws Exception {
		// A limitation of 100 is meant to fetch the whole category in one page, so the later
		// slices can be checked against it.
		List<GDNews> all = ServiceApi.getNews("cat-culture", 0, 100, get()).getNews();
		assertTrue(all.size() >= 4);
		GDNews first = all.get(0);
		assertEquals("n3", first.getId());
		assertEquals("宋代点茶", first.getTitle());
		assertEquals("茶史漫谈", first.getSource());
		assertEquals("cat-culture", first.getCategoryId());
		assertEquals("news3", first.getImageUuid());
		assertEquals("2026-12-05 20:00:00", first.getCreateTime());
		// Offset 1 with limitation 2 must return items 1 and 2 of the full list, which is
		// subList(1, 3).
		assertEquals(ids(all.subList(1, 3)), ids(ServiceApi.getNews("cat-culture", 1, 2, get()).getNews()));
		// An offset equal to the list size gives an empty page rather than an error.
		assertTrue(ServiceApi.getNews("cat-culture", all.size(), 10, get()).getNews().isEmpty());
	}

	@Test
	public void lowercaseHeadersGiveErrorCodeSessionIdAndTime() throws Exception {
		// Clearing the saved id makes the first call arrive without a session, so the server has
		// to issue one.
		PreferenceUtils.saveSessionId("");
		GDCategoriesResponse first = ServiceApi.getCategories(get());
		assertEquals(0, first.getErrorCode());
		assertFalse(first.getCategories().isEmpty());
		assertFalse(first.getSessionId().isEmpty());
		assertEquals(first.getSessionId(), PreferenceUtils.getSessionId());
		assertTrue(Long.parseLong(first.getSystemTime()) > 0);
		GDCategoriesResponse again = ServiceApi.getCategories(get());
		// The second call sends the saved id back, so the server issues no new one and the saved
		// value stays the same.
		assertNull("the saved session id was sent back and kept", again.getSessionId());
		assertEquals(first.getSessionId(), PreferenceUtils.getSessionId());

		AppDriver.signIn("13800000001", "123456");
		// A missing collection comes back as errorcode 1 in an ordinary response, not as an
		// exception.
		BaseServiceResponse missing = ServiceApi.removeNewsCollection("no-such-collection",
				ServiceApi.createRequestConfig(3));
		assertEquals(1, missing.getErrorCode());
		assertFalse(missing.isResultOK());
	}

	@Test
	public void unknownTokenThrowsTokenException() throws Exception {
		// A token the backend never issued; each of the three calls must turn it into
		// TokenException.
		PreferenceUtils.saveToken("no-such-token");
		tokenRefused(() -> ServiceApi.getCollection(get()));
		tokenRefused(() -> ServiceApi.getUserInfo(get()));
		// Three bytes are enough, because the call is expected to be refused whatever the content.
		File file = File.createTempFile("upload", ".png");
		Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		tokenRefused(() -> ServiceApi.uploadImage(file));
	}

	@Test
	public void uploadedImageReadsBackByteForByte() throws Exception {
		AppDriver.signIn("13800000001", "123456");
		// More than 64 KiB of random bytes, so any truncation or re-encoding along the way shows
		// as a mismatch.
		byte[] data = new byte[70000];
		RANDOM.nextBytes(data);
		File file = File.createTempFile("upload", ".png");
		Files.write(file.toPath(), data);
		GDUploadResponse up = ServiceApi.uploadImage(file);
		assertTrue(up.isResultOK());
		// The ".png" suffix is asked for even though the bytes are not a PNG; the bytes must still
		// come back unchanged.
		GDStreamResponse down = ServiceApi.getImageStream(up.getUuid(), ".png");
		assertTrue(down.isResultOK());
		// The response stream is closed by try-with-resources once it has been read.
		try (InputStream in = down.getStream()) {
			assertArrayEquals(data, in.readAllBytes());
		}
		// An unknown uuid gives a response that is not OK rather than an exception.
		assertFalse(ServiceApi.getImageStream("no-such-image", ".png").isResultOK());
	}

	/** PUT and POST bodies go as chunked UTF-8 JSON; the server reads them and answers them back */
	@Test
	public void jsonBodiesOfPutAndPostAreReadByTheServer() throws Exception {
		newUser();
		// A random nickname proves the read-back reflects this edit and not a value left from an
		// earlier run.
		String nick = "茶友" + RANDOM.nextInt(100000);
		assertTrue(ServiceApi.editUser(null, nick, null, null, null, null, "1",
				ServiceApi.createRequestConfig(1)).isResultOK());
		assertEquals(nick, ServiceApi.getUserInfo(get()).getUser().getNickName());

		GDSuit suit = new GDSuit();
		suit.setName("茶席 " + nick);
		suit.setLocation("杭州 西湖");
		String id = ServiceApi.createTeaTable(suit, ServiceApi.createRequestConfig(4)).getSuiteId();
		// The test expects the suite it just created at offset 0, since it asks for a page of one.
		GDSuit served = ServiceApi.getTeaTableList(0, 1, get()).getSuites().get(0);
		assertEquals(id, served.getId());
		assertEquals("茶席 " + nick, served.getName());
		assertEquals("杭州 西湖", served.getLocation());
		// The creator name must follow the nickname set above.
		assertEquals(nick, served.getCreatorName());
	}

	/** the notification address carries the session id, a '#' in it escaped as %23 */
	@Test
	public void notificationUrlEscapesTheSessionId() {
		// A '#' would end the path of a URL, so it must appear escaped in the notification
		// address.
		PreferenceUtils.saveSessionId("ab#cd");
		assertTrue(ServiceApi.getNotificationUrl().contains("/ab%23cd/"));
	}
}
