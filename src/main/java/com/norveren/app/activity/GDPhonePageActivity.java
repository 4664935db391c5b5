/*
 * First step of phone sign-up or password recovery, chosen by the "find_password" extra. The mode
 * sets the title and decides whether the agreement row and login button appear. Text changes in
 * the phone field go to phoneWatcher, and all buttons share one click listener.
 * sendVerificationCode shows a loading indicator and runs PhoneCheckCodeTask. Every close reports
 * RESULT_OK to the caller, and an OK result from a started screen closes this one too.
 */
package com.norveren.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telvivia.app.R;
import com.norveren.app.util.LoadingUtils;

public class GDPhonePageActivity extends GDBaseActivity {
  Button clearBtn;

  Button nextBtn;

  EditText phoneEdit;

  /**
   * True for password recovery and false for registration; read once in onCreate before initViews.
   */
  boolean findPassword;

  private LinearLayout agreementLayout;

  /** 同意复选框 */
  CheckBox agreementCheck;

  /** 用户协议 */
  Button agreementBtn;

  Button rightTextBtn;

  View.OnClickListener clickListener = new PhonePageClickListener(this);

  TextWatcher phoneWatcher = new PhoneTextWatcher(this);

  final void sendVerificationCode(String phone) {
    LoadingUtils.showLoading(this);
    new PhoneCheckCodeTask(this, phone).execute(new Void[0]);
  }

  private void initViews() {
    phoneEdit = (EditText) this.findViewById(R.id.phone_number);
    clearBtn = (Button) this.findViewById(R.id.clear_btn);
    nextBtn = (Button) this.findViewById(R.id.next_btn);
    agreementCheck = (CheckBox) this.findViewById(R.id.user_agreement_checkbox);
    agreementBtn = (Button) this.findViewById(R.id.user_agreement_btn);
    agreementLayout = (LinearLayout) this.findViewById(R.id.user_agreement_layout);
    rightTextBtn = (Button) this.findViewById(R.id.right_text_btn);
    if (findPassword) {
      initTitleBar(R.string.finding_title);
      // INVISIBLE hides the agreement row but keeps its space, so the layout does not shift.
      agreementLayout.setVisibility(View.INVISIBLE);
    } else {
      initTitleBar(R.string.registor_title);
      rightTextBtn.setText(R.string.logon_title);
      rightTextBtn.setVisibility(View.VISIBLE);
    }
    phoneEdit.addTextChangedListener(phoneWatcher);
    clearBtn.setOnClickListener(clickListener);
    nextBtn.setOnClickListener(clickListener);
    rightTextBtn.setOnClickListener(clickListener);
    agreementBtn.setOnClickListener(clickListener);
  }

  @Override
  public void finish() {
    // Every close reports OK, including back presses, since Activity's default back handling calls
    // finish.
    this.setResult(Activity.RESULT_OK);
    super.finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any OK from a child screen, whatever the request code, closes this screen as well.
    if (resultCode == Activity.RESULT_OK) {
      this.setResult(Activity.RESULT_OK);
      this.finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    findPassword = this.getIntent().getBooleanExtra("find_password", false);
    setContentView(R.layout.layout_phone_page);
    initViews();
  }

}
