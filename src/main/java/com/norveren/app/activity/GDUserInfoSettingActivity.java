/*
 * Collects a nickname and an avatar for the current user, with a finish button in the title bar.
 * The avatar path works the same way as in GDUserInfoActivity: an action sheet offers camera or
 * album, and the result becomes a file path passed to updateProfile with uploadHandler.
 * saveNickname sends the typed nickname through nicknameHandler. Every close through finish
 * reports RESULT_OK to the caller.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvivia.app.R;
import com.norveren.app.manager.UserManager;
import com.norveren.app.util.ImageUtils;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.ToastUtils;
import com.norveren.app.widget.ActionSheetDialog;
import com.norveren.app.widget.ActionSheetItemListener;
import com.norveren.app.widget.RoundImageView;

import java.util.List;

public class GDUserInfoSettingActivity extends GDBaseActivity {

	RoundImageView headerImage;
	Button finishButton;
	private EditText nicknameEdit;

	/**
	 * onActivityResult tells the album and camera results apart by these two codes.
	 */
	private int albumRequestCode = 1000;
	int cameraRequestCode = 1001;

	View.OnClickListener clickListener = new UserInfoSettingClickListener(this);
	ActionSheetItemListener photoChoiceListener = new UserInfoSettingPhotoPickListener(this);
	Handler uploadHandler = new UserInfoSettingPhotoHandler(this);
	Handler nicknameHandler = new UserInfoSettingFinishHandler(this);
	
	private void initViews() {
		initTitleBar(R.string.setting_user_info_title);
		finishButton = (Button)findViewById(R.id.right_text_btn);
		headerImage = (RoundImageView)findViewById(R.id.header_image);
		nicknameEdit = (EditText)findViewById(R.id.user_nickname);

		finishButton.setText(R.string.finish);
		finishButton.setOnClickListener(clickListener);
		finishButton.setVisibility(View.VISIBLE);
		headerImage.setOnClickListener(clickListener);
	}

	final void saveNickname() {
		String nickname = this.nicknameEdit.getText().toString();
		// An empty nickname stops here with a toast. Unlike the avatar upload, no loading
		// indicator is shown before this request.
		if(TextUtils.isEmpty(nickname)){
			ToastUtils.showToast(R.string.setting_user_nickname_empty);
			return;
		}
		// The nickname is the second argument of updateProfile; all others are null.
		UserManager.getInstance().updateProfile(null, nickname, null, null, null, null, nicknameHandler);
	}
	
	final void openAlbum() {
		Intent intent = new Intent();
        intent.setClass(this, GDPhotoAlbumActivity.class);
        intent.putExtra("select_max_size", 1);
        startActivityForResult(intent, albumRequestCode);
	}

	@Override
	public void finish() {
		// Every path that calls finish, including the default back handling, returns RESULT_OK, so
		// the result code does not show whether anything was saved.
		this.setResult(RESULT_OK);
		super.finish();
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
		        // Only the first path is used, and an empty selection is ignored.
		        if(selectList != null && selectList.size() > 0){
			        String filePath = selectList.get(0);
			        LoadingUtils.showLoading(this);
			        UserManager.getInstance().updateProfile(null, null, filePath, null, null, null, uploadHandler);
			    }
			}else if(requestCode == cameraRequestCode) {
	            // The Bitmap under the "data" extra is saved to a file first, because
	            // updateProfile takes a path as its third argument.
	            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
	            String filePath = ImageUtils.saveBitmapToSdCard(bitmap);
	            if(!TextUtils.isEmpty(filePath)) {
		        	LoadingUtils.showLoading(this);
			        UserManager.getInstance().updateProfile(null, null, filePath, null, null, null, uploadHandler);
	            }else {
		        	// No upload starts when saving the bitmap gave an empty path.
		        	ToastUtils.showToast(R.string.photo_from_camera_fail);
	            }
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated layout picks it up.
		this.setTheme(R.style.ActionSheetStyleIOS7);
		setContentView(R.layout.layout_user_info_setting);
		initViews();
	}
}
