/*
 * Drives the user page, the share-account binding screen and three detail screens through social
 * sign-in, account binding and sharing, then checks the outcome in UserManager, PreferenceUtils,
 * the Weibo token store, the server's user record and the log. Each test starts signed out because
 * setUp logs out first. The WeChat flows need a fixed order of calls. A click on the caller starts
 * WXEntryActivity, and answerWechat builds that screen from the captured intent and feeds it the
 * answer intent it starts. returnResult then hands the screen's result code back to the caller.
 * The sharing tests click a button in the latest share popup and wait for a matching log line.
 */
package com.norveren.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norveren.app.AppDriver;
import com.norveren.app.AppTest;
import com.norveren.app.GDTeaApplication;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.manager.UserManager;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDNews;
import com.norveren.app.model.GDSuit;
import com.norveren.app.model.GDUser;
import com.norveren.app.social.auth.AccountManager;
import com.norveren.app.social.auth.WeiboTokenStore;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.PreferenceUtils;
import com.norveren.app.widget.ActionItem;
import com.telvivia.app.R;
import com.telvivia.app.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import launcher.TeaRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 sign-in with QQ, WeChat and Weibo; J18 share-account binding; the share actions of J19/J20/J28 */
@RunWith(TeaRunner.class)
public class SocialJobsTest extends AppTest {


	@Before
	public void setUp() {
		// Only the signed-in user is reset here; Weibo and WeChat bindings kept in preferences are
		// not touched by this step.
		UserManager.getInstance().logout();
	}

	@Test
	public void signsInWithQQ() throws Exception {
		GDUserPageActivity page = AppDriver.start(GDUserPageActivity.class);
		AppDriver.click(page, R.id.user_qq_logon);
		// Sign-in is done once the QQ session is valid; substring(0, 8) throws if the open id is
		// shorter than eight characters.
		AppDriver.idleUntil("QQ answer", () -> AccountManager.tencent.isSessionValid());
		assertSignedIn(page, "QQ", "QQ" + AccountManager.tencent.getQQToken().getOpenId().substring(0, 8));
	}

	@Test
	public void signsInWithWechat() throws Exception {
		GDUserPageActivity page = AppDriver.start(GDUserPageActivity.class);
		AppDriver.click(page, R.id.user_wechat_logon);
		ActivityController<WXEntryActivity> wx = answerWechat(page, null);
		// The WeChat sign-in runs inside WXEntryActivity, so the wait needs that screen finishing
		// and the signed-in nickname matching the stored WeChat account name.
		AppDriver.idleUntil("WeChat profile", () -> wx.get().isFinishing() && UserManager.getInstance().isLoggedIn()
				&& PreferenceUtils.getWechatAccountName().equals(UserManager.getInstance().getUser().getNickName()));
		// The WeChat screen was built apart from the page, so its result is delivered to the page
		// by hand before the profile is checked.
		returnResult(page, wx.get());
		assertSignedIn(page, "wechat", PreferenceUtils.getWechatAccountName());
	}

	@Test
	public void signsInWithWeibo() throws Exception {
		GDUserPageActivity page = AppDriver.start(GDUserPageActivity.class);
		AppDriver.click(page, R.id.user_weibo_logon);
		AppDriver.idleUntil("Weibo answer", () -> weiboBound());
		// The expected nickname is "weibo_" followed by the uid of the stored Weibo token.
		assertSignedIn(page, "weibo", "weibo_" + WeiboTokenStore.readToken(GDTeaApplication.getInstance()).getUid());
	}

	@Test
	public void cancelledOrRefusedWechatSignInLeavesSignedOut() {
		// Each code gets a fresh user page; -2 must give the auth_cancel toast and -4 the
		// auth_failure toast, and both leave the signed-out layout showing.
		for (int errCode : new int[] { -2, -4 }) { // ERR_USER_CANCEL, ERR_AUTH_DENIED
			GDUserPageActivity page = AppDriver.start(GDUserPageActivity.class);
			AppDriver.click(page, R.id.user_wechat_logon);
			ActivityController<WXEntryActivity> wx = answerWechat(page, errCode);
			AppDriver.idleUntil("WeChat screen closed", () -> wx.get().isFinishing());
			// The extra idle lets any late sign-in or toast work run after the WeChat screen
			// closes, so a delayed sign-in would still fail the check below.
			AppDriver.idle(500);
			assertFalse(UserManager.getInstance().isLoggedIn());
			assertEquals(page.getString(errCode == -2 ? R.string.auth_cancel : R.string.auth_failure),
					AppDriver.lastToast());
			assertTrue(page.findViewById(R.id.user_unlogon_layout).isShown());
		}
	}

