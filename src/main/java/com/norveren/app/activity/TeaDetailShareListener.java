package com.norveren.app.activity;

import com.norveren.app.listener.StateListener;

/**
 * Forwards each state callback one-to-one to the matching detail activity method.
 */
class TeaDetailShareListener implements StateListener {
	final GDTeaActivityDetailActivity activity;
	@Override
	public void onStart() {
		activity.onActionStart();
	}

	@Override
	public void onStop() {
		activity.onActionStop();
	}

	@Override
	public void onReset() {
		activity.onActionReset();
	}

	TeaDetailShareListener(GDTeaActivityDetailActivity activity) {
		this.activity = activity;
	}
	
	
}
