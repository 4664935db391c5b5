/*
 * A logon form that checks that the phone and then the password are non-empty, shows the loading
 * indicator and runs LogonTask with both values. The register, forgot-password and logon buttons
 * share a single LogonClickListener.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvivia.app.R;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.ToastUtils;

public class GDLogonActivity extends GDBaseActivity {

	private EditText phoneInput;
	private EditText passwordInput;
	
	Button registerButton, forgotPasswordButton, logonButton;
	
	
	private void initViews() {
		initTitleBar(R.string.logon_title);
		
		phoneInput = (EditText) findViewById(R.id.phone_number);
		passwordInput = (EditText) findViewById(R.id.password);
		
		registerButton = (Button) findViewById(R.id.logon_registor);
		forgotPasswordButton = (Button) findViewById(R.id.logon_forgot_psd);
		logonButton = (Button) findViewById(R.id.logon_btn);
		
		registerButton.setOnClickListener(clickListener);
		forgotPasswordButton.setOnClickListener(clickListener);
		logonButton.setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new LogonClickListener(this);
	
	final void logon() {
		String phoneNumber = phoneInput.getText().toString();
		String password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtils.showToast(R.string.logon_phone_empty);
		} else if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast(R.string.regist_check_password_empry);
		} else {
			LoadingUtils.showLoading(this);
			new LogonTask(this, phoneNumber, password).executeTask(new Void[0]);
		}
	}
	
	
	/**
	 * Any RESULT_OK from a screen this one started, whatever its request code, is passed on to the
	 * caller, and this screen then closes.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_logon_page);
		initViews();
	}
}
