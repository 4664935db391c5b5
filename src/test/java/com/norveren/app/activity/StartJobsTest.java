/*
 * Starts the app the way the launcher does and checks the start-up path, the main screen's tabs
 * and lists, the upgrade dialog and notifications against the backend, comparing what the screens
 * show with what ServiceApi returns for the same calls. Most tests go through mainScreen, which
 * consumes the navigation flag so the splash skips the guide. j1 alone keeps the flag and sees the
 * guide. The helpers reach into the tab strip, the pager's fragments and the lists' wrapped
 * adapters to read rows without the refresh header and the load-more footer. Tests that change
 * shared state (the client release, the service URL, the push connection) put it back in finally
 * blocks.
 */
package com.norveren.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norveren.app.AppDriver;
import com.norveren.app.AppTest;
import com.norveren.app.db.ActivityDao;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.manager.CategoryManager;
import com.norveren.app.manager.PushManager;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDActivityRequest;
import com.norveren.app.model.GDCategory;
import com.norveren.app.model.GDComment;
import com.norveren.app.http.service.response.GDVersionCheckResponse;
import com.norveren.app.model.GDNews;
import com.norveren.app.model.GDSuit;
import com.norveren.app.model.GDUser;
import com.norveren.app.util.Md5Utils;
import com.norveren.app.util.PreferenceUtils;
import com.norveren.app.widget.XListView;
import com.telvivia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import launcher.TeaRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J1 to J8 (start-up and main screen) from the launcher against the backend replacement. */
@RunWith(TeaRunner.class)
public class StartJobsTest extends AppTest {



	/** J1: first run: categories loaded and cached, the guide, its last page's enter button, the main screen */
	@Test
	public void j1StartShowsTheGuideThenTheMainScreen() throws Exception {
		GDSplashActivity splash = launch();
		GDNavigetionActivity guide = AppDriver.nextOf(splash, GDNavigetionActivity.class);
		// The splash finishes once it has handed over to the guide.
		assertTrue(splash.isFinishing());
		// The category names must match the service's list in the same order, both in
		// CategoryManager's memory and in ActivityDao's cache.
		assertEquals(served(), names(CategoryManager.getInstance().getCategories()));
		assertEquals(served(), names(ActivityDao.getInstance().getCategories()));
		// Jumps to the last guide page; the enter button is then searched for among the pager's
		// children because only a shown one counts.
		guide.viewPager.setCurrentItem(GDNavigetionActivity.imageIds.length - 1);
		AppDriver.idle(100);
		View enter = visibleEnter(guide.viewPager);
		assertTrue(enter.performClick());
		GDMainScreenActivity main = AppDriver.nextOf(guide, GDMainScreenActivity.class);
		assertTrue(guide.isFinishing());
		assertEquals(served(), tabTitles(main));
	}

	/** J2: the animated splash hands over the same way once its seven animations have run */
	@Test
	public void j2AnimatedSplashHandsOver() throws Exception {
		// Consuming the flag lets the animated splash hand over to the main screen rather than the
		// guide.
		PreferenceUtils.consumeNavigationFlag();
		GDSplashActivityBackup splash = AppDriver.start(GDSplashActivityBackup.class);
		GDMainScreenActivity main = AppDriver.nextOf(splash, GDMainScreenActivity.class);
		// The seventh element being visible shows the animation sequence reached its end before
		// the hand-over.
		assertEquals(View.VISIBLE, splash.splashElement7.getVisibility());
		assertTrue(splash.isFinishing());
		assertEquals(served(), tabTitles(main));
	}

