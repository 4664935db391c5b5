/*
 * Collects a tea set's name, descriptions and photos, and checks that a name and at least one
 * photo are given. It then builds a GDSuit and asks for confirmation before sendSuit runs
 * CreateTeaSuitTask. Photos come from the album and camera results. The location string is kept in
 * a field that the location listener started in onCreate can fill. Button clicks go through the
 * shared SuitClickListener.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.location.BDLocationListener;
import com.telvivia.app.R;
import com.norveren.app.listener.StringListener;
import com.norveren.app.manager.LocationHelper;
import com.norveren.app.model.GDSuit;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.ToastUtils;
import com.norveren.app.widget.GDPhotosSelectView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GDCreateTeaSuitActivity extends GDBaseActivity {

	LocationHelper locationService;
	/**
	 * Location text for the suit. It is null until set and is copied into the suit as is.
	 */
	String location;

	GDSuit suit;

	private EditText nameInput;
	private EditText descriptionInput;
	private EditText toolsInput;
	private GDPhotosSelectView photosSelectView;

	Button submitButton, cancelButton;

	List<String> photoList;

	BDLocationListener locationListener = new SuitLocationListener(this);

	String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}// date转String，format

	private void initViews() {
		initTitleBar(R.string.create_tea_table_title);

		submitButton = (Button) findViewById(R.id.upload_tea_table_submit);
		cancelButton = (Button) findViewById(R.id.upload_tea_table_cancel);

		nameInput = (EditText) findViewById(R.id.upload_tea_table_name);
		descriptionInput = (EditText) findViewById(R.id.upload_tea_table_des);
		toolsInput = (EditText) findViewById(R.id.upload_tea_table_tools_des);

		photosSelectView = (GDPhotosSelectView) findViewById(R.id.upload_tea_table_photo_layout);
		photosSelectView.setMaxSize(4);
		
		backButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new SuitClickListener(this);

	/**
	 * Validates the name and then the photos, showing a toast for the first failure. A fresh
	 * GDSuit is built on each attempt, with the description and tools text Base64-encoded into
	 * description and introduction.
	 */
	final void submitSuit() {
		String name = nameInput.getText().toString();
		String des = descriptionInput.getText().toString();
		String tools = toolsInput.getText().toString();

		if (TextUtils.isEmpty(name)) {
			ToastUtils.showToast(R.string.create_tea_table_name_empty);
		} else if (photoList == null || photoList.size() == 0) {
			ToastUtils.showToast(R.string.images_empty);
		} else {
			suit = new GDSuit();
			suit.setName(name);
			suit.setDescription(AppUtils.encodeBase64(des));
			suit.setIntroduction(AppUtils.encodeBase64(tools));
			suit.setLocation(location);

			AppUtils.showMessageDialog(this,
					R.string.create_tea_table_dialog_title, submitDialogCallback);
		}
	}

	/**
	 * Shows the loading indicator before running CreateTeaSuitTask with this activity. It is not
	 * private, so other classes in the package can call it.
	 */
	final void sendSuit() {
		NetworkAsyncTask<Void, Void, Integer> task = new CreateTeaSuitTask(
				this);
		LoadingUtils.showLoading(this);
		task.executeTask();
	}

	StringListener submitDialogCallback = new CreateTeaSuitCallback(this);

	StringListener cancelDialogCallback = new TeaSuitFinishCallback(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1000) {// 选择图片

				photoList = (List<String>) data
						.getSerializableExtra("select_list");

				photosSelectView.setPhotos(photoList);
			} else if (requestCode == 1001) {// 相机
				// Appends the saved image's path, creating the list on first use. An empty path
				// only shows a toast, and the view is refreshed either way.
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				String image = photosSelectView.saveBitmap(photo);
				if (!TextUtils.isEmpty(image)) {
					if (photoList == null) {
						photoList = new ArrayList<String>();
					}
					photoList.add(image);
				}

				else {
					ToastUtils.showToast(R.string.photo_from_camera_fail);
				}

				photosSelectView.setPhotos(photoList);
			}
		}
	}

	@Override
	public void onBackPressed() {
		AppUtils.showMessageDialog(this,
				R.string.create_tea_table_cancel_dialog_title,
				cancelDialogCallback);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_create_tea_table);
		initViews();

		// Started only after the views exist.
		locationService = new LocationHelper(this, locationListener);
		locationService.start();
	};

}
