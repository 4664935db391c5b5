/*
 * Sign-up form for a tea activity passed in under "activity_model". Submitting checks the inputs
 * in order and stops at the first failure with a toast. It then builds a GDActivityRequest in
 * joinRequest and starts TeaActivityJoinTask with a loading indicator shown.
 */
package com.norveren.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.telvivia.app.R;
import com.norveren.app.manager.UserManager;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDActivityRequest;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.ToastUtils;

/**
 * 报名参加活动
 */
public class GDTeaActivityJoinActivity extends GDBaseActivity {
    Button submitButton;
    Button cancelButton;
    private EditText nameInput;
    private RadioGroup sexGroup;
    private EditText phoneInput;
    private EditText mailInput;
    private EditText wechatInput;
    private EditText messageInput;
    View.OnClickListener clickListener=new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            if(v==submitButton){
                submitJoin();
            }else if(v==cancelButton){
                finish();
            }
        }
    };
    private String address;
    /**
     * The activity being joined, read from the intent in onCreate. It and joinRequest are
     * package-private, so classes in this package can read them.
     */
    GDActivity teaActivity;
    private void initViews(){
        initTitleBar(R.string.tea_activity_join_title);
        nameInput=(EditText) findViewById(R.id.tea_activity_join_name);
        sexGroup=(RadioGroup) findViewById(R.id.tea_activity_join_sex);
        phoneInput=(EditText) findViewById(R.id.tea_activity_join_phone);
        mailInput=(EditText) findViewById(R.id.tea_activity_join_mail);
        wechatInput=(EditText) findViewById(R.id.tea_activity_join_wechat);
        messageInput=(EditText) findViewById(R.id.tea_activity_join_message);
        submitButton=(Button) findViewById(R.id.tea_activity_join_submit);
        cancelButton=(Button) findViewById(R.id.tea_activity_join_cancel);
        submitButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }
    GDActivityRequest joinRequest;
    final void submitJoin(){
        String name=nameInput.getText().toString();
        String phone=phoneInput.getText().toString();
        String mail=mailInput.getText().toString();
        String message=messageInput.getText().toString();
        String wechat=wechatInput.getText().toString();
        // Name and phone are required, and the phone must pass AppUtils.isValidPhone. Email is
        // optional but must be valid when given. WeChat and message are taken as typed.
        if(TextUtils.isEmpty(name)){
            ToastUtils.showToast(R.string.tea_activity_join_name_empty);
            return;
        }
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showToast(R.string.tea_activity_join_phone_empty);
            return;
        }
        if(!AppUtils.isValidPhone(phone)){
            ToastUtils.showToast(R.string.phone_format_error);
            return;
        }
        if(!TextUtils.isEmpty(mail)&&!AppUtils.isValidEmail(mail)){
            ToastUtils.showToast(R.string.tea_activity_join_mail_format_error);
            return;
        }
        // 1: male, 2: female
        int sex=1;
        // Any checked state other than the female button, including none, keeps the default of 1.
        if(sexGroup.getCheckedRadioButtonId()==R.id.tea_activity_join_sex_female){
            sex=2;
        }
        joinRequest=new GDActivityRequest();
        joinRequest.setAddress(address);
        joinRequest.setComment(message);
        joinRequest.setEmail(mail);
        joinRequest.setName(name);
        joinRequest.setPhoneNumber(phone);
        joinRequest.setSex(sex);
        joinRequest.setWechat(wechat);
        // The user id comes from the current user held by UserManager.
        joinRequest.setUserId(UserManager.getInstance().getUser().getUserId());
        sendJoinRequest();
    }
    /**
     * joinRequest must be filled before this runs; submitJoin fills it immediately before calling
     * here. The loading indicator is shown before the task executes.
     */
    private void sendJoinRequest(){
        NetworkAsyncTask<Void, Void, Integer> task=new TeaActivityJoinTask(this);
        LoadingUtils.showLoading(this);
        task.executeTask(new Void[0]);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView and initViews; a missing extra leaves teaActivity null.
        teaActivity=(GDActivity) getIntent().getSerializableExtra("activity_model");
        setContentView(R.layout.layout_acitivity_join);
        initViews();
    }

}
