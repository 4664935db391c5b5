/*
 * Closes the owning activity on every click, whichever view sent it; the activity is fixed at
 * construction.
 */
package com.norveren.app.activity;

import android.view.View;

class BaseFinishClickListener implements View.OnClickListener {

    final GDBaseActivity owner;

    BaseFinishClickListener(GDBaseActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }

}
