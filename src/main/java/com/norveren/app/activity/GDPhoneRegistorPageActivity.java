/*
 * Second step of phone sign-up or password reset. It shows the phone number with a coloured
 * highlight and collects a verification code and a password. It then runs RegisterTask or
 * ResetPasswordTask, depending on findPassword. onCreate starts a 60-second countdown on a Timer,
 * sharing the countdown field with PhoneRegisterCountdownTimerTask and the handler; onDestroy
 * stops it. Like the previous step, it always closes with RESULT_OK and closes when a child
 * returns OK.
 */
package com.norveren.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.ToastUtils;

import java.util.Timer;

public class GDPhoneRegistorPageActivity extends GDBaseActivity {
  private EditText passwordEdit;

  Button resendBtn;

  Button submitBtn;

  Button rightTextBtn;

  private EditText codeEdit;

  String phoneNumber;

  boolean findPassword;

  private TextView phoneView;

  /**
   * At most one timer is live: startCountdown cancels any existing one before making a new one.
   */
  private Timer countdownTimer;

  /**
   * Remaining seconds: set to 60 on start and 0 on stop.
   */
  int countdown = 60;

  /**
   * Created during construction on the main thread, so its messages run on the UI thread, while
   * Timer tasks run on the Timer's own thread.
   */
  Handler handler = new PhoneRegisterCountdownHandler(this);

  View.OnClickListener clickListener = new PhoneRegistorClickListener(this);

  final void sendVerificationCode(String phone) {
    LoadingUtils.showLoading(GDPhoneRegistorPageActivity.this);
    new SendCheckCodeTask(this, phone).execute(new Void[0]);
  }

  private void initViews() {
    phoneView = (TextView) this.findViewById(R.id.registor_phone_view);
    resendBtn = (Button) this.findViewById(R.id.resend_btn);
    codeEdit = (EditText) this.findViewById(R.id.verification_code_view);
    passwordEdit = (EditText) this.findViewById(R.id.password_setting_view);
    submitBtn = (Button) this.findViewById(R.id.submit_btn);
    rightTextBtn = (Button) this.findViewById(R.id.right_text_btn);
    if (findPassword) {
      initTitleBar(R.string.set_password_title1);
      passwordEdit.setHint(R.string.set_password_hint1);
      submitBtn.setBackgroundResource(R.drawable.submit_btn);
    } else {
      initTitleBar(R.string.set_password_title);
      rightTextBtn.setText(R.string.logon_title);
      rightTextBtn.setVisibility(View.VISIBLE);
    }
  }

  private void bindListeners() {
    showPhoneHint();
    resendBtn.setOnClickListener(clickListener);
    rightTextBtn.setOnClickListener(clickListener);
    submitBtn.setOnClickListener(clickListener);
  }

  /**
   * Colours the phone number inside the formatted text. For example, if the text were "Sent to
   * 123", start is 8 and end is 11. With an empty number, start and end stay 0, so the span covers
   * nothing.
   */
  private void showPhoneHint() {
    String phoneStr = this.getString(R.string.phone_number_view, phoneNumber);
    SpannableStringBuilder builder = new SpannableStringBuilder(phoneStr);
    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#D85C5B"));
    int start = 0;
    int end = 0;
    if (!TextUtils.isEmpty(phoneNumber)) {
      start = phoneStr.indexOf(phoneNumber);
      end = start + phoneNumber.length();
    }
    builder.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    phoneView.setText(builder);
  }

  final void registerUser() {
    String code = codeEdit.getText().toString();
    String password = passwordEdit.getText().toString();
    // The code is checked before the password, so only one toast shows, and nothing is sent until
    // both fields are non-empty.
    if (TextUtils.isEmpty(code)) {
      ToastUtils.showToast(R.string.regist_check_code_empty);
    } else if (TextUtils.isEmpty(password)) {
      ToastUtils.showToast(R.string.regist_check_password_empry);
    } else {
      LoadingUtils.showLoading(this);
      new RegisterTask(this, password, code).execute(new Void[0]);
    }
  }

  final void resetPassword() {
    String code = codeEdit.getText().toString();
    String password = passwordEdit.getText().toString();
    // Same validation order as registerUser; only the task differs.
    if (TextUtils.isEmpty(code)) {
      ToastUtils.showToast(R.string.regist_check_code_empty);
    } else if (TextUtils.isEmpty(password)) {
      ToastUtils.showToast(R.string.regist_check_password_empry);
    } else {
      LoadingUtils.showLoading(this);
      new ResetPasswordTask(this, password, code).execute(new Void[0]);
    }
  }

  final void startCountdown() {
    if (countdownTimer != null) {
      countdownTimer.cancel();
      countdownTimer = null;
    }
    // Each restart begins from 60, even if an earlier countdown was part way through.
    countdown = 60;
    countdownTimer = new Timer();
    // A zero delay makes the first tick run at once, then one tick every 1000 ms.
    countdownTimer.schedule(new PhoneRegisterCountdownTimerTask(this), 0,
        1000);
  }

  final void stopCountdown() {
    if (countdownTimer != null) {
      countdownTimer.cancel();
      countdownTimer = null;
    }
    countdown = 0;
  }

  @Override
  public void finish() {
    // The caller always sees OK when this screen closes.
    this.setResult(Activity.RESULT_OK);
    super.finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      this.setResult(Activity.RESULT_OK);
      this.finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    phoneNumber = this.getIntent().getStringExtra("user_phone_number");
    findPassword = this.getIntent().getBooleanExtra("find_password", false);
    setContentView(R.layout.layout_phone_registor_page);
    initViews();
    bindListeners();
    startCountdown();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the timer so no ticks run after the activity is destroyed.
    stopCountdown();
  }

}
