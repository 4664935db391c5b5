/*
 * Shows the signed-in user's avatar, nickname, sex and phone, and lets the user replace the avatar
 * from an album picker or the camera. Every row and the logout button share one click listener.
 * showPhotoDialog offers the two photo sources and passes the choice to UserInfoPhotoPickListener.
 * onCreate asks UserManager to refresh the user with userInfoHandler, and onResume redraws the
 * fields from UserManager's user each time the screen comes back. A picked or captured image
 * becomes a file path and is sent through updateProfile with uploadHandler.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.image.ImageLoader;
import com.norveren.app.manager.UserManager;
import com.norveren.app.util.ImageUtils;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.ToastUtils;
import com.norveren.app.widget.ActionSheetDialog;
import com.norveren.app.widget.ActionSheetItemListener;
import com.norveren.app.widget.RoundImageView;

import java.util.List;

public class GDUserInfoActivity extends GDBaseActivity {

	private RoundImageView photoView;
	private TextView nameView;
	private TextView sexView;
	private TextView phoneView;
	Button logoutButton;
	RelativeLayout photoLayout;
	RelativeLayout nameLayout;
	RelativeLayout sexLayout;
	RelativeLayout phoneLayout;
	/**
	 * onActivityResult tells the album and camera results apart by these two codes.
	 */
	private int albumRequestCode = 1000;
	int cameraRequestCode = 1001;

	Handler userInfoHandler = new UserInfoMessageHandler(this);
	Handler uploadHandler = new UserInfoPhotoHandler(this);
	ActionSheetItemListener photoChoiceListener = new UserInfoPhotoPickListener(this);
	View.OnClickListener clickListener = new UserInfoClickListener(this);

	private void initViews() {
		initTitleBar(R.string.user_info_title);
		photoLayout = (RelativeLayout)findViewById(R.id.user_photo_layout);
		nameLayout = (RelativeLayout)findViewById(R.id.user_name_layout);
		sexLayout = (RelativeLayout)findViewById(R.id.user_sex_layout);
		phoneLayout = (RelativeLayout)findViewById(R.id.user_phone_layout);
		photoView = (RoundImageView)findViewById(R.id.user_photo);
		nameView = (TextView) findViewById(R.id.user_name);
		sexView = (TextView) findViewById(R.id.user_sex);
		phoneView = (TextView) findViewById(R.id.user_phone);
		logoutButton = (Button) findViewById(R.id.user_info_logout);
		photoLayout.setOnClickListener(clickListener);
		nameLayout.setOnClickListener(clickListener);
		sexLayout.setOnClickListener(clickListener);
		phoneLayout.setOnClickListener(clickListener);
		logoutButton.setOnClickListener(clickListener);
	}
	
	final void refreshUserInfo() {
		// Nothing is drawn without a token, so a signed-out user sees the layout defaults.
		if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
			// getDimension returns pixels as a float; the cast truncates it, and the same size is
			// used for both width and height.
			int px =  (int) getResources().getDimension(R.dimen.user_photo_size);
			ImageLoader.getInstance(this).displayImage(photoView, UserManager.getInstance().getUser().getAvatarThumbnailId(), R.drawable.user_photo_default, px, px);
			nameView.setText(UserManager.getInstance().getUser().getNickName());
			phoneView.setText(UserManager.getInstance().getUser().getPhoneNumber());
			String sex = UserManager.getInstance().getUser().getSex();
			// Sex codes are "1" for male and "2" for female; empty, null or any other value shows
			// unknown.
			int sexRes = R.string.user_info_sex_unknow;
			if(TextUtils.isEmpty(sex)){
				sexRes = R.string.user_info_sex_unknow;
			}else if(sex.equals("1")){
				sexRes = R.string.user_info_sex_male;
			}else if(sex.equals("2")){
				sexRes = R.string.user_info_sex_female;
			}else{
				sexRes = R.string.user_info_sex_unknow;
			}
			sexView.setText(sexRes);
		}
	}

	final void openAlbum() {
		Intent intent = new Intent();
        intent.setClass(this, GDPhotoAlbumActivity.class);
        // Limits the picker to one image; onActivityResult uses only the first entry of
        // "select_list".
        intent.putExtra("select_max_size", 1);
        startActivityForResult(intent, albumRequestCode);
	}
	
	public void showPhotoDialog() {
		ActionSheetDialog dialog = new ActionSheetDialog(this);
		dialog.setCancelTextRes(R.string.cancel);
		// Items are listed camera first, then album, and photoChoiceListener receives the chosen
		// item.
		dialog.setOtherItems(getString(R.string.photo_from_camera), getString(R.string.photo_from_sdcard));
		dialog.setListener(photoChoiceListener);
		dialog.setCancelOnMaskTouch(true);
		dialog.showSheet();
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			if(requestCode == albumRequestCode) {
				@SuppressWarnings("unchecked")
				List<String> selectList = (List<String>) data.getSerializableExtra("select_list");
		        // An empty or missing selection is ignored, with no toast.
		        if(selectList != null && selectList.size() > 0){
			        String filePath = selectList.get(0);
			        LoadingUtils.showLoading(this);
			        UserManager.getInstance().updateProfile(null, null, filePath, null, null, null, uploadHandler);
			    }
			}else if(requestCode == cameraRequestCode) {
	            // The Bitmap under the "data" extra is written to storage first, because
	            // updateProfile takes a file path, passed as its third argument.
	            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
	            String filePath = ImageUtils.saveBitmapToSdCard(bitmap);
	            if(!TextUtils.isEmpty(filePath)) {
		        	LoadingUtils.showLoading(this);
			        UserManager.getInstance().updateProfile(null, null, filePath, null, null, null, uploadHandler);
	            }else {
		        	// An empty path means the bitmap was not saved, so no upload starts.
		        	ToastUtils.showToast(R.string.photo_from_camera_fail);
	            }
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated layout uses it.
		this.setTheme(R.style.ActionSheetStyleIOS7);
		setContentView(R.layout.layout_user_info);
		initViews();
		UserManager.getInstance().refreshUser(userInfoHandler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running here, and not only in onCreate, redraws the fields after returning from other
		// screens.
		refreshUserInfo();
	}
}
