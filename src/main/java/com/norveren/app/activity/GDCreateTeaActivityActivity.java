/*
 * Builds a new tea activity or edits an existing one through a form, validates it, fills a
 * GDActivity model and, after a confirmation dialog, sends it through CreateActivityTask. onCreate
 * reads the model and the "edit_mode" extra before inflating the layout, because initViews picks
 * the title from the mode and fillForm copies the model into the fields only in update mode. The
 * start time, the application deadline, the location and the photos arrive asynchronously, through
 * the date picker listeners, the map screen and the album or camera results. They are kept in
 * fields that submitActivity reads later. A location helper is started in onCreate and stopped in
 * onDestroy, and a one-second timer drives the check-code countdown until onDestroy.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.telvivia.app.R;
import com.norveren.app.datepicker.wheelview.DateTimePicker;
import com.norveren.app.datepicker.wheelview.OnDateSelectListener;
import com.norveren.app.listener.StringListener;
import com.norveren.app.manager.LocationHelper;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDMap;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.ToastUtils;
import com.norveren.app.widget.GDPhotosSelectView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * Handles clicks for every form control itself, and onClick tells the views apart by identity.
 */
public class GDCreateTeaActivityActivity extends GDBaseActivity implements
		View.OnClickListener {

	/**
	 * A single picker instance serves both the start time and the deadline. Which field gets
	 * updated depends on the listener passed to show.
	 */
	private DateTimePicker datePicker;

	private GDPhotosSelectView photosSelectView;

	private LinearLayout timeLayout;
	TextView timeView;
	private LinearLayout endTimeLayout;
	TextView endTimeView;

	TextView positionView;

	private EditText nameInput;
	private EditText hostInput;
	private EditText hostPhoneInput;
	private EditText hostWechatInput;
	private EditText membersCountInput;
	private EditText priceInput;
	private EditText timeSpendInput;
	private EditText introductionInput;
	private EditText readmeInput;
	private EditText checkCodeInput;

	Button getCodeButton;
	private Button submitButton;
	private Button cancelButton;

	/**
	 * beginTime is the start of the activity and requestPeriod is the application deadline, both
	 * as strings in AppUtils.dateFormat. The picker listeners or fillForm set them rather than a
	 * view, so submitActivity relies on these fields being current.
	 */
	String beginTime, requestPeriod;
	String checkCode;

	/**
	 * Null until the map screen returns a result under request code 3. submitActivity refuses to
	 * proceed while it is null or its address text is empty.
	 */
	GDMap location;
	private EditText costInput;
	/**
	 * Photo strings shared across the screen. An album result replaces the list, a camera result
	 * appends to it, and it must be non-empty to submit.
	 */
	List<String> photoList;

	// 0 为创建 1 为更新
	int editMode;
	/**
	 * Comes from the "activity_model" extra when updating. In create mode it may be null, and
	 * submitActivity then creates a new one, so the same object is filled in both modes.
	 */
	GDActivity activityModel;

	LocationHelper locationService;

	OnDateSelectListener startTimeListener = new ActivityDateListener(this);
	OnDateSelectListener endTimeListener = new EndDateSelectListener(this);

	/**
	 * Seconds left on the check-code countdown. startCountdown resets it to 60 and stopCountdown
	 * sets it to 0.
	 */
	int countdownSeconds = 60;
	private Timer countdownTimer;
	// 倒计时Handler
	Handler countdownHandler = new CreateActivityCountdownHandler(this);

	BDLocationListener locationListener = new LocationUpdateListener(this);

	/**
	 * Returns time shifted by hours, in the same format. The hours are converted to milliseconds
	 * and truncated to a long, so 1.5 h adds 5,400,000 ms. If time cannot be parsed, the current
	 * time is returned unshifted.
	 */
	private String addHoursToTime(String time, float hours) {
		long timeAdded = new Date().getTime();
		try {
			Date date = AppUtils.dateFormat.parse(time);
			long timestamp = date.getTime();
			timeAdded = timestamp + (long) (hours * 60 * 60 * 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return AppUtils.dateFormat.format(timeAdded);
	}

	/**
	 * Gives the duration in hours between two formatted times with one decimal place: a gap of
	 * 9,000,000 ms gives 2.5, printed as "2.5", and half an hour "0.5". A negative gap is clamped to 0. On a parse failure
	 * it returns the raw float as text, which is "0.0".
	 */
	private String hoursBetween(String timeBegin, String timeEnd) {
		float hours = 0;
		try {
			Date beginDate = AppUtils.dateFormat.parse(timeBegin);
			Date endDate = AppUtils.dateFormat.parse(timeEnd);
			long beginMillis = beginDate.getTime();
			long endMillis = endDate.getTime();
			hours = (endMillis - beginMillis) * 1.0f / (3600 * 1000);
			hours = hours < 0 ? 0 : hours;
			DecimalFormat df = new DecimalFormat("##0.0");

			return df.format(hours);
		} catch (ParseException e) {
			e.printStackTrace();
			return hours + "";
		}
	}

	/**
	 * Copies the array into a new mutable list so that camera results can append to it later. A
	 * null array gives an empty list.
	 */
	private List<String> toList(String[] array) {
		List<String> result = new ArrayList<String>();
		if (array != null) {
			for (String item : array) {
				result.add(item);
			}
			return result;
		}
		return result;
	}

	private void initViews() {

		initTitleBar(editMode == 1 ? R.string.update_tea_activity_title
				: R.string.create_tea_activity_title);

		datePicker = new DateTimePicker(this);

		photosSelectView = (GDPhotosSelectView) findViewById(R.id.create_tea_activity_photo_layout);
		// Allows up to four photos. The album and camera request codes set here must match the
		// cases in onActivityResult.
		photosSelectView.setMaxSize(4);
		photosSelectView.setAlbumRequestCode(1);
		photosSelectView.setCameraRequestCode(4);

		timeLayout = (LinearLayout) findViewById(R.id.create_tea_activity_time_layout);
		positionView = (TextView) findViewById(R.id.create_tea_activity_position);
		timeView = (TextView) findViewById(R.id.create_tea_activity_time);
		endTimeLayout = (LinearLayout) findViewById(R.id.create_tea_activity_end_time_layout);
		endTimeView = (TextView) findViewById(R.id.create_tea_activity_end_time);

		costInput = (EditText) findViewById(R.id.create_tea_activity_cost);

		nameInput = (EditText) findViewById(R.id.create_tea_activity_name);
		hostInput = (EditText) findViewById(R.id.create_tea_activity_host);
		hostPhoneInput = (EditText) findViewById(R.id.create_tea_activity_host_phone);
		hostWechatInput = (EditText) findViewById(R.id.create_tea_activity_host_wechat);
		membersCountInput = (EditText) findViewById(R.id.create_tea_activity_members_count);
		priceInput = (EditText) findViewById(R.id.create_tea_activity_cost);
		introductionInput = (EditText) findViewById(R.id.create_tea_activity_introduction);
		readmeInput = (EditText) findViewById(R.id.create_tea_activity_readme);
		timeSpendInput = (EditText) findViewById(R.id.create_tea_activity_time_spend);
		checkCodeInput = (EditText) findViewById(R.id.create_tea_activity_check_code);
		getCodeButton = (Button) findViewById(R.id.create_tea_activity_get_checkcode_btn);

		submitButton = (Button) findViewById(R.id.create_tea_activity_submit);
		cancelButton = (Button) findViewById(R.id.create_tea_activity_cancel);

		positionView.setOnClickListener(this);

		endTimeLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);

		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);

		timeSpendInput.addTextChangedListener(new OneDecimalWatcher(this));
		costInput.addTextChangedListener(new TwoDecimalWatcher(this));

		getCodeButton.setText(R.string.create_tea_activity_get_code);
	}

	/**
	 * Fills the fields only in update mode with a model present. Introduction and readme are
	 * stored Base64-encoded and decoded here, mirroring the encoding in submitActivity. The model
	 * keeps an end time rather than a duration, so the duration field is derived from the begin
	 * and end times through hoursBetween.
	 */
	private void fillForm() {

		if (editMode != 1) {
			return;
		}

		if (activityModel == null) {
			return;
		}
		nameInput.setText(activityModel.getName());
		hostInput.setText(activityModel.getHostName());
		hostPhoneInput.setText(activityModel.getHostPhoneNumber());
		hostWechatInput.setText(activityModel.getHostWechatAccount());
		membersCountInput.setText(activityModel.getMembersLimit() + "");
		priceInput.setText(activityModel.getPrice() + "");
		introductionInput
				.setText(AppUtils.decodeBase64(activityModel.getIntroduction()));
		readmeInput.setText(AppUtils.decodeBase64(activityModel.getReadme()));
		photoList = toList(activityModel.imagesArray());
		photosSelectView.setPhotos(photoList);

		// beginTime and requestPeriod must be stored in the fields as well as shown, since
		// submitActivity validates these fields and never reads the text views.
		beginTime = activityModel.getBeginTime();
		timeView.setText(beginTime);

		timeSpendInput.setText(hoursBetween(activityModel.getBeginTime(),
				activityModel.getEndTime()));

		requestPeriod = activityModel.getRequestPeriod();
		endTimeView.setText(requestPeriod);
		String endTime = activityModel.getEndTime();

		// The place comes from the model too, as submitActivity refuses a null location. The model
		// keeps no province, so an empty one lets submitActivity keep the city.
		location = new GDMap();
		location.setLocationStr(activityModel.getActivityAddress());
		location.setLatitude(activityModel.getLatitude());
		location.setLongitude(activityModel.getLongitude());
		location.setCity(activityModel.getCity());
		location.setProvince("");
		positionView.setText(location.getLocationStr());

	}

	/**
	 * Needs a non-empty host phone number. Shows the loading indicator before starting
	 * CheckCodeTask with this activity and the number.
	 */
	private void requestCheckCode() {
		String phoneNumber = hostPhoneInput.getText().toString();
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtils.showToast(R.string.activity_host_contact_empty);
		} else {
			LoadingUtils.showLoading(this);
			new CheckCodeTask(this, phoneNumber).executeTask();
		}
	}

	/**
	 * Cancels any running timer first so repeated taps never leave two timers ticking. Then
	 * restarts the count at 60, with the task fired immediately and every 1000 ms after that.
	 */
	final void startCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		countdownSeconds = 60;
		countdownTimer = new Timer();
		countdownTimer.schedule(new CreateActivityCountdownTimerTask(this), 0, 1000);
	}

	final void stopCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		countdownSeconds = 0;
	}

	private void hideKeyboard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
						0);
	}

	/**
	 * Reads every input and checks them in a fixed order, showing a toast for the first failure
	 * and stopping there. Only when all checks pass is the model filled and a confirmation dialog
	 * shown; the network call happens later, after the user confirms.
	 */
	private void submitActivity() {
		String name = nameInput.getText().toString();
		String host = hostInput.getText().toString();
		String hostPhone = hostPhoneInput.getText().toString();
		String hostWechat = hostWechatInput.getText().toString();
		String limitation = membersCountInput.getText().toString();
		String price = priceInput.getText().toString();
		String introduction = introductionInput.getText().toString();
		String readme = readmeInput.getText().toString();
		String timeSpend = timeSpendInput.getText().toString();
		checkCode = checkCodeInput.getText().toString();
		if (TextUtils.isEmpty(name)) {
			ToastUtils.showToast(R.string.activity_name_empty);
		} else if (TextUtils.isEmpty(introduction)) {
			ToastUtils.showToast(R.string.activity_introduction_empty);
		} else if (location == null
				|| TextUtils.isEmpty(location.getLocationStr())) {
			ToastUtils.showToast(R.string.activity_location_empty);
		} else if (TextUtils.isEmpty(beginTime)) {
			ToastUtils.showToast(R.string.activity_starttime_empty);
		} else {

			// An empty deadline defaults to the start time. That passes the check below, because
			// equal times are not rejected.
			if (TextUtils.isEmpty(requestPeriod)) {
				requestPeriod = beginTime;
			}

			// The application deadline may not be later than the start. If either string fails to
			// parse, the check is skipped and submission continues.
			if (!TextUtils.isEmpty(requestPeriod)) {
				try {
					long endTime = AppUtils.dateFormat.parse(requestPeriod)
							.getTime();
					// This local beginTime shadows the field, so the field is read through this.
					long beginTime = AppUtils.dateFormat.parse(this.beginTime)
							.getTime();
					if (endTime > beginTime) {
						ToastUtils.showToast(R.string.activity_apply_time_over);
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			if (TextUtils.isEmpty(timeSpend)) {
				ToastUtils.showToast(R.string.activity_time_spend_empty);
			} else if (Float.parseFloat(timeSpend) <= 0) {
				ToastUtils.showToast(R.string.activity_time_spend_zero);
			} else if (TextUtils.isEmpty(limitation)) {
				ToastUtils.showToast(R.string.activity_member_limitation_empty);
			} else if (Integer.parseInt(limitation) <= 0) {
				ToastUtils.showToast(R.string.activity_member_limit_zero);
			} else if (TextUtils.isEmpty(price)) {
				ToastUtils.showToast(R.string.activity_price_empty);
			} else if (photoList == null || photoList.size() == 0) {
				ToastUtils.showToast(R.string.images_empty);
			} else if (TextUtils.isEmpty(host)) {
				ToastUtils.showToast(R.string.activity_host_name_empty);
			} else if (TextUtils.isEmpty(hostPhone)) {
				ToastUtils.showToast(R.string.activity_host_contact_empty);
			} else if (!AppUtils.isValidPhone(hostPhone)) {
				ToastUtils.showToast(R.string.phone_format_error);
			} else if (TextUtils.isEmpty(checkCode)) {
				ToastUtils.showToast(R.string.activity_check_code_empty);
			} else {

				if (activityModel == null) {
					activityModel = new GDActivity();
				}

				activityModel.setActivityAddress(location.getLocationStr());
				activityModel.setLatitude(location.getLatitude());
				activityModel.setLongitude(location.getLongitude());
				activityModel.setBeginTime(beginTime);
				// province is used only as a null test. With no province the city is stored as an
				// empty string; otherwise the location's city is stored.
				String province = location.getProvince() == null ? null
						: location.getProvince() + " " + location.getCity();
				String city = province == null ? "" : location.getCity();
				activityModel.setCity(city);
				activityModel.setHostName(host);
				activityModel.setHostPhoneNumber(hostPhone);
				activityModel.setHostWechatAccount(hostWechat);
				activityModel.setIntroduction(AppUtils
						.encodeBase64(introduction));
				activityModel.setMembersLimit(Integer.parseInt(limitation));
				activityModel.setName(name);
				activityModel.setPrice(Float.parseFloat(price));
				activityModel.setReadme(AppUtils.encodeBase64(readme));
				// The end time is derived as the start plus the entered duration, so a 2.5 h
				// duration adds 9,000,000 ms to beginTime.
				activityModel.setEndTime(addHoursToTime(beginTime,
						Float.parseFloat(timeSpend)));
				activityModel.setRequestPeriod(requestPeriod);

				AppUtils.showMessageDialog(this,
						editMode == 1 ? R.string.update_tea_activity_dialog_title
								: R.string.create_tea_activity_dialog_title,
						submitDialogCallback);
			}
		}
	}

	/**
	 * Shows the loading indicator before running CreateActivityTask with this activity. It is not
	 * private, so other classes in the package can call it.
	 */
	final void sendActivity() {
		NetworkAsyncTask<Void, Void, Integer> task = new CreateActivityTask(
				this);
		LoadingUtils.showLoading(this);
		task.executeTask();
	}

	StringListener submitDialogCallback = new CreateActivityCallback(this);

	StringListener cancelDialogCallback = new FinishOnSuccessListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are matched by request code: 1 from the album picker, 3 from GDMapSearchActivity
		// and 4 from the camera.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {// 选择图片回调
				photoList = (List<String>) data
						.getSerializableExtra("select_list");
				photosSelectView.setPhotos(photoList);
			} else if (requestCode == 3) {// 地图定位回调
				location = (GDMap) data.getSerializableExtra("map_data");
				if (location != null) {
					positionView.setText(location.getLocationStr());
				}
			} else if (requestCode == 4) {//相机回调，获取图片
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				// An empty path leaves the list unchanged and shows a toast. The view is
				// refreshed in either case.
				String image = photosSelectView.saveBitmap(photo);
				if (!TextUtils.isEmpty(image)) {
					if (photoList == null) {
						photoList = new ArrayList<String>();
					}
					photoList.add(image);
				} else {
					ToastUtils.showToast(R.string.photo_from_camera_fail);
				}
				photosSelectView.setPhotos(photoList);
			}
		}
	}

	@Override
	public void onBackPressed() {
		AppUtils.showMessageDialog(this,
				editMode == 1 ? R.string.update_tea_activity_cancel_dialog_title
						: R.string.create_tea_activity_cancel_dialog_title,
				cancelDialogCallback);
	}

	@Override
	public void onClick(View v) {
		if (v == positionView) {
			// Passes the current location, if there is one, to the map screen. Its result returns
			// under request code 3.
			Intent mapsIntent = new Intent(this, GDMapSearchActivity.class);
			if (location != null) {
				mapsIntent.putExtra("map_data", location);
			}
			startActivityForResult(mapsIntent, 3);
		} else if (v == timeLayout) {
			// Hides the keyboard before showing the picker. The listener passed decides whether
			// the start time or the deadline is set.
			hideKeyboard();
			datePicker.show(v, startTimeListener);
		} else if (v == endTimeLayout) {
			hideKeyboard();
			datePicker.show(v, endTimeListener);
		} else if (v == submitButton) {
			submitActivity();
		} else if (v == cancelButton || v == backButton) {
			AppUtils.showMessageDialog(this,
					editMode == 1 ? R.string.update_tea_activity_cancel_dialog_title
							: R.string.create_tea_activity_cancel_dialog_title,
					cancelDialogCallback);
		}

		else if (v == getCodeButton) {
			requestCheckCode();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		activityModel = (GDActivity) intent
				.getSerializableExtra("activity_model");
		editMode = intent.getIntExtra("edit_mode", 0);

		setContentView(R.layout.layout_create_tea_activity);
		initViews();

		// Created after initViews, and stopped in onDestroy. In update mode the activity's own
		// place is kept, so no device fix is taken.
		locationService = new LocationHelper(this, locationListener);
		if (editMode != 1) {
			locationService.start();
		}

		fillForm();
	};

	protected void onDestroy() {
		super.onDestroy();
		if (locationService != null) {
			locationService.stop();
		}
		stopCountdown();
	};
}
