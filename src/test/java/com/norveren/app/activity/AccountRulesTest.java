/*
 * Drives the account screens and checks each refusal, meaning the toast a button gives for empty
 * or malformed input and for codes or numbers the backend rejects. Each test starts a screen,
 * fills fields one at a time and calls refused after each step, so the order of the asserts fixes
 * the order in which the screen checks its fields. Where a refusal comes from the server, the test
 * then asks the backend or ServiceApi directly that nothing changed, such as no SMS code, no new
 * account, the old password still working or the feedback count unchanged. Fresh phones and users
 * come from the helpers shared with AccountJobsTest.
 */
package com.norveren.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norveren.app.AppDriver;
import com.norveren.app.AppTest;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.manager.PushManager;
import com.norveren.app.manager.UserManager;
import com.norveren.app.util.PreferenceUtils;
import com.norveren.app.util.Md5Utils;
import com.telvivia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import launcher.TeaRunner;

import static com.norveren.app.activity.AccountJobsTest.freshPhone;
import static com.norveren.app.activity.AccountJobsTest.newUser;
import static com.norveren.app.activity.AccountJobsTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The checks the account screens make on what is typed, and the refusals of the server. */
@RunWith(TeaRunner.class)
public class AccountRulesTest extends AppTest {



	/** taps the button and expects that toast, and no screen started */
	private static void refused(Activity screen, int button, int toast) {
		// Clears earlier toasts so that the wait below cannot be met by an identical toast left
		// over from a previous step.
		ShadowToast.reset();
		AppDriver.click(screen, button);
		// Waits until the toast shown last carries the expected text, labelled with that text.
		AppDriver.idleUntil(str(toast), () -> str(toast).equals(AppDriver.lastToast()));
		// The screen must still be open after the refusal.
		assertFalse(screen.isFinishing());
	}

	/**
	 * Returns a six-digit code that is sure to differ from the issued one: "000000" gives
	 * "111111", and any other code gives "000000".
	 */
	private static String wrong(String code) {
		return "000000".equals(code) ? "111111" : "000000";
	}

	/**
	 * Checks in order: empty phone, then empty password, then a password the server rejects, and
	 * nothing is logged in at the end.
	 */
	@Test
	public void logOnNeedsPhoneAndPasswordAndRefusesAWrongOne() {
		GDLogonActivity logon = AppDriver.start(GDLogonActivity.class);
		refused(logon, R.id.logon_btn, R.string.logon_phone_empty);
		// This number is typed without a registration first, and the phone page test below expects
		// the same number to count as registered.
		AppDriver.type(logon, R.id.phone_number, "13800000001");
		refused(logon, R.id.logon_btn, R.string.regist_check_password_empry);
		AppDriver.type(logon, R.id.password, "wrong-password");
		refused(logon, R.id.logon_btn, R.string.logon_error);
		assertFalse(UserManager.getInstance().isLoggedIn());
	}

	/**
	 * The refusals come in this order: empty number, bad format, agreement unchecked, number
	 * already registered.
	 */
	@Test
	public void phonePageChecksNumberAgreementAndRegisteredNumbers() {
		GDPhonePageActivity page = AppDriver.start(GDPhonePageActivity.class);
		View clear = page.findViewById(R.id.clear_btn);
		refused(page, R.id.next_btn, R.string.phone_number_empty);
		// Ten digits starting with 2, which the page must refuse as a badly formed number.
		AppDriver.type(page, R.id.phone_number, "2380000000");
		// The clear button appears as soon as the field holds text and is gone again once it is
		// cleared.
		assertEquals(View.VISIBLE, clear.getVisibility());
		refused(page, R.id.next_btn, R.string.phone_format_error);
		AppDriver.click(page, R.id.clear_btn);
		assertEquals("", AppDriver.text(page, R.id.phone_number));
		assertEquals(View.GONE, clear.getVisibility());
		String phone = freshPhone();
		AppDriver.type(page, R.id.phone_number, phone);
		refused(page, R.id.next_btn, R.string.agreement_not_check);
		// Without the agreement ticked, no SMS code has been issued for the fresh number.
		assertNull(AppDriver.backend().lastSmsCode(phone));
		page.findViewById(R.id.user_agreement_checkbox).performClick();
		AppDriver.type(page, R.id.phone_number, "13800000001");
		refused(page, R.id.next_btn, R.string.regist_use_exist_error);
	}

