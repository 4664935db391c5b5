/*
 * Forwards a click on a joined-activity row to the owning adapter's listener, passing the activity
 * and position captured when the row was bound; nothing happens while no listener is set.
 */
package com.norveren.app.adapter;

import android.view.View;

import com.norveren.app.model.GDActivity;

class ActivityClickListener implements View.OnClickListener {
	private final GDActivity activity;
	private final int position;
	final JoinedActivityAdapter adapter;

	ActivityClickListener(JoinedActivityAdapter adapter, GDActivity activity, int position) {
		this.adapter = adapter;
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(adapter.listener != null){
			adapter.listener.onActivityAction(activity, position);
		}
	}
}
