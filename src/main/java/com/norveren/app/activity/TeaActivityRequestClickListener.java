package com.norveren.app.activity;

import android.view.View;

class TeaActivityRequestClickListener implements View.OnClickListener {
	final GDTeaActivityRequestDetailActivity activity;
	@Override
	public void onClick(View view) {
		// Both buttons go through submitApproval. Only the flag selects approve or refuse.
		if (view == activity.approveButton) {
			activity.submitApproval(true);
		}else if (view == activity.refuseButton){
			activity.submitApproval(false);
			
		}
	}

	TeaActivityRequestClickListener(GDTeaActivityRequestDetailActivity activity) {
		this.activity = activity;
	}
	
	
}
