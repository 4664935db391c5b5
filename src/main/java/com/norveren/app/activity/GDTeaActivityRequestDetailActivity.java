/*
 * Shows one join request of an activity and lets the user approve or refuse it. The request comes
 * from the intent extras "activity_model", "request_model" and "request_index". onCreate reads the
 * extras and inflates the layout. It then wires both buttons to one shared click listener before
 * filling the text views, so every view exists by the time fillViews writes to it. submitApproval
 * shows the loading indicator, then hands the decision to a TeaActivityRequestOptionTask built
 * with this activity.
 */
package com.norveren.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDActivityRequest;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.LoadingUtils;

/**
 * 申请详情界面
 */
public class GDTeaActivityRequestDetailActivity extends  GDBaseActivity {

	private TextView indexView;
	private TextView nicknameView;
	private TextView nameView;
	private TextView phoneView;
	private TextView mailView;
	private TextView messageView;
	
	Button approveButton;
	Button refuseButton;
	
	GDActivity activityModel;
	GDActivityRequest requestModel;
	int requestIndex;
	
	
	View.OnClickListener clickListener = new TeaActivityRequestClickListener(this);
	
	final void submitApproval(boolean isPassed) {
		LoadingUtils.showLoading(this);
		// isPassed goes to the task unchanged, and the loading indicator is already showing when
		// the task starts.
		TeaActivityRequestOptionTask task = new TeaActivityRequestOptionTask(GDTeaActivityRequestDetailActivity.this, isPassed);
		task.execute(new Void[0]);
	}
	
	private void initViews() {
		initTitleBar(R.string.tea_activity_request_detail_title);
		indexView = (TextView)findViewById(R.id.tea_activity_join_index);
		nicknameView = (TextView)findViewById(R.id.tea_activity_join_nickname);
		nameView = (TextView)findViewById(R.id.tea_activity_join_name);
		phoneView = (TextView)findViewById(R.id.tea_activity_join_phone);
		mailView = (TextView)findViewById(R.id.tea_activity_join_mail);
		messageView = (TextView)findViewById(R.id.tea_activity_join_message);
		approveButton = (Button)findViewById(R.id.tea_activity_join_approve);
		refuseButton = (Button)findViewById(R.id.tea_activity_join_refuse);
		approveButton.setOnClickListener(clickListener);
		refuseButton.setOnClickListener(clickListener);
	}
	
	private void fillViews() {
		// With no request model the views keep their layout text, but the buttons were already
		// wired by initViews.
		if(requestModel == null) {
			return;
		}
		// Java evaluates this left to right, so the int sum comes first: index 2 shows "3", not
		// "21". A missing extra defaults to -1 and shows "0".
		indexView.setText(requestIndex + 1 +"");
		nicknameView.setText(requestModel.getName());
		nameView.setText(requestModel.getName());
		phoneView.setText(requestModel.getPhoneNumber());
		mailView.setText(requestModel.getEmail());
		// The comment field is Base64 text and is decoded before display, while the other fields
		// are shown as given.
		messageView.setText(AppUtils.decodeBase64(requestModel.getComment()));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityModel = (GDActivity) getIntent().getSerializableExtra("activity_model");
		requestModel = (GDActivityRequest)getIntent().getSerializableExtra("request_model");
		requestIndex = getIntent().getIntExtra("request_index", -1);
		
		setContentView(R.layout.layout_activity_request_detail);
		initViews();
		fillViews();
	}
}