	@Test
	public void bindsAndUnbindsWeibo() {
		GDBindShareAccountActivity screen = AppDriver.start(GDBindShareAccountActivity.class);
		// Tapping the Weibo row while unbound starts authorization; tapping it again once bound
		// opens the sheet whose first item unbinds.
		AppDriver.click(screen, R.id.bind_weibo_layout);
		AppDriver.idleUntil("Weibo bound", () -> weiboBound()
				&& AppDriver.text(screen, R.id.bind_weibo_name).equals(PreferenceUtils.getWeiboAccountName()));
		assertEquals("weibo_" + WeiboTokenStore.readToken(GDTeaApplication.getInstance()).getUid(),
				PreferenceUtils.getWeiboAccountName());
		AppDriver.click(screen, R.id.bind_weibo_layout);
		sheetItem(0); // unbind
		assertFalse(weiboBound());
		assertEquals(screen.getString(R.string.no_weibo_account), AppDriver.text(screen, R.id.bind_weibo_name));
		assertFalse(UserManager.getInstance().isLoggedIn());
	}

	@Test
	public void bindsAndUnbindsWechat() {
		GDBindShareAccountActivity screen = AppDriver.start(GDBindShareAccountActivity.class);
		AppDriver.click(screen, R.id.bind_wechat_layout);
		ActivityController<WXEntryActivity> wx = answerWechat(screen, null);
		AppDriver.idleUntil("WeChat bound", () -> wx.get().isFinishing());
		returnResult(screen, wx.get());
		// A bound WeChat account stores an open id starting with "o" and a default account name
		// starting with "微信用户".
		assertTrue(PreferenceUtils.getWechatOpenId().startsWith("o"));
		assertTrue(PreferenceUtils.getWechatAccountName().startsWith("微信用户"));
		assertEquals(PreferenceUtils.getWechatAccountName(), AppDriver.text(screen, R.id.bind_wechat_name));
		// The user was signed out in setUp and binding alone must not sign anyone in.
		assertFalse(UserManager.getInstance().isLoggedIn()); // binding only: no sign-in
		AppDriver.click(screen, R.id.bind_wechat_layout);
		sheetItem(0); // unbind
		// Unbinding leaves the stored open id as the empty string rather than null.
		assertEquals("", PreferenceUtils.getWechatOpenId());
		assertEquals(screen.getString(R.string.no_wechat_account), AppDriver.text(screen, R.id.bind_wechat_name));
	}

	@Test
	public void sharesNewsToWechatSession() throws Exception {
		// The expected log line is built from the same news object the screen gets, so title,
		// content and introduction URL must reach the share call unchanged.
		GDNews news = ServiceApi.getNews("cat-news", 0, 10, ServiceApi.createRequestConfig(2)).getNews().get(0);
		GDNewsDetailActivity screen = AppDriver.start(GDNewsDetailActivity.class, new Intent().putExtra("news_model", news));
		AppDriver.click(screen, R.id.news_detail_forward_btn);
		sharePopupButton(R.id.share_wechat_btn);
		// scene=0 is what the WeChat session button logs; the timeline test below expects scene=1.
		assertLogged("WXAPI", "share scene=0 title=" + news.getTitle() + " description=" + news.getContent()
				+ " url=" + ServiceApi.getNewsIntroductionUrl(news.getId()));
	}

	@Test
	public void sharesSuitToWechatTimeline() throws Exception {
		GDSuit suit = ServiceApi.getTeaTableList(0, 10, ServiceApi.createRequestConfig(2)).getSuites().get(0);
		GDTeaSuitDetailActivity screen = AppDriver.start(GDTeaSuitDetailActivity.class, new Intent().putExtra("table_model", suit));
		AppDriver.click(screen, R.id.table_detail_forward_btn);
		sharePopupButton(R.id.share_friends_btn);
		// The suit description is held Base64-encoded, so the expected description is decoded with
		// AppUtils.decodeBase64.
		assertLogged("WXAPI", "share scene=1 title=" + suit.getName() + " description="
				+ AppUtils.decodeBase64(suit.getDescription()) + " url=" + ServiceApi.getTeaSuiteIntroductionUrl(suit.getId()));
	}

