/*
 * Shows a progress layout whose text is the "loading_message" extra from the starting intent.
 */
package com.norveren.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.telvivia.app.R;

/**
 * loading Activity
 *
 */
public class GDLoadingActivity extends GDBaseActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String msg = getIntent().getStringExtra("loading_message");
		setContentView(R.layout.layout_loading_progress);
		TextView msgView = (TextView) findViewById(R.id.loading_msg);
		msgView.setText(msg);
	}
	
}
