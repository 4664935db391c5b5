/*
 * Runs jobs J26 to J31 end to end: it creates, edits, views, cancels, joins and approves tea
 * activities through their screens, and picks a place on the map. The UI flows are checked against
 * the server's copy, which find fetches by name through ServiceApi. The static helpers build the
 * preconditions: signInNewUser registers and signs in a new user, publish creates an activity
 * through the service, and open reaches its detail via search. ActivityRulesTest reuses these
 * helpers. Screens are linked with nextOf for the started screen and returnTo for handing back a
 * result, which the caller has to do by hand. Every user is registered with the password "secret",
 * and later sign-ins rely on that.
 */
package com.norveren.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.app.Dialog;
import android.widget.PopupWindow;

import com.baidu.location.LocationSettings;
import com.norveren.app.AppDriver;
import com.norveren.app.AppTest;
import com.norveren.app.datepicker.wheelview.WheelView;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDActivityRequest;
import com.norveren.app.model.GDComment;
import com.norveren.app.widget.ActionItem;
import com.norveren.app.model.GDMap;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.Md5Utils;
import com.telvivia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import launcher.TeaRunner;

import static com.norveren.app.AppDriver.click;
import static com.norveren.app.AppDriver.idleUntil;
import static com.norveren.app.AppDriver.nextOf;
import static com.norveren.app.AppDriver.start;
import static com.norveren.app.AppDriver.text;
import static com.norveren.app.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J26-J31: tea activities and the map, driven from their screens against the backend. */
@RunWith(TeaRunner.class)
public class ActivityJobsTest extends AppTest {

	/**
	 * Counter behind the generated phone numbers. It is static, so it keeps counting across tests
	 * in the same class loader and each call tries a new number.
	 */
	private static int users;



	/**
	 * J26 fills the whole form, takes the position from the map's device fix, submits with the SMS
	 * code, and checks that the server stored the same values.
	 */
	@Test
	public void j26CreatesAnActivityFromTheForm() throws Exception {
		String phone = signInNewUser();
		GDCreateTeaActivityActivity form = start(GDCreateTeaActivityActivity.class);
		fill(form, "Pu'er " + phone, phone);
		click(form, R.id.create_tea_activity_position);
		GDMapSearchActivity map = nextOf(form, GDMapSearchActivity.class);
		idleUntil("the device fix on the map", () -> text(map, R.id.map_current_location_edittext).length() > 0);
		click(map, R.id.right_text_btn);
		// The map screen's result has to be passed back by hand before the form shows the chosen
		// position.
		returnTo(form, map);
		assertEquals(text(map, R.id.map_current_location_edittext), text(form, R.id.create_tea_activity_position));
		submit(form, phone);
		nextOf(form, GDAuditingActivity.class);
		GDActivity created = find("Pu'er " + phone);
		// The server keeps the introduction Base64-encoded.
		assertEquals(AppUtils.encodeBase64("Tasting three ripe cakes"), created.getIntroduction());
		assertEquals(form.beginTime, created.getBeginTime());
		assertEquals(form.requestPeriod, created.getRequestPeriod());
		assertEquals(text(form, R.id.create_tea_activity_position), created.getActivityAddress());
		// A single token with no comma or slash, meaning exactly one photo id.
		assertTrue("one uploaded photo", created.getImageUuids().matches("[^,/]+"));
	}

	/**
	 * J27: the test expects menu tag 5 to open the create form prefilled with the activity. The
	 * edited name must then replace the old one under the same id and the same begin time.
	 */
	@Test
	public void j27CreatorEditsTheActivity() throws Exception {
		String phone = signInNewUser();
		GDActivity published = publish(phone, "Oolong " + phone, 6);
		GDTeaActivityDetailActivity detail = open("Oolong " + phone);
		menu(detail, 5);
		GDCreateTeaActivityActivity form = nextOf(detail, GDCreateTeaActivityActivity.class);
		assertEquals("Oolong " + phone, text(form, R.id.create_tea_activity_name));
		// publish sets the time from 14:00 to 17:00, which shows as "3.0".
		assertEquals("3.0", text(form, R.id.create_tea_activity_time_spend));
		assertEquals(published.getActivityAddress(), text(form, R.id.create_tea_activity_position));
		type(form, R.id.create_tea_activity_name, "Aged oolong " + phone);
		submit(form, phone);
		idleUntil("the edit saved", form::isFinishing);
		returnTo(detail, form);
		assertEquals("Aged oolong " + phone, text(detail, R.id.activity_detail_title));
		GDActivity saved = find("Aged oolong " + phone);
		assertEquals(published.getId(), saved.getId());
		assertEquals(published.getBeginTime(), saved.getBeginTime());
	}