	@Test
	public void sharesActivityToWeiboAuthorizingFirst() throws Exception {
		GDActivity activity = ServiceApi.getTeaActivityList(0, 10, null, null, ServiceApi.createRequestConfig(2))
				.getActivities().get(0);
		GDTeaActivityDetailActivity screen = AppDriver.start(GDTeaActivityDetailActivity.class,
				new Intent().putExtra("activity_model", activity));
		assertFalse(weiboBound());
		// The first pass runs without a Weibo session and must authorize before sharing; the
		// second reuses that session, and both must log the same text.
		for (int i = 0; i < 2; i++) { // without a Weibo session (signs in first), then with it
			AppDriver.click(screen, R.id.activity_detail_more_btn);
			ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.title_list);
			for (int pos = 0; pos < menu.getAdapter().getCount(); pos++) {
				// Clicks each menu row whose ActionItem tag is 4, which is the row this test
				// relies on to open the share popup.
				if (((ActionItem) menu.getAdapter().getItem(pos)).tag == 4) {
					menu.performItemClick(null, pos, pos);
				}
			}
			sharePopupButton(R.id.share_weibo_btn);
			// The expected text has two spaces between the activity name and its URL.
			assertLogged("WeiboShare", "text=" + activity.getName() + "  " + ServiceApi.getActivityIntroductionUrl(activity.getId()));
			assertTrue(weiboBound());
		}
	}

	private static void assertSignedIn(GDUserPageActivity page, String platform, String nick) throws Exception {
		// Waits for the page to show the nickname, then compares it with the server's copy of the
		// user, which must also have an avatar id and the user id saved in preferences.
		AppDriver.idleUntil("profile shown", () -> nick.equals(AppDriver.text(page, R.id.user_name)));
		assertTrue(UserManager.getInstance().isLoggedIn());
		GDUser server = ServiceApi.getUserInfo(ServiceApi.createRequestConfig(2)).getUser();
		assertEquals(nick, server.getNickName());
		assertNotNull(server.getAvatarId());
		assertEquals(server.getUserId(), PreferenceUtils.getUser().getUserId());
		// The sign-in platform is read straight from the TelviViaUserPreference preferences under
		// userLogonPlatformInPreference, e.g. "wechat" for the WeChat test.
		assertEquals(platform, RuntimeEnvironment.getApplication().getSharedPreferences("TelviViaUserPreference", 0)
				.getString("userLogonPlatformInPreference", null));
	}

	private static boolean weiboBound() {
		// Bound means the token read back from the store is a valid session, not merely present.
		return WeiboTokenStore.readToken(GDTeaApplication.getInstance()).isSessionValid();
	}

	/** waits until the activity starts that screen; the request it started it with */
	private static Intent started(Activity from, Class<?> screen) {
		// A one-slot array lets the lambda hand back the match, since a lambda may only capture
		// effectively final locals.
		Intent[] found = new Intent[1];
		AppDriver.idleUntil(screen.getSimpleName(), () -> {
			// Drains the started-activity queue until a match is found; intents for other screens
			// taken off the queue are dropped and no later call can see them.
			for (Intent i = shadowOf(from).getNextStartedActivity(); found[0] == null && i != null;
					i = shadowOf(from).getNextStartedActivity()) {
				found[0] = screen.getName().equals(i.getComponent().getClassName()) ? i : null;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** runs the WeChat screen the caller started and hands it WeChat's answer, its error code replaced when given */
	private static ActivityController<WXEntryActivity> answerWechat(Activity caller, Integer errCode) {
		// Builds WXEntryActivity from the intent the caller started, then waits for that screen to
		// start another WXEntryActivity intent, which carries WeChat's answer.
		ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class,
				started(caller, WXEntryActivity.class)).setup();
		Intent answer = started(wx.get(), WXEntryActivity.class);
		// With errCode null the answer keeps the error code it came with; otherwise the
		// _wxapi_baseresp_errcode extra is overwritten.
		if (errCode != null) {
			answer.putExtra("_wxapi_baseresp_errcode", errCode.intValue());
		}
		// The answer reaches the running WeChat screen as a new intent, not as a second instance.
		wx.newIntent(answer);
		return wx;
	}

	/** the WeChat screen's result back to the screen that started it for request 10011 */
	private static void returnResult(Activity caller, WXEntryActivity wx) {
		// Only the result code is passed on; the result data is null.
		shadowOf(caller).internalCallDispatchActivityResult(null, 10011, shadowOf(wx).getResultCode(), null);
	}

	private static void sheetItem(int position) {
		// Clicks the view with id 101 plus position in the latest dialog; performClick is false
		// when no click listener ran, which fails the test, and the short idle lets the click's
		// work finish.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(101 + position).performClick());
		AppDriver.idle(100);
	}

	private static void sharePopupButton(int id) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Fails before the click if the latest popup is not showing.
		assertTrue(popup.isShowing());
		assertTrue(popup.getContentView().findViewById(id).performClick());
	}

	private static void assertLogged(String tag, String text) {
		// Matches by suffix so any prefix in the logged message does not matter; clearing the log
		// afterwards stops a later wait for the same text from matching an old line.
		AppDriver.idleUntil(tag + " " + text, () -> ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.endsWith(text)));
		ShadowLog.clear();
	}
}
