/*
 * Shows a screen that has only a title bar set from auditing_title; its finish adds nothing beyond
 * the base class, which unregisters the activity.
 */
package com.norveren.app.activity;

import android.os.Bundle;

import com.telvivia.app.R;

public class GDAuditingActivity extends GDBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_auditing);

        this.initViews();
    }

    private void initViews() {
        this.initTitleBar(R.string.auditing_title);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