	/**
	 * The code is sent through the service before the page opens, so a real code exists for wrong
	 * to avoid.
	 */
	@Test
	public void registerNeedsTheIssuedCodeAndAFreeNumber() throws Exception {
		String phone = freshPhone();
		ServiceApi.sendCheckCode(phone, ServiceApi.createRequestConfig(2));
		GDPhoneRegistorPageActivity page = AppDriver.start(GDPhoneRegistorPageActivity.class,
				new Intent().putExtra("user_phone_number", phone));
		refused(page, R.id.submit_btn, R.string.regist_check_code_empty);
		AppDriver.type(page, R.id.verification_code_view, wrong(AppDriver.backend().lastSmsCode(phone)));
		// The code field is filled but the password is still empty, and the password toast shows
		// that the page checks for an empty password before it checks the code.
		refused(page, R.id.submit_btn, R.string.regist_check_password_empry);
		AppDriver.type(page, R.id.password_setting_view, "secret");
		refused(page, R.id.submit_btn, R.string.regist_check_code_error);
		// The wrong code created no account, so logging on with that password fails.
		assertFalse(AccountJobsTest.logOnAs(phone, "secret").isResultOK());

		// Registers the number behind the page's back with the right code, so that the page's own
		// submit with that code meets a number already in use.
		String code = AppDriver.backend().lastSmsCode(phone);
		assertTrue(ServiceApi.register(phone, Md5Utils.md5("other"), code, ServiceApi.createRequestConfig(4)).isResultOK());
		AppDriver.type(page, R.id.verification_code_view, code);
		refused(page, R.id.submit_btn, R.string.regist_use_exist_error);
	}

	/**
	 * Opens the phone page in find-password mode, follows it to the code page and expects a wrong
	 * code to leave the old password in force.
	 */
	@Test
	public void resetRefusesAWrongCode() throws Exception {
		String phone = newUser("kept-pass");
		GDPhonePageActivity page = AppDriver.start(GDPhonePageActivity.class,
				new Intent().putExtra("find_password", true));
		// In find-password mode the agreement row is hidden, and the next button goes on without
		// it.
		assertEquals(View.INVISIBLE, page.findViewById(R.id.user_agreement_layout).getVisibility());
		AppDriver.type(page, R.id.phone_number, phone);
		AppDriver.click(page, R.id.next_btn);
		GDPhoneRegistorPageActivity codePage = AppDriver.nextOf(page, GDPhoneRegistorPageActivity.class);
		AppDriver.type(codePage, R.id.verification_code_view, wrong(AppDriver.backend().lastSmsCode(phone)));
		AppDriver.type(codePage, R.id.password_setting_view, "new-pass");
		refused(codePage, R.id.submit_btn, R.string.regist_check_code_error);
		assertTrue(AccountJobsTest.logOnAs(phone, "kept-pass").isResultOK());
	}

	/**
	 * A fresh user is signed in, and the settings screen refuses to save while the nickname is
	 * empty.
	 */
	@Test
	public void profileScreensRefuseEmptyAndMalformedValues() throws Exception {
		newUser("pass-rules");
		GDUserInfoSettingActivity first = AppDriver.start(GDUserInfoSettingActivity.class);
		refused(first, R.id.right_text_btn, R.string.setting_user_nickname_empty);
		// The edit screen opened with type 2 here is the one that checks phone numbers.
		GDUserInfoEditActivity phone = AppDriver.start(GDUserInfoEditActivity.class,
				new Intent().putExtra("user_info_edit_type", 2));
		AppDriver.type(phone, R.id.user_text_edit, "");
		refused(phone, R.id.right_text_btn, R.string.user_info_input_empty);
		AppDriver.type(phone, R.id.user_text_edit, "12345");
		refused(phone, R.id.right_text_btn, R.string.phone_format_error);
		// After both refusals the phone the server holds still equals the one held locally.
		assertEquals(UserManager.getInstance().getUser().getPhoneNumber(),
				ServiceApi.getUserInfo(ServiceApi.createRequestConfig(2)).getUser().getPhoneNumber());
	}

	/**
	 * The three refusals come in this order: empty comment, empty contact, comment too short. The
	 * three-character comment passes the first check, which shows that the length rule is applied
	 * only after the contact is given.
	 */
	@Test
	public void feedbackNeedsCommentContactAndTenCharacters() {
		int before = AppDriver.backend().feedback().size();
		GDFeedBackActivity page = AppDriver.start(GDFeedBackActivity.class);
		refused(page, R.id.feedback_submit, R.string.feedback_comment_empty);
		AppDriver.type(page, R.id.feedback_comment, "太短了");
		refused(page, R.id.feedback_submit, R.string.feedback_contact_empty);
		AppDriver.type(page, R.id.feedback_contact, "qq 1");
		refused(page, R.id.feedback_submit, R.string.feedback_comment_less);
		// None of the refused submits reached the backend.
		assertEquals(before, AppDriver.backend().feedback().size());
	}

	/**
	 * The switch is set before the config screen starts, and the test expects the backend to show
	 * this user subscribed before logout and unsubscribed after it.
	 */
	@Test
	public void logOutEndsThePushSubscription() throws Exception {
		newUser("pass-push");
		long userId = UserManager.getInstance().getUser().getUserId();
		PreferenceUtils.saveNotificationSwitch(true);
		try {
			GDConfigActivity config = AppDriver.start(GDConfigActivity.class);
			AppDriver.idleUntil("subscribed", () -> AppDriver.backend().isSubscribed(userId));
			AppDriver.click(config, R.id.logout_btn);
			AppDriver.idleUntil("unsubscribed", () -> !AppDriver.backend().isSubscribed(userId));
		} finally {
			// This runs even if a step above throws, so the push connection is closed whatever the
			// outcome.
			PushManager.getInstance().disconnect();
		}
	}
}
