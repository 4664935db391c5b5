/*
 * Tests the rules behind jobs J26 to J30: the order in which the create form checks its fields,
 * the refusal of a join to a full activity, who may see and open the requests, and what a decision
 * means for applying again. The tests reuse ActivityJobsTest's helpers to set up users and
 * activities through the service. Then they check the refusal a screen shows, and where the server
 * is involved they confirm that nothing changed there.
 */
package com.norveren.app.activity;


import com.norveren.app.AppDriver;
import com.norveren.app.AppTest;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.manager.UserManager;
import com.norveren.app.model.GDActivity;
import com.norveren.app.util.AppUtils;
import com.telvivia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;


import launcher.TeaRunner;

import static com.norveren.app.AppDriver.click;
import static com.norveren.app.AppDriver.idleUntil;
import static com.norveren.app.AppDriver.lastToast;
import static com.norveren.app.AppDriver.start;
import static com.norveren.app.AppDriver.type;
import static com.norveren.app.activity.ActivityJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules J26-J30 rest on: the create form's checks, a full activity, who sees and decides requests. */
@RunWith(TeaRunner.class)
public class ActivityRulesTest extends AppTest {



	/**
	 * The form is filled with an empty name, a four-digit phone and a deadline at hour 12, which
	 * is after the begin time at hour 10. Each expect then shows the next check once the previous
	 * field is fixed.
	 */
	@Test
	public void createFormChecksAnEmptyFieldTheDeadlineThePhoneAndTheSmsCodeInThatOrder() throws Exception {
		String phone = signInNewUser();
		GDCreateTeaActivityActivity form = start(GDCreateTeaActivityActivity.class);
		fill(form, "", phone);
		type(form, R.id.create_tea_activity_host_phone, "1234");
		pickDate(form, R.id.create_tea_activity_end_time_layout, 12);
		// Waits for the device fix so the form has a location before the checks run.
		idleUntil("the device fix", () -> form.location != null);
		expect(form, R.string.activity_name_empty);
		type(form, R.id.create_tea_activity_name, "Wrong code " + phone);
		expect(form, R.string.activity_apply_time_over);
		pickDate(form, R.id.create_tea_activity_end_time_layout, 8);
		expect(form, R.string.phone_format_error);
		type(form, R.id.create_tea_activity_host_phone, phone);
		click(form, R.id.create_tea_activity_get_checkcode_btn);
		idleUntil("the SMS code", () -> !form.getCodeButton.isEnabled());
		String code = AppDriver.backend().lastSmsCode(phone);
		// Types a code that is sure to differ from the issued one.
		type(form, R.id.create_tea_activity_check_code, code.equals("000000") ? "111111" : "000000");
		click(form, R.id.create_tea_activity_submit);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick());
		idleUntil("the refusal", () -> form.getString(R.string.regist_check_code_error).equals(lastToast()));
		assertFalse(form.isFinishing());
		// The refused code created nothing, so a search for the name finds no activity.
		assertTrue(ServiceApi.searchActivities(AppUtils.encodeBase64("Wrong code " + phone),
				ServiceApi.createRequestConfig(2)).getActivities().isEmpty());
	}

	/**
	 * With a limit of 1, the first applicant is approved through the service. A third user's join
	 * through the form must then be refused with the member-full toast.
	 */
	@Test
	public void aFullActivityRefusesAJoin() throws Exception {
		String creator = signInNewUser();
		GDActivity activity = publish(creator, "Full " + creator, 1);
		// signInNewUser runs as the argument before apply, so the application is made as that new
		// user, whose id is read on the next line.
		apply(activity, signInNewUser(), "First");
		long first = UserManager.getInstance().getUser().getUserId();
		AppDriver.signIn(creator, "secret");
		assertTrue(ServiceApi.setActivityRequestApproval(activity.getId(), first, true,
				ServiceApi.createRequestConfig(4)).isResultOK());
		String third = signInNewUser();
		GDTeaActivityJoinActivity join = join(open("Full " + creator), third);
		idleUntil("the refusal", () -> join.getString(R.string.tea_activity_join_member_full).equals(lastToast()));
		assertFalse(join.isFinishing());
	}

	/**
	 * After applying, the applicant is still signed in. The test expects their menu to lack tags 5
	 * and 6 and their request list to be empty and not clickable, while the creator sees the one
	 * request.
	 */
	@Test
	public void onlyTheCreatorSeesAndOpensTheRequests() throws Exception {
		String creator = signInNewUser();
		GDActivity activity = publish(creator, "Private " + creator, 6);
		apply(activity, signInNewUser(), "Hello");
		GDTeaActivityDetailActivity detail = open("Private " + creator);
		assertFalse(menuTags(detail).contains(5));
		assertFalse(menuTags(detail).contains(6));
		menu(detail, 1);
		GDTeaActivityRequestListActivity list = AppDriver.nextOf(detail, GDTeaActivityRequestListActivity.class);
		AppDriver.settle();
		assertEquals(0, list.adapter.getCount());
		assertNull(list.requestListView.getOnItemClickListener());
		AppDriver.signIn(creator, "secret");
		GDTeaActivityRequestListActivity own = requests(open("Private " + creator));
		assertEquals(1, own.adapter.getCount());
		// The position just before the first request is a header row, and it is not clickable.
		assertFalse(own.requestListView.getAdapter().isEnabled(own.requestListView.getHeaderViewsCount() - 1));
	}

	/**
	 * Applicants appear in the order they applied. The approved applicant's row opens nothing, the
	 * refused applicant's row is refused through the screen, and afterwards only the refused
	 * applicant may join again.
	 */
	@Test
	public void aRefusedApplicantMayApplyAgainAnApprovedOneMayNot() throws Exception {
		String creator = signInNewUser();
		GDActivity activity = publish(creator, "Decide " + creator, 6);
		String approved = signInNewUser();
		apply(activity, approved, "Yes please");
		long approvedId = UserManager.getInstance().getUser().getUserId();
		String refused = signInNewUser();
		apply(activity, refused, "Me too");
		AppDriver.signIn(creator, "secret");
		assertTrue(ServiceApi.setActivityRequestApproval(activity.getId(), approvedId, true,
				ServiceApi.createRequestConfig(4)).isResultOK());
		GDTeaActivityRequestListActivity list = requests(open("Decide " + creator));
		shadowOf(list.requestListView).performItemClick(list.requestListView.getHeaderViewsCount());
		assertFalse("a decided request does not open again", opened(list, GDTeaActivityRequestDetailActivity.class));
		shadowOf(list.requestListView).performItemClick(list.requestListView.getHeaderViewsCount() + 1);
		GDTeaActivityRequestDetailActivity request = AppDriver.nextOf(list, GDTeaActivityRequestDetailActivity.class);
		click(request, R.id.tea_activity_join_refuse);
		idleUntil("the refusal", request::isFinishing);
		returnTo(list, request);
		assertEquals(list.getString(R.string.tea_activity_request_status_refused), status(list, 1));
		AppDriver.signIn(refused, "secret");
		GDTeaActivityDetailActivity again = open("Decide " + creator);
		// After the refusal the refused applicant's member status is 1 and join is enabled again.
		assertEquals(1, again.teaActivity.getMemberStatus());
		assertTrue(again.joinButton.isEnabled());
		AppDriver.signIn(approved, "secret");
		assertFalse(open("Decide " + creator).joinButton.isEnabled());
	}

	/** whether the screen has started one of that class since last asked */
	private static boolean opened(android.app.Activity from, Class<?> screen) {
		// Drains the whole queue of started intents rather than stopping at the first match. This
		// leaves the queue empty, so later nextOf calls see only newer screens.
		boolean found = false;
		for (android.content.Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
			found |= screen.getName().equals(i.getComponent().getClassName());
		}
		return found;
	}

	/** shows the toast the submit gives */
	private static void expect(GDCreateTeaActivityActivity form, int toast) {
		// No wait follows the click, so the form has to show this toast synchronously.
		click(form, R.id.create_tea_activity_submit);
		assertEquals(form.getString(toast), lastToast());
	}
}