	/**
	 * J28 is seen by a second user: the host's details, a posted comment, a like and a dial intent
	 * for the host phone.
	 */
	@Test
	public void j28DetailShowsTheActivityTakesCommentsLikesAndDials() throws Exception {
		String creator = signInNewUser();
		publish(creator, "Dancong " + creator, 6);
		signInNewUser();
		GDTeaActivityDetailActivity detail = open("Dancong " + creator);
		assertEquals(creator, text(detail, R.id.activity_detail_host_phone));
		assertEquals("Three Dancong aromas", text(detail, R.id.activity_detail_des));
		assertTrue(text(detail, R.id.activity_detail_time_spend).startsWith("3.0"));
		click(detail, R.id.activity_detail_go_to_comment_btn);
		GDAddCommentActivity compose = nextOf(detail, GDAddCommentActivity.class);
		type(compose, R.id.add_comment_edittext, "Count me in");
		click(compose, R.id.submit_comment_btn);
		idleUntil("the comment posted", compose::isFinishing);
		tab(detail, R.string.activity_comment_unjoined);
		// Position getHeaderViewsCount() is the first comment row after any headers.
		assertEquals("Count me in", AppUtils.decodeBase64(((GDComment) detail.commentTabs.getAdapter()
				.getItem(detail.commentTabs.getHeaderViewsCount())).getContent()));
		menu(detail, 2);
		// find is called from inside this lambda, which cannot throw checked exceptions, and that
		// is why find wraps its exceptions.
		idleUntil("the like", () -> find("Dancong " + creator).getLikeId() != null);
		click(detail, R.id.activity_detail_host_phone);
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + creator, dial.getDataString());
	}

	/**
	 * The creator cancels through menu tag 6, gives a reason in the dialog and waits for the
	 * success toast, and the server's status must then be 1.
	 */
	@Test
	public void j28CreatorCancelsTheActivity() throws Exception {
		String creator = signInNewUser();
		publish(creator, "Jasmine " + creator, 6);
		GDTeaActivityDetailActivity detail = open("Jasmine " + creator);
		menu(detail, 6);
		Dialog reason = ShadowDialog.getLatestDialog();
		((TextView) reason.findViewById(R.id.dialog_input)).setText("Rain");
		assertTrue(reason.findViewById(R.id.dialog_confirm).performClick());
		idleUntil("the cancel", () -> detail.getString(R.string.activity_confirm_cancel_success)
				.equals(AppDriver.lastToast()));
		assertEquals(1, find("Jasmine " + creator).getStatus());
	}

	/**
	 * A second user sends the join form. Once its result is returned, the detail disables join and
	 * the server reports member status 0.
	 */
	@Test
	public void j29JoinsThroughTheJoinForm() throws Exception {
		String creator = signInNewUser();
		publish(creator, "Longjing " + creator, 6);
		String guest = signInNewUser();
		GDTeaActivityDetailActivity detail = open("Longjing " + creator);
		assertTrue(detail.joinButton.isEnabled());
		GDTeaActivityJoinActivity join = join(detail, guest);
		idleUntil("the join sent", join::isFinishing);
		returnTo(detail, join);
		assertFalse(detail.joinButton.isEnabled());
		assertEquals(0, find("Longjing " + creator).getMemberStatus());
	}

	/**
	 * The guest applies through the service, and the creator then approves from the request
	 * screens. The row's status text changes and the guest's member status becomes 2.
	 */
	@Test
	public void j30CreatorApprovesARequest() throws Exception {
		String creator = signInNewUser();
		GDActivity activity = publish(creator, "Tieguanyin " + creator, 6);
		String guest = signInNewUser();
		// apply runs as the signed-in user, and signInNewUser has just signed the guest in.
		apply(activity, guest, "Seat by the window");
		AppDriver.signIn(creator, "secret");
		GDTeaActivityRequestListActivity list = requests(open("Tieguanyin " + creator));
		shadowOf(list.requestListView).performItemClick(list.requestListView.getHeaderViewsCount());
		GDTeaActivityRequestDetailActivity request = nextOf(list, GDTeaActivityRequestDetailActivity.class);
		assertEquals(guest, text(request, R.id.tea_activity_join_phone));
		assertEquals("Seat by the window", text(request, R.id.tea_activity_join_message));
		click(request, R.id.tea_activity_join_approve);
		idleUntil("the approval", request::isFinishing);
		returnTo(list, request);
		assertEquals(list.getString(R.string.tea_activity_request_status_approved), status(list, 0));
		AppDriver.signIn(guest, "secret");
		assertEquals(2, find("Tieguanyin " + creator).getMemberStatus());
	}

	/**
	 * Moves away from the device fix by tapping the map, types a label and checks the result the
	 * screen returns.
	 */
	@Test
	public void j31PicksAPlaceOnTheMap() {
		GDMapSearchActivity map = start(GDMapSearchActivity.class);
		idleUntil("the device fix", () -> text(map, R.id.map_current_location_edittext).length() > 0);
		String here = text(map, R.id.map_current_location_edittext);
		View mapView = ((ViewGroup) map.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getChildAt(0);
		// Lays the map view out as 400 by 400, because a view that was never laid out has no size
		// to touch.
		mapView.layout(0, 0, 400, 400);
		// The touch at (350, 50) lies right of and above the centre (200, 200), which the asserts
		// below expect to give a larger latitude and longitude than the fix.
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 350, 50, 0));
		assertTrue(mapView.performClick());
		idleUntil("the tapped address", () -> !here.equals(text(map, R.id.map_current_location_edittext)));
		type(map, R.id.map_current_location_edittext, "Tea house, 2nd floor");
		click(map, R.id.right_text_btn);
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		GDMap picked = (GDMap) shadowOf(map).getResultIntent().getSerializableExtra("map_data");
		assertEquals("Tea house, 2nd floor", picked.getLocationStr());
		assertTrue(picked.getLatitude() > LocationSettings.latitude());
		assertTrue(picked.getLongitude() > LocationSettings.longitude());
		assertTrue(map.isFinishing());
	}

	// ------------------------------------------------------------------ shared steps

	/** registers a fresh user (each user may hold only a few open activities) and signs in */
	static String signInNewUser() {
		// Formats the counter as "1377" plus seven digits, so a counter of 1 gives 13770000001.
		// The loop moves on to the next number each time registration fails, for example when the
		// number is already taken.
		String phone;
		try {
			do {
				phone = String.format("1377%07d", ++users);
				ServiceApi.sendCheckCode(phone, ServiceApi.createRequestConfig(2));
			} while (!ServiceApi.register(phone, Md5Utils.md5("secret"), AppDriver.backend().lastSmsCode(phone),
					ServiceApi.createRequestConfig(4)).isResultOK());
		} catch (Exception e) {
			// Checked exceptions are wrapped so that callers do not need to declare them.
			throw new IllegalStateException(e);
		}
		AppDriver.signIn(phone, "secret");
		return phone;
	}

	/** fills every field of the create form: dates from the picker, a photo from the camera */
	static void fill(GDCreateTeaActivityActivity form, String name, String phone) {
		// Focus must land on the name field before typing begins.
		assertTrue(form.findViewById(R.id.create_tea_activity_name).requestFocus());
		type(form, R.id.create_tea_activity_name, name);
		type(form, R.id.create_tea_activity_introduction, "Tasting three ripe cakes");
		type(form, R.id.create_tea_activity_readme, "Bring a cup");
		type(form, R.id.create_tea_activity_time_spend, "2.5");
		type(form, R.id.create_tea_activity_members_count, "6");
		type(form, R.id.create_tea_activity_cost, "30");
		type(form, R.id.create_tea_activity_host, "Lin");
		type(form, R.id.create_tea_activity_host_phone, phone);
		type(form, R.id.create_tea_activity_host_wechat, "lin_tea");
		// The begin row is set to hour 10 and the other date row to hour 8, an earlier hour.
		// ActivityRulesTest expects hour 12 on that row to be refused.
		pickDate(form, R.id.create_tea_activity_time_layout, 10);
		pickDate(form, R.id.create_tea_activity_end_time_layout, 8);
		// The last cell of the photo grid is the add button, and the view with id 101 in the
		// dialog it opens is clicked next.
		ViewGroup cells = (ViewGroup) ((ViewGroup) form.findViewById(R.id.create_tea_activity_photo_layout)).getChildAt(0);
		assertTrue(cells.getChildAt(cells.getChildCount() - 1).performClick());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(101).performClick());
		Intent camera = shadowOf(form).getNextStartedActivity();
		// A 40 by 30 bitmap in the "data" extra is handed back as the result of the intent the
		// form started.
		Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, shot);
	}

	/** opens the picker behind a date row and confirms next year's date at the given hour */
	static void pickDate(Activity form, int row, int hour) {
		// The picker is found as the newest popup window of the application.
		click(form, row);
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup root = (ViewGroup) picker.getContentView();
		// The second child of the popup holds the wheels. The first wheel is set to item 1 and the
		// fourth wheel to the given hour, and the third child of the first row confirms.
		ViewGroup wheels = (ViewGroup) root.getChildAt(1);
		((WheelView) wheels.getChildAt(0)).setCurrentItem(1, false);
		((WheelView) wheels.getChildAt(3)).setCurrentItem(hour, false);
		assertTrue(((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick());
	}

	/** asks for the host phone's SMS code, types it, submits and confirms */
	static void submit(GDCreateTeaActivityActivity form, String hostPhone) {
		// The disabled code button shows that the code was requested, and only after that does the
		// backend hold a code to read.
		click(form, R.id.create_tea_activity_get_checkcode_btn);
		idleUntil("the SMS code", () -> !form.getCodeButton.isEnabled());
		type(form, R.id.create_tea_activity_check_code, AppDriver.backend().lastSmsCode(hostPhone));
		click(form, R.id.create_tea_activity_submit);
		// Submitting opens a confirmation dialog, and nothing is sent until it is confirmed.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick());
	}

	/** publishes an activity as the signed-in user through the service, with the host phone's code */
	static GDActivity publish(String phone, String name, int limit) throws Exception {
		// Asks for the create code first, because createActivity below needs the latest code for
		// the host phone.
		ServiceApi.requestCreateActivityCode(phone, ServiceApi.createRequestConfig(2));
		GDActivity a = new GDActivity();
		a.setName(name);
		a.setIntroduction(AppUtils.encodeBase64("Three Dancong aromas"));
		a.setReadme(AppUtils.encodeBase64("Bring a cup"));
		// Dates fall in next year so that they are always in the future. The request deadline
		// comes the day before the begin time.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		a.setBeginTime(year + "-05-01 14:00:00");
		a.setEndTime(year + "-05-01 17:00:00");
		a.setRequestPeriod(year + "-04-30 12:00:00");
		a.setActivityAddress("West Lake pavilion");
		a.setCity("Hangzhou");
		a.setLatitude(30.25);
		a.setLongitude(120.14);
		a.setMembersLimit(limit);
		a.setPrice(20);
		a.setHostName("Host");
		a.setHostPhoneNumber(phone);
		a.setImageUuids("act1a");
		// The id comes from the server's reply and is stored on the local object, so callers can
		// refer to the published activity.
		a.setId(ServiceApi.createActivity(a, AppDriver.backend().lastSmsCode(phone),
				ServiceApi.createRequestConfig(4)).getActivityId());
		return a;
	}

	/** finds the activity on the search screen's activity tab and opens its detail */
	static GDTeaActivityDetailActivity open(String name) {
		// The names used are unique per user phone, so the wait expects exactly one result.
		GDSearchActivity search = start(GDSearchActivity.class);
		tab(search, R.string.search_tab_activity);
		type(search, R.id.search_input, name);
		click(search, R.id.search_btn);
		idleUntil("the search result", () -> search.activityResults.size() == 1);
		shadowOf(search.resultListView).performItemClick(search.resultListView.getHeaderViewsCount());
		return nextOf(search, GDTeaActivityDetailActivity.class);
	}

	/** taps the tab with that title in the screen's segment control */
	static void tab(Activity screen, int title) {
		// Finds the tab by its visible title anywhere in the window, which needs no id.
		View tab = textView(screen.getWindow().getDecorView(), screen.getString(title));
		assertTrue(tab != null && tab.performClick());
	}

	/**
	 * Depth-first search in child order that returns the first TextView whose text equals the
	 * given text, or null when no view matches.
	 */
	static View textView(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = textView(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** opens the detail's menu and picks the item with that tag */
	static void menu(GDTeaActivityDetailActivity detail, int tag) {
		// menuTags opens the menu by tapping the more button and reads the tags from its list.
		assertTrue(menuTags(detail).contains(tag));
		ListView items = (ListView) lastPopup().getContentView().findViewById(R.id.title_list);
		// The item's position equals the index of the tag, which is read by a second menuTags
		// call, and that call taps the more button again.
		shadowOf(items).performItemClick(menuTags(detail).indexOf(tag));
	}

	/** the tags of the items the detail's menu offers */
	static List<Integer> menuTags(GDTeaActivityDetailActivity detail) {
		click(detail, R.id.activity_detail_more_btn);
		// Adapter item i is an ActionItem, and its tag is what menu looks for.
		ListView items = (ListView) lastPopup().getContentView().findViewById(R.id.title_list);
		List<Integer> tags = new ArrayList<Integer>();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			tags.add(((ActionItem) items.getAdapter().getItem(i)).tag);
		}
		return tags;
	}

	/**
	 * The newest popup window the application has shown.
	 */
	static PopupWindow lastPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** taps join on the detail, fills the join form and sends it */
	static GDTeaActivityJoinActivity join(GDTeaActivityDetailActivity detail, String phone) {
		// Fills the join form as a female guest with the given phone and submits. The caller waits
		// for the form to finish or for a toast.
		click(detail, R.id.activity_detail_join_btn);
		GDTeaActivityJoinActivity join = nextOf(detail, GDTeaActivityJoinActivity.class);
		type(join, R.id.tea_activity_join_name, "Guest " + phone);
		join.findViewById(R.id.tea_activity_join_sex_female).performClick();
		type(join, R.id.tea_activity_join_phone, phone);
		type(join, R.id.tea_activity_join_mail, "guest@example.com");
		type(join, R.id.tea_activity_join_message, "See you there");
		click(join, R.id.tea_activity_join_submit);
		return join;
	}

	/** the signed-in user applies through the service */
	static void apply(GDActivity activity, String phone, String message) throws Exception {
		// The address is set to an empty string.
		GDActivityRequest request = new GDActivityRequest();
		request.setName("Guest " + phone);
		request.setPhoneNumber(phone);
		request.setComment(message);
		request.setAddress("");
		assertTrue(ServiceApi.joinActivity(request, activity.getId(), ServiceApi.createRequestConfig(4)).isResultOK());
	}

	/** opens the request list from the detail's menu, once loaded */
	static GDTeaActivityRequestListActivity requests(GDTeaActivityDetailActivity detail) {
		// The test expects menu tag 1 to open the request list, and the wait ends only once the
		// list has at least one row.
		menu(detail, 1);
		GDTeaActivityRequestListActivity list = nextOf(detail, GDTeaActivityRequestListActivity.class);
		idleUntil("the requests", () -> list.adapter.getCount() > 0);
		return list;
	}

	/** the status column of a request row */
	static String status(GDTeaActivityRequestListActivity list, int row) {
		// Builds the row view straight from the adapter, so the status is read without any
		// scrolling or laying out.
		View item = list.adapter.getView(row, null, list.requestListView);
		return ((TextView) item.findViewById(R.id.request_status)).getText().toString();
	}

	/** hands the result the screen set back to the screen that started it */
	static void returnTo(Activity from, Activity screen) {
		// Delivers the result code and intent the screen set, matched to the intent that started
		// it.
		shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
	}

	/** the activity as the server now holds it, found by its name */
	static GDActivity find(String name) {
		// The name is sent Base64-encoded, and exactly one match is required.
		try {
			List<GDActivity> found = ServiceApi.searchActivities(AppUtils.encodeBase64(name),
					ServiceApi.createRequestConfig(2)).getActivities();
			assertEquals(1, found.size());
			return found.get(0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

}
