/*
 * Walks account flows through the real screens with AppDriver: log on, register, reset password,
 * user page lists, profile editing, log out, settings and feedback. Each test then checks the
 * result from outside the screens: on the server through ServiceApi, and locally through
 * PreferenceUtils and UserManager. Helpers create each new account with a random phone number, so
 * tests do not collide in the backend's state. AppTest's @Before and @After reset singletons and
 * settle background work around each test.
 */
package com.norveren.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norveren.app.AppDriver;
import com.norveren.app.AppTest;
import com.norveren.app.GDTeaApplication;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDGetCollectionResponse;
import com.norveren.app.http.service.response.GDLogonResponse;
import com.norveren.app.manager.UserManager;
import com.norveren.app.model.GDActivityRequest;
import com.norveren.app.model.GDUser;
import com.norveren.app.util.Md5Utils;
import com.norveren.app.util.PreferenceUtils;
import com.norveren.app.widget.SwitchView;
import com.telvivia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.ThreadPoolExecutor;

import launcher.TeaRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J9 to J16 (accounts), each driven from its screens against the backend replacement. */
@RunWith(TeaRunner.class)
public class AccountJobsTest extends AppTest {

	/**
	 * Shared source of random phone numbers and feedback text.
	 */
	private static final Random RANDOM = new Random();



	@Test
	public void j9LogOn() {
		GDUserPageActivity page = AppDriver.start(GDUserPageActivity.class);
		AppDriver.click(page, R.id.logon_layout);
		GDLogonActivity logon = AppDriver.nextOf(page, GDLogonActivity.class);
		AppDriver.type(logon, R.id.phone_number, "13800000001");
		AppDriver.type(logon, R.id.password, "123456");
		AppDriver.click(logon, R.id.logon_btn);
		// The log-on screen finishing is taken as the sign that the log-on succeeded.
		AppDriver.idleUntil("log on", logon::isFinishing);
		// The seeded account is expected to have user id 1.
		assertEquals(1L, PreferenceUtils.getUser().getUserId());
		// onResume is called by reflection so the page reads the newly signed-in user again.
		ReflectionHelpers.callInstanceMethod(page, "onResume");
		assertEquals("茶友小林", AppDriver.text(page, R.id.user_name));
	}