	/** J3: a tab per category over the pager, the user-page and search buttons, double back to exit */
	@Test
	public void j3MainScreen() throws Exception {
		GDMainScreenActivity main = mainScreen();
		assertEquals(served(), tabTitles(main));
		// The tab strip is the indicator's first child; clicking its third child must move the
		// pager to item 2.
		ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0);
		strip.getChildAt(2).performClick();
		assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
		AppDriver.click(main, R.id.left_btn);
		Activity userPage = AppDriver.nextOf(main, GDUserPageActivity.class);
		AppDriver.click(main, R.id.right_btn);
		Activity search = AppDriver.nextOf(main, GDSearchActivity.class);
		// The first back press only warns with the exit_warning toast; the second must finish the
		// main screen and the user page and search screens it started.
		main.onBackPressed();
		assertEquals(main.getString(R.string.exit_warning), AppDriver.lastToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing() && userPage.isFinishing() && search.isFinishing());
	}

	/** J4: a news tab loads its page of 10 (cached), pulls to refresh, loads more, a tap opens the news */
	@Test
	public void j4NewsTab() throws Exception {
		AppDriver.signIn("13800000002", "654321");
		GDMainScreenActivity main = mainScreen();
		// Tab 1 shows the cat-culture news; its first page must be exactly 10 rows, all 10 cached
		// in ActivityDao.
		XListView list = list(main, 1, R.id.news_lv);
		AppDriver.idleUntil("first page", () -> rows(list) == 10);
		assertEquals(10, ActivityDao.getInstance().getNewsByCategory("cat-culture").size());
		GDNews first = (GDNews) list.getAdapter().getItem(list.getHeaderViewsCount());
		// Adds a comment to the first row's news on the server, so after a refresh that row must
		// show a comment count one higher.
		GDComment comment = new GDComment();
		comment.setTargetId(first.getId());
		comment.setContent("c2VlbiBvbiB0aGUgdGFi");
		comment.setReplyTo("");
		assertTrue(ServiceApi.addComment(comment, ServiceApi.createRequestConfig(4)).isResultOK());
		pull(list);
		// The count is taken from the row object loaded before the refresh, plus the one comment
		// just added.
		String count = String.valueOf(first.getCommentsCount() + 1);
		AppDriver.idleUntil("refreshed", () -> count.equals(rowText(list, 0, R.id.news_comment_tv)));
		footer(list).performClick();
		// Eleven rows after load-more means the second page held one item.
		AppDriver.idleUntil("second page", () -> rows(list) == 11);
		// Header count plus 10 is the eleventh row, the first of the second page, which must open
		// news n13.
		shadowOf(list).performItemClick(list.getHeaderViewsCount() + 10);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(GDNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("n13", ((GDNews) detail.getSerializableExtra("news_model")).getId());
	}

	/** J5: the suit tab loads, refreshes, opens a suit; its upload button asks to sign in, then opens the form */
	@Test
	public void j5SuitTab() throws Exception {
		GDMainScreenActivity main = mainScreen();
		XListView list = list(main, 2, R.id.tea_table_lv);
		// The expected row count comes from the same first-page call of 10 the tab makes.
		int served = ServiceApi.getTeaTableList(0, 10, ServiceApi.createRequestConfig(2)).getSuites().size();
		AppDriver.idleUntil("suits", () -> rows(list) == served);
		// Signed out, the upload button only shows a toast and starts no screen.
		AppDriver.click(main, R.id.upload_tea_table_btn);
		assertEquals(main.getString(R.string.create_tea_table_need_logon), AppDriver.lastToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		AppDriver.signIn("13800000002", "654321");
		GDSuit suit = new GDSuit();
		// The nanoTime suffix makes the name unique, so the refreshed first row can be matched to
		// this new suit by name.
		suit.setName("Tab suit " + System.nanoTime());
		assertTrue(ServiceApi.createTeaTable(suit, ServiceApi.createRequestConfig(4)).isResultOK());
		pull(list);
		AppDriver.idleUntil("refreshed", () -> suit.getName().equals(rowText(list, 0, R.id.tea_table_title_tv)));
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(GDTeaSuitDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(suit.getName(), ((GDSuit) detail.getSerializableExtra("table_model")).getName());
		AppDriver.click(main, R.id.upload_tea_table_btn);
		AppDriver.nextOf(main, GDCreateTeaSuitActivity.class);
	}

	/** J6: the activity tab lists activities nearest the device first; its upload button needs a signed-in user */
	@Test
	public void j6ActivityTab() throws Exception {
		GDMainScreenActivity main = mainScreen();
		XListView list = list(main, 3, R.id.tea_activity_lv);
		// Needs at least two rows so the ordering loop below compares something.
		AppDriver.idleUntil("activities", () -> rows(list) > 1);
		// A last distance above zero shows distances were filled in, so the ascending check is not
		// passing on all zeros.
		assertTrue(activity(list, rows(list) - 1).getDistance() > 0);
		// Each row's distance must be no larger than the next one's.
		for (int i = 1; i < rows(list); i++) {
			assertTrue(activity(list, i - 1).getDistance() <= activity(list, i).getDistance());
		}
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(GDTeaActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(activity(list, 0).getId(), ((GDActivity) detail.getSerializableExtra("activity_model")).getId());
		AppDriver.click(main, R.id.upload_tea_activity_btn);
		assertEquals(main.getString(R.string.create_tea_activity_need_logon), AppDriver.lastToast());
		// Once signed in, the same button opens the create-activity form instead of the toast.
		AppDriver.signIn("13800000001", "123456");
		AppDriver.click(main, R.id.upload_tea_activity_btn);
		AppDriver.nextOf(main, GDCreateTeaActivityActivity.class);
	}

	/** J7: a newer release gives the upgrade dialog listing its features; confirm opens the download page */
	@Test
	public void j7UpgradeDialog() throws Exception {
		// The release published before this one is kept so finally can restore it for later tests.
		String[] was = release("1.1.0", "1.0.0", "Faster lists");
		try {
			GDMainScreenActivity main = mainScreen();
			AlertDialog dialog = upgradeDialog(null);
			// Each feature is followed by a newline in the dialog message, so one feature gives
			// "Faster lists\n".
			assertEquals("Faster lists\n", shadowOf(dialog).getMessage().toString());
			// Confirming must start a VIEW intent for the download page.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			AppDriver.idle(100);
			Intent browser = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals("http://www.vendor.example", browser.getDataString());
		} finally {
			release(was);
		}
	}

	/** J8: signed in with notifications on, the app subscribes; a notice becomes a notification that opens the app */
	@Test
	public void j8Notifications() throws Exception {
		AppDriver.signIn("13800000001", "123456");
		PreferenceUtils.saveNotificationSwitch(true);
		GDMainScreenActivity main = mainScreen();
		try {
			// Subscription shows first as the notification_on toast, then as the backend reporting
			// isSubscribed(1).
			AppDriver.idleUntil("subscribed", () -> main.getString(R.string.notification_on).equals(AppDriver.lastToast()));
			assertTrue(AppDriver.backend().isSubscribed(1));
			// "139" plus eight zero-padded digits of nanoTime gives a new number each run, e.g.
			// nanoTime 123456789012345 leaves 89012345 and gives 13989012345.
			String phone = "139" + String.format("%08d", (int) (System.nanoTime() % 100000000));
			assertTrue(ServiceApi.sendCheckCode(phone, ServiceApi.createRequestConfig(2)).isResultOK());
			// Registration needs the SMS code the backend recorded for that number after
			// sendCheckCode.
			assertTrue(ServiceApi.register(phone, Md5Utils.md5("secret"), AppDriver.backend().lastSmsCode(phone),
					ServiceApi.createRequestConfig(4)).isResultOK());
			AppDriver.signIn(phone, "secret");
			GDActivityRequest join = new GDActivityRequest();
			join.setName("Guest " + phone);
			join.setPhoneNumber(phone);
			join.setAddress("");
			join.setComment("");
			// The new user joining activity a1 must produce a notice for subscriber 1; the latest
			// one must begin with the guest name.
			assertTrue(ServiceApi.joinActivity(join, "a1", ServiceApi.createRequestConfig(4)).isResultOK());
			List<String> notices = AppDriver.backend().notifications(1);
			String notice = notices.get(notices.size() - 1);
			assertTrue(notice.startsWith("Guest " + phone));
			NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
			// The posted notification is found by its content text, and its content intent must
			// open GDSplashActivity.
			AppDriver.idleUntil("notification", () -> notification(manager, notice) != null);
			Intent opens = shadowOf(notification(manager, notice).contentIntent).getSavedIntent();
			assertEquals(GDSplashActivity.class.getName(), opens.getComponent().getClassName());
		} finally {
			// Disconnecting in finally keeps the push connection from carrying into later tests.
			PushManager.getInstance().disconnect();
		}
	}

	// ------------------------------------------------------------------ rules

	/** a later run goes straight to the main screen, once, and the signed-in user is refreshed */
	@Test
	public void laterRunOpensOnlyTheMainScreen() throws Exception {
		AppDriver.signIn("13800000001", "123456");
		// Saves the user back with a wrong nickname so the refresh on start can be seen restoring
		// the server's one.
		GDUser stale = PreferenceUtils.getUser();
		String nickName = stale.getNickName();
		stale.setNickName("stale");
		PreferenceUtils.saveUser(stale, "");
		PreferenceUtils.consumeNavigationFlag();
		GDSplashActivity splash = launch();
		AppDriver.idleUntil("hand-over", splash::isFinishing);
		// Exactly one screen is started, the main screen: after it the queue is empty, so the
		// guide never opens.
		assertEquals(GDMainScreenActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(splash).getNextStartedActivity());
		AppDriver.idleUntil("user refreshed", () -> nickName.equals(PreferenceUtils.getUser().getNickName()));
	}

	/** when the categories call fails the splash still hands over, with the categories and news cached before */
	@Test
	public void cacheServesWhenTheCategoriesCallFails() throws Exception {
		GDMainScreenActivity online = mainScreen();
		XListView onlineNews = list(online, 0, R.id.news_lv);
		// Waits until every cat-news row shown is also in the DAO cache, so the offline start has
		// news to serve.
		AppDriver.idleUntil("news cached", () -> rows(onlineNews) > 0
				&& ActivityDao.getInstance().getNewsByCategory("cat-news").size() == rows(onlineNews));
		AppDriver.reset(); // the app starts again, with the service out of reach
		// Points the private static serviceUrl at port 1 on localhost so each service call fails
		// to connect; the old value is put back in finally.
		Field url = ServiceApi.class.getDeclaredField("serviceUrl");
		url.setAccessible(true);
		Object served = url.get(null);
		url.set(null, "http://127.0.0.1:1/tea/rest/");
		try {
			GDSplashActivity splash = launch();
			GDMainScreenActivity offline = AppDriver.nextOf(splash, GDMainScreenActivity.class);
			// Either connection error toast is accepted here.
			assertTrue(AppDriver.lastToast().equals(online.getString(R.string.connect_server_error))
					|| AppDriver.lastToast().equals(online.getString(R.string.connect_network_error)));
			// Offline tabs must match the online ones, so the categories came from the cache.
			assertEquals(tabTitles(online), tabTitles(offline));
			XListView news = list(offline, 0, R.id.news_lv);
			// Gives the offline list time to fill from the cache before the row counts are
			// compared.
			AppDriver.idle(500);
			assertEquals(rows(onlineNews), rows(news));
		} finally {
			url.set(null, served);
		}
	}

	/** a page shorter than 10 ends the list: the load-more row then does nothing */
	@Test
	public void pagingEndsOnAShortPage() throws Exception {
		GDMainScreenActivity main = mainScreen();
		XListView list = list(main, 0, R.id.news_lv);
		int served = ServiceApi.getNews("cat-news", 0, 10, ServiceApi.createRequestConfig(2)).getNews().size();
		// Precondition: the cat-news first page must hold fewer than 10 items for the list to end.
		assertTrue(served < 10);
		AppDriver.idleUntil("short page", () -> rows(list) == served);
		// performClick returns false when no click listener runs, which is how an ended load-more
		// row shows here.
		assertFalse(footer(list).performClick());
	}

	/** below the compatible version the upgrade is forced (no "later"); above it "later" dismisses; else no dialog */
	@Test
	public void upgradeForcedOrOptional() throws Exception {
		// Latest 2.0.0 with compatible 1.5.0 must give a dialog whose negative button is hidden.
		String[] was = release("2.0.0", "1.5.0", "New server");
		try {
			mainScreen();
			AlertDialog forced = upgradeDialog(null);
			assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
			// Latest 1.1.0 and compatible 1.0.0 with no features must give the optional dialog;
			// passing the forced one makes the wait skip it.
			release("1.1.0", "1.0.0");
			mainScreen();
			AlertDialog optional = upgradeDialog(forced);
			assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
			optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			AppDriver.idle(100);
			assertFalse(optional.isShowing());
			// With both versions 1.0.0 no new dialog may appear: after upgradeDismissed is set the
			// latest dialog must still be the optional one.
			release("1.0.0", "1.0.0");
			GDMainScreenActivity current = mainScreen();
			AppDriver.idleUntil("version checked", () -> current.upgradeDismissed);
			assertTrue(ShadowAlertDialog.getLatestAlertDialog() == optional);
		} finally {
			release(was);
		}
	}

	// ------------------------------------------------------------------ helpers

	/** the app as the launcher starts it */
	static GDSplashActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		// Checks the manifest's launch intent targets GDSplashActivity, then runs that activity
		// through setup (create, start, resume) with that intent.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(GDSplashActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(GDSplashActivity.class, intent).setup().get();
	}

	/** a later run: the splash hands over to the main screen */
	static GDMainScreenActivity mainScreen() {
		PreferenceUtils.consumeNavigationFlag();
		// Every call starts a new splash, so each returned main screen is a fresh instance.
		return AppDriver.nextOf(launch(), GDMainScreenActivity.class);
	}

	static List<String> served() throws Exception {
		// The category names as the service returns them right now, in its order.
		return names(ServiceApi.getCategories(ServiceApi.createRequestConfig(2)).getCategories());
	}

	static List<String> names(List<GDCategory> categories) {
		List<String> names = new ArrayList<String>();
		for (GDCategory c : categories) {
			names.add(c.getName());
		}
		return names;
	}

	static List<String> tabTitles(Activity main) {
		// Each child of the strip is one tab title, read in display order.
		ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < strip.getChildCount(); i++) {
			titles.add(((TextView) strip.getChildAt(i)).getText().toString());
		}
		return titles;
	}

	static View visibleEnter(ViewGroup pager) {
		// Only the pager's attached children are checked; every page is expected to hold an enter
		// view, since findViewById returning null would throw here.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View enter = pager.getChildAt(i).findViewById(R.id.enter);
			if (enter.getVisibility() == View.VISIBLE) {
				return enter;
			}
		}
		throw new AssertionError("no enter button shown");
	}
	/** shows the tab's page and returns its list */
	static XListView list(GDMainScreenActivity main, int tab, int listId) {
		((ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(tab).performClick();
		AppDriver.idle(100);
		// A FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
		// the tab's fragment is found by that tag.
		Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
		return (XListView) page.getView().findViewById(listId);
	}

	/** the rows of the list's own adapter, without the refresh header and load-more footer */
	static int rows(ListView list) {
		// The cast holds because the header and footer views make ListView wrap the adapter in a
		// HeaderViewListAdapter.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	static GDActivity activity(ListView list, int row) {
		// Row numbers start after the header views, so row 0 is the first data row.
		return (GDActivity) list.getAdapter().getItem(list.getHeaderViewsCount() + row);
	}

	/** a text of a row as the list draws it */
	static String rowText(ListView list, int row, int id) {
		// Asks the adapter for a new row view, so the text is what the current data would draw.
		View view = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** the load-more row below the list's rows */
	static View footer(ListView list) {
		// Header count plus row count is the first position after the data, the load-more row.
		return list.getAdapter().getView(list.getHeaderViewsCount() + rows(list), null, list);
	}

	/** a finger pulls the list's top down by 300 px and lets go */
	static void pull(ListView list) {
		// All events share one timestamp; moves run from y 50 to 320 in steps of 30 (10 moves),
		// 300 px below the down point at y 20.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
		for (int y = 50; y <= 320; y += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 320, 0));
	}

	/** publishes a client release on the replacement; answers the one published before */
	static String[] release(String... version) throws Exception {
		// version[0] is the latest release, version[1] the compatible one and the rest features,
		// so fewer than two arguments gives a negative array size and throws.
		GDVersionCheckResponse was = ServiceApi.checkVersion();
		String[] features = new String[version.length - 2];
		System.arraycopy(version, 2, features, 0, features.length);
		AppDriver.backend().setClientVersion(version[0], version[1], features);
		List<String> old = new ArrayList<String>();
		old.add(was.getLatestVersion());
		old.add(was.getCompatibleVersion());
		if (was.getNewFeatures() != null) {
			Collections.addAll(old, was.getNewFeatures());
		}
		// The answer has the same layout, so release(was) restores the earlier release, e.g.
		// ["1.0.0", "1.0.0"] plus any features.
		return old.toArray(new String[0]);
	}

	/** waits for an upgrade dialog other than the one shown before */
	static AlertDialog upgradeDialog(AlertDialog before) {
		// Compares by identity so a dialog left from an earlier step is not taken for the new one.
		AppDriver.idleUntil("upgrade dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog() != before
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static Notification notification(NotificationManager manager, String text) {
		for (Notification n : shadowOf(manager).getAllNotifications()) {
			// String.valueOf turns a missing content text into "null" rather than throwing.
			if (text.equals(String.valueOf(shadowOf(n).getContentText()))) {
				return n;
			}
		}
		return null;
	}
}
