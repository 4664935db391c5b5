/*
 * Edits the one profile field chosen by the "user_info_edit_type" extra. initViews shows the text
 * editor with a save button for the nickname and phone types, and the two sex rows without a save
 * button for the sex type. Each field is seeded from UserManager's current user. Each save method
 * records the value being sent, shows the loading indicator and calls updateProfile with only the
 * edited argument set and the rest null. saveHandler receives the outcome.
 */
package com.norveren.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvivia.app.R;
import com.norveren.app.manager.UserManager;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.ToastUtils;

/**
 * 用户信息编辑页面
 */
public class GDUserInfoEditActivity extends GDBaseActivity {

	Button saveButton;
	Button clearButton;
	EditText editText;
	int editType; // 1：昵称，2：电话 , 3:性别 
	/**
	 * Set before every text save, including a phone number that then fails validation.
	 */
	String pendingValue;

	private LinearLayout sexLayout;
	RelativeLayout maleLayout;
	RelativeLayout femaleLayout;
	ImageView maleSelect;
	ImageView femaleSelect;
	/**
	 * Starts empty, is replaced by the user's value in sex mode, and saveSex overwrites it before
	 * sending.
	 */
	String sexValue ="";
	private RelativeLayout textLayout;
		
	Handler saveHandler = new UserInfoEditHandler(this);
	TextWatcher textWatcher = new EditTextWatcher(this);
	View.OnClickListener clickListener = new UserInfoEditClickListener(this);

	final void saveSex(String sex) {
		this.sexValue = sex;
		LoadingUtils.showLoading(this);
		// The sex code goes as the sixth argument of updateProfile.
		UserManager.getInstance().updateProfile(null, null, null, null, null, sex, saveHandler);
	}

	final void savePhone(String phone) {
		pendingValue = phone;
		// The pending value is stored before this check, so an invalid number still replaces it.
		// Only valid numbers reach updateProfile, as its fifth argument.
		if (!AppUtils.isValidPhone(pendingValue)) {
			ToastUtils.showToast(R.string.phone_format_error);
			return;
		}
		LoadingUtils.showLoading(this);
		UserManager.getInstance().updateProfile(null, null, null, null, phone, null, saveHandler);
	}
	
	final void saveNickname(String nick) {
		pendingValue = nick;
		LoadingUtils.showLoading(this);
		// The nickname is not checked here and goes as the second argument.
		UserManager.getInstance().updateProfile(null, nick, null, null, null, null, saveHandler);
	}

	private void initViews() {
		textLayout = (RelativeLayout)findViewById(R.id.user_text_edit_layout); 
		clearButton = (Button) findViewById(R.id.close);
		editText = (EditText) findViewById(R.id.user_text_edit);
		sexLayout = (LinearLayout) findViewById(R.id.user_sex_edit_layout);
		maleLayout = (RelativeLayout) findViewById(R.id.user_sex_male);
		femaleLayout = (RelativeLayout) findViewById(R.id.user_sex_female);
		maleSelect = (ImageView) findViewById(R.id.user_sex_male_select);
		femaleSelect = (ImageView) findViewById(R.id.user_sex_female_select);
		saveButton = (Button) findViewById(R.id.right_text_btn);
		saveButton.setText(R.string.save);
		// An unknown type, such as the default 0 for a missing extra, matches no branch: no title
		// is set and every view keeps its layout state.
		if(editType == 1) {
			initTitleBar(R.string.user_info_edit_name_title);
			saveButton.setVisibility(View.VISIBLE);
			sexLayout.setVisibility(View.GONE);
			textLayout.setVisibility(View.VISIBLE);
			editText.setText(UserManager.getInstance().getUser().getNickName());
		}else if (editType == 2) {
			initTitleBar(R.string.user_info_edit_phone_title);
			saveButton.setVisibility(View.VISIBLE);
			sexLayout.setVisibility(View.GONE);
			textLayout.setVisibility(View.VISIBLE);
			// Only the phone type switches the keyboard; the nickname keeps the layout's input
			// type.
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			editText.setText(UserManager.getInstance().getUser().getPhoneNumber());
		}else if (editType == 3) {
			initTitleBar(R.string.user_info_edit_sex_title);
			saveButton.setVisibility(View.GONE);
			sexLayout.setVisibility(View.VISIBLE);
			textLayout.setVisibility(View.GONE);
			sexValue = UserManager.getInstance().getUser().getSex();
			// Null becomes "" so the equals calls below cannot throw. Any value other than "1" or
			// "2" shows neither mark.
			if(sexValue == null){ sexValue = "";}
			if(sexValue.equals("1")){
				maleSelect.setVisibility(View.VISIBLE);
				femaleSelect.setVisibility(View.GONE);
			}else if(sexValue.equals("2")){
				maleSelect.setVisibility(View.GONE);
				femaleSelect.setVisibility(View.VISIBLE);
			}else{
				maleSelect.setVisibility(View.GONE);
				femaleSelect.setVisibility(View.GONE);
			}
		}
		// The watcher and the click listeners are attached in every mode, even when the text
		// editor is hidden.
		editText.addTextChangedListener(textWatcher);
		clearButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		maleLayout.setOnClickListener(clickListener);
		femaleLayout.setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		editType = getIntent().getIntExtra("user_info_edit_type", 0);
		setContentView(R.layout.layout_user_info_edit);
		initViews();
	}
}