	@Test
	public void j10RegisterAndFirstProfile() throws Exception {
		// A random number avoids registering an account that already exists.
		String phone = freshPhone();
		GDLogonActivity logon = AppDriver.start(GDLogonActivity.class);
		AppDriver.click(logon, R.id.logon_registor);
		GDPhonePageActivity phonePage = AppDriver.nextOf(logon, GDPhonePageActivity.class);
		AppDriver.click(phonePage, R.id.user_agreement_btn);
		AppDriver.nextOf(phonePage, GDAgreementActivity.class);
		// The agreement box is ticked with a direct performClick, after the agreement screen has
		// been opened.
		phonePage.findViewById(R.id.user_agreement_checkbox).performClick();
		AppDriver.type(phonePage, R.id.phone_number, phone);
		AppDriver.click(phonePage, R.id.next_btn);
		GDPhoneRegistorPageActivity codePage = AppDriver.nextOf(phonePage, GDPhoneRegistorPageActivity.class);
		assertTrue(AppDriver.text(codePage, R.id.registor_phone_view).contains(phone));
		// The verification code is read back from the backend replacement rather than from a
		// message.
		AppDriver.type(codePage, R.id.verification_code_view, AppDriver.backend().lastSmsCode(phone));
		AppDriver.type(codePage, R.id.password_setting_view, "secret1");
		AppDriver.click(codePage, R.id.submit_btn);
		GDUserInfoSettingActivity profile = AppDriver.nextOf(codePage, GDUserInfoSettingActivity.class);
		// Submitting the code and password is expected to sign the new user in before the profile
		// screen opens.
		assertTrue(UserManager.getInstance().isLoggedIn());

		AppDriver.click(profile, R.id.header_image);
		// Sheet item 1 is expected to open the photo album.
		pickSheetItem(1);
		Intent album = shadowOf(profile).getNextStartedActivity();
		assertEquals(GDPhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
		// Simulates the album result: a list with one JPEG path under "select_list".
		Intent picked = new Intent().putExtra("select_list", new ArrayList<>(Collections.singletonList(jpeg())));
		shadowOf(profile).receiveResult(album, Activity.RESULT_OK, picked);
		// The avatar upload runs in the background, so the test waits until the user's avatar id
		// is filled.
		AppDriver.idleUntil("avatar", () -> !TextUtils.isEmpty(UserManager.getInstance().getUser().getAvatarId()));
		AppDriver.type(profile, R.id.user_nickname, "新茶友");
		AppDriver.click(profile, R.id.right_text_btn);
		AppDriver.idleUntil("first profile", profile::isFinishing);

		// Logging on again fetches the user from the server, which proves the profile was stored
		// there and not only locally.
		GDUser saved = logOnAs(phone, "secret1").getUser();
		assertEquals("新茶友", saved.getNickName());
		assertEquals(UserManager.getInstance().getUser().getAvatarId(), saved.getAvatarId());
		assertEquals("新茶友", PreferenceUtils.getUser().getNickName());
	}

	@Test
	public void j11ResetPassword() throws Exception {
		// newUser leaves the account signed in; clearing the saved user and the singletons makes
		// the app start signed out.
		String phone = newUser("old-pass");
		PreferenceUtils.clearUser();
		AppDriver.reset();
		GDLogonActivity logon = AppDriver.start(GDLogonActivity.class);
		AppDriver.click(logon, R.id.logon_forgot_psd);
		GDPhonePageActivity phonePage = AppDriver.nextOf(logon, GDPhonePageActivity.class);
		AppDriver.type(phonePage, R.id.phone_number, phone);
		AppDriver.click(phonePage, R.id.next_btn);
		GDPhoneRegistorPageActivity codePage = AppDriver.nextOf(phonePage, GDPhoneRegistorPageActivity.class);
		AppDriver.type(codePage, R.id.verification_code_view, AppDriver.backend().lastSmsCode(phone));
		AppDriver.type(codePage, R.id.password_setting_view, "new-pass");
		AppDriver.click(codePage, R.id.submit_btn);
		GDLogonActivity again = AppDriver.nextOf(codePage, GDLogonActivity.class);
		assertEquals(str(R.string.find_password_success), AppDriver.lastToast());
		// The old password must now be refused.
		assertFalse(logOnAs(phone, "old-pass").isResultOK());
		AppDriver.type(again, R.id.phone_number, phone);
		AppDriver.type(again, R.id.password, "new-pass");
		AppDriver.click(again, R.id.logon_btn);
		AppDriver.idleUntil("log on", again::isFinishing);
		assertEquals(phone, PreferenceUtils.getUser().getPhoneNumber());
	}

	@Test
	public void j12UserPageListsOpensRemovesAndComplains() throws Exception {
		newUser("pass12");
		ServiceApi.addNewsCollection("n1", ServiceApi.createRequestConfig(4));
		ServiceApi.addTableCollection("s1", ServiceApi.createRequestConfig(4));
		GDActivityRequest join = new GDActivityRequest();
		join.setName("茶友");
		ServiceApi.joinActivity(join, "a1", ServiceApi.createRequestConfig(4));
		GDUserPageActivity page = AppDriver.start(GDUserPageActivity.class);
		ListView list = page.findViewById(R.id.user_page_listview);
		// Two collections are expected, one news and one table, while the joined activity belongs
		// to a different tab.
		AppDriver.idleUntil("collections", () -> page.collectionAdapter.getCount() == 2);
		// Item positions count the list's header rows, so position header is the first data row.
		int header = page.listView.getHeaderCount();
		list.performItemClick(null, header, 0);
		assertEquals(GDNewsDetailActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// A row view is built from the adapter to reach its delete button.
		page.collectionAdapter.getView(0, null, list).findViewById(R.id.collection_delete).performClick();
		AppDriver.idleUntil("removed", () -> page.collectionAdapter.getCount() == 1);
		assertEquals(str(R.string.user_collection_remove_success), AppDriver.lastToast());
		GDGetCollectionResponse left = ServiceApi.getCollection(ServiceApi.createRequestConfig(2));
		// After removing the news row, the server keeps only the suite collection.
		assertEquals(0, left.getNewsCollectionList().size());
		assertEquals(1, left.getSuiteCollectionList().size());

		((ViewGroup) page.findViewById(R.id.user_page_segment)).getChildAt(2).performClick();
		AppDriver.idleUntil("activities", () -> page.activityAdapter.getCount() == 1);
		list.performItemClick(null, header, 0);
		assertEquals(GDTeaActivityDetailActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		page.activityAdapter.getView(0, null, list).findViewById(R.id.joined_activity_complain).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Confirming the complaint dialog is expected to start a dial intent.
		dialog.findViewById(R.id.dialog_confirm).performClick();
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:000-00000000", dial.getDataString());
	}

	/** a row tapped while the collections reload opens the item it shows, not the reloaded list's */
	@Test
	public void j12RowTappedDuringAReloadOpensItsOwnItem() throws Exception {
		newUser("pass12b");
		ServiceApi.addTableCollection("s1", ServiceApi.createRequestConfig(4));
		GDUserPageActivity page = AppDriver.start(GDUserPageActivity.class);
		ViewGroup tabs = page.findViewById(R.id.user_page_segment);
		AppDriver.idleUntil("collections", () -> page.collectionAdapter.getCount() == 1);
		tabs.getChildAt(2).performClick();
		// Lets the activities load finish, so the next background task counted is the collections
		// reload.
		AppDriver.settle();
		// A news collection is added on the server, so the reload returns a different list than
		// the one on screen.
		ServiceApi.addNewsCollection("n1", ServiceApi.createRequestConfig(4));
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long done = pool.getCompletedTaskCount();
		tabs.getChildAt(0).performClick();
		// Waits up to 1000 × 10 ms for the reload task to complete. It only sleeps and never idles
		// the main looper, so the reload's posted result has not reached the list yet.
		for (int i = 0; i < 1000 && pool.getCompletedTaskCount() == done; i++) {
			Thread.sleep(10);
		}
		((ListView) page.findViewById(R.id.user_page_listview)).performItemClick(null, page.listView.getHeaderCount(), 0);
		// The tap must open the suite shown on screen, not the news item from the reloaded list.
		assertEquals(GDTeaSuitDetailActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void j13EditProfile() throws Exception {
		newUser("pass13");
		GDUserPageActivity page = AppDriver.start(GDUserPageActivity.class);
		AppDriver.click(page, R.id.user_info_edit);
		GDUser signedIn = UserManager.getInstance().getUser();
		GDUserInfoActivity info = AppDriver.nextOf(page, GDUserInfoActivity.class);
		// Waits until the profile screen has replaced the signed-in user object with the one it
		// loaded.
		AppDriver.idleUntil("profile loaded", () -> UserManager.getInstance().getUser() != signedIn);
		String phone = freshPhone();
		edit(info, R.id.user_name_layout, "茶客");
		edit(info, R.id.user_phone_layout, phone);
		AppDriver.click(info, R.id.user_sex_layout);
		GDUserInfoEditActivity sex = AppDriver.nextOf(info, GDUserInfoEditActivity.class);
		AppDriver.click(sex, R.id.user_sex_female);
		AppDriver.idleUntil("sex saved", sex::isFinishing);
		// onResume is called by reflection so the profile screen shows the edited values.
		ReflectionHelpers.callInstanceMethod(info, "onResume");
		assertEquals("茶客", AppDriver.text(info, R.id.user_name));
		assertEquals(phone, AppDriver.text(info, R.id.user_phone));
		assertEquals(str(R.string.user_info_sex_female), AppDriver.text(info, R.id.user_sex));

		AppDriver.click(info, R.id.user_photo_layout);
		// Sheet item 0 is expected to start the camera.
		pickSheetItem(0);
		Intent camera = shadowOf(info).getNextStartedActivity();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		Bitmap shot = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.GREEN);
		// The camera result carries a 40 × 40 bitmap in the "data" extra.
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
		AppDriver.idleUntil("avatar", () -> !TextUtils.isEmpty(UserManager.getInstance().getUser().getAvatarId()));

		GDUser server = ServiceApi.getUserInfo(ServiceApi.createRequestConfig(2)).getUser();
		assertEquals("茶客", server.getNickName());
		assertEquals(phone, server.getPhoneNumber());
		// Choosing female is expected to store sex "2" on the server and in preferences.
		assertEquals("2", server.getSex());
		assertEquals(UserManager.getInstance().getUser().getAvatarId(), server.getAvatarId());
		GDUser prefs = PreferenceUtils.getUser();
		assertEquals("茶客", prefs.getNickName());
		assertEquals("2", prefs.getSex());
		assertEquals(server.getAvatarId(), prefs.getAvatarId());
	}

	@Test
	public void j14LogOutFromProfileAndSettings() throws Exception {
		newUser("pass14");
		GDUser signedIn = UserManager.getInstance().getUser();
		GDUserInfoActivity info = AppDriver.start(GDUserInfoActivity.class);
		AppDriver.idleUntil("profile loaded", () -> UserManager.getInstance().getUser() != signedIn);
		AppDriver.click(info, R.id.user_info_logout);
		assertTrue(info.isFinishing());
		assertFalse(UserManager.getInstance().isLoggedIn());
		// After logging out, the saved user has id -1.
		assertEquals(-1L, PreferenceUtils.getUser().getUserId());

		// Signs in the second seeded account, so log-out can be tested again from the settings
		// screen.
		AppDriver.signIn("13800000002", "654321");
		GDConfigActivity config = AppDriver.start(GDConfigActivity.class);
		AppDriver.click(config, R.id.logout_btn);
		assertTrue(config.isFinishing());
		assertFalse(UserManager.getInstance().isLoggedIn());
		GDUserPageActivity page = AppDriver.start(GDUserPageActivity.class);
		// Once logged out, the user page shows its log-on row.
		assertEquals(View.VISIBLE, page.findViewById(R.id.logon_layout).getVisibility());
	}

	@Test
	public void j15Settings() throws Exception {
		long userId = logOnAs(newUser("pass15"), "pass15").getUser().getUserId();
		// A 4096-byte file in the cache makes the displayed cache size change when the cache is
		// cleared.
		File junk = new File(GDTeaApplication.getInstance().getCachePath(), "junk.bin");
		try (FileOutputStream out = new FileOutputStream(junk)) {
			out.write(new byte[4096]);
		}
		GDConfigActivity config = AppDriver.start(GDConfigActivity.class);
		AppDriver.idleUntil("cache size", () -> !AppDriver.text(config, R.id.config_cache_size).isEmpty());
		String before = AppDriver.text(config, R.id.config_cache_size);

		AppDriver.click(config, R.id.config_article_text_size_layout);
		// Sheet item 3 is expected to store article text size 4.
		pickSheetItem(3);
		assertEquals(4, PreferenceUtils.getArticleTextSize());
		assertEquals(str(R.string.article_size_larger), AppDriver.text(config, R.id.config_article_text_size));

		SwitchView push = config.findViewById(R.id.config_push_notification_switch);
		push.performClick();
		assertTrue(PreferenceUtils.isNotificationEnabled());
		// Subscription happens in the background, so the test waits on the backend's state.
		AppDriver.idleUntil("subscribed", () -> AppDriver.backend().isSubscribed(userId));
		push.performClick();
		assertFalse(PreferenceUtils.isNotificationEnabled());
		AppDriver.idleUntil("unsubscribed", () -> !AppDriver.backend().isSubscribed(userId));

		AppDriver.click(config, R.id.config_clear_cache_layout);
		// Sheet item 0 clears the cache; the junk file must be gone at once, while the size label
		// updates later.
		pickSheetItem(0);
		assertFalse(junk.exists());
		AppDriver.idleUntil("cache size shown", () -> !before.equals(AppDriver.text(config, R.id.config_cache_size)));

		AppDriver.click(config, R.id.config_evaluation_layout);
		// With no market app installed, rating the app shows a toast.
		assertEquals(str(R.string.no_market_found), AppDriver.lastToast());
		// After a market package is installed, the same tap opens a market details link for this
		// app.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.installPackage(packageInfo("com.qihoo.appstore"));
		AppDriver.click(config, R.id.config_evaluation_layout);
		assertEquals("market://details?id=" + config.getPackageName(),
				shadowOf(config).getNextStartedActivity().getDataString());

		AppDriver.click(config, R.id.config_about_us_layout);
		AppDriver.nextOf(config, GDAboutActivity.class);
		AppDriver.click(config, R.id.config_share_info_layout);
		assertEquals(GDBindShareAccountActivity.class.getName(),
				shadowOf(config).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void j16Feedback() {
		AppDriver.signIn("13800000001", "123456");
		GDConfigActivity config = AppDriver.start(GDConfigActivity.class);
		AppDriver.click(config, R.id.config_feedback_layout);
		GDFeedBackActivity feedback = AppDriver.nextOf(config, GDFeedBackActivity.class);
		// The random suffix makes the text unique, so the contains check finds this run's entry.
		String text = "茶叶页面的字太小了，希望能再大一点 " + RANDOM.nextInt();
		AppDriver.type(feedback, R.id.feedback_comment, text);
		AppDriver.type(feedback, R.id.feedback_contact, "qq 12345");
		AppDriver.click(feedback, R.id.feedback_submit);
		AppDriver.idleUntil("feedback sent", feedback::isFinishing);
		assertEquals(str(R.string.feedback_submit_success), AppDriver.lastToast());
		assertTrue(AppDriver.backend().feedback().contains(text));
	}

	// ------------------------------------------------------------------ helpers

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static String freshPhone() {
		// "139" plus a zero-padded draw below 100000000 always gives 11 digits; for example 42
		// gives 13900000042.
		return "139" + String.format("%08d", RANDOM.nextInt(100000000));
	}

	/** registers a fresh number through the service and signs it in as the log-on screen does */
	static String newUser(String password) throws Exception {
		String phone = freshPhone();
		// The check code must be sent first, so lastSmsCode has a code for this number.
		assertTrue(ServiceApi.sendCheckCode(phone, ServiceApi.createRequestConfig(2)).isResultOK());
		assertTrue(ServiceApi.register(phone, Md5Utils.md5(password), AppDriver.backend().lastSmsCode(phone),
				ServiceApi.createRequestConfig(4)).isResultOK());
		AppDriver.signIn(phone, password);
		return phone;
	}

	static GDLogonResponse logOnAs(String phone, String password) throws Exception {
		return ServiceApi.logon(phone, Md5Utils.md5(password), null, null, ServiceApi.createRequestConfig(2));
	}

	/** taps an item of the action sheet on screen (items are numbered from 0) */
	static void pickSheetItem(int index) {
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertNotNull("no sheet", sheet);
		// The helper assumes sheet items have view ids 101 + index; index 3 taps id 104.
		sheet.findViewById(101 + index).performClick();
	}

	private static void edit(GDUserInfoActivity info, int row, String value) {
		AppDriver.click(info, row);
		GDUserInfoEditActivity edit = AppDriver.nextOf(info, GDUserInfoEditActivity.class);
		AppDriver.click(edit, R.id.close);
		AppDriver.type(edit, R.id.user_text_edit, value);
		AppDriver.click(edit, R.id.right_text_btn);
		// Waits until the edit screen closes, which is the sign the value was saved.
		AppDriver.idleUntil("saved", edit::isFinishing);
	}

	/**
	 * Writes a 32 × 32 red JPEG into the cache directory and returns its path, for use as a picked
	 * album photo.
	 */
	private static String jpeg() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = new File(GDTeaApplication.getInstance().getCachePath(), "pick.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getAbsolutePath();
	}

	/**
	 * Builds a minimal PackageInfo, with the name set on both the package and its ApplicationInfo,
	 * for the shadow package manager.
	 */
	private static android.content.pm.PackageInfo packageInfo(String name) {
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = name;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = name;
		return info;
	}
}
