/*
 * Collects a feedback comment and a contact and checks them in order: comment present, contact
 * present, then a comment of at least 10 characters. On success it shows the loading indicator and
 * runs FeedBackSubmitTask with both values. The submit button's listener calls validateAndSubmit.
 */
package com.norveren.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.telvivia.app.R;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.ToastUtils;

public class GDFeedBackActivity extends GDBaseActivity  {

	private EditText commentInput;
	private EditText contactInput;
	private Button submitButton;

	
	private void submitFeedback(String comment, String contact){
		NetworkAsyncTask<Void, Void, Integer> task = new FeedBackSubmitTask(this, comment, contact);
		LoadingUtils.showLoading(this);
		task.executeTask();
	}
	
	private void initViews() {

		initTitleBar(R.string.feedback_title);

		commentInput = (EditText) findViewById(R.id.feedback_comment);
		contactInput = (EditText) findViewById(R.id.feedback_contact);
		submitButton = (Button) findViewById(R.id.feedback_submit);

		submitButton.setOnClickListener(new FeedBackClickListener(this));
	}

	final void validateAndSubmit() {
		String comment = commentInput.getText().toString();
		String contact = contactInput.getText().toString();

		// 评论不能为空
		if (TextUtils.isEmpty(comment)) {
			ToastUtils.showToast(R.string.feedback_comment_empty);
		}
		// 联系方式不能为空
		else if (TextUtils.isEmpty(contact)) {
			ToastUtils.showToast(R.string.feedback_contact_empty);
		}
		// 评论长度不能太短
		else if (comment.length() < 10) {
			ToastUtils.showToast(R.string.feedback_comment_less);
		} else {
			submitFeedback(comment, contact);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_feedback);
		initViews();
	}
}
