/*
 * Opens GDTeaActivityRequestDetailActivity for a tapped request whose status is 0; other statuses
 * do nothing. The row position minus the header count indexes requests: with one header, position
 * 3 selects requests.get(2).
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norveren.app.model.GDActivityRequest;

class TeaActivityRequestItemListener implements AdapterView.OnItemClickListener {
	final GDTeaActivityRequestListActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View rowView,
			int position, long id) {

		GDActivityRequest request = activity.requests.get(position
				- activity.requestListView.getHeaderCount());

		if (request.getStatus() == 0) {
			Intent intent = new Intent();
			intent.setClass(activity,
					GDTeaActivityRequestDetailActivity.class);
			intent.putExtra("request_model", request);
			// The header-adjusted index travels with the request, and the reply comes back under
			// request code 101.
			intent.putExtra("request_index", position - activity.requestListView.getHeaderCount());
			intent.putExtra("activity_model", activity.activityModel);
			activity.startActivityForResult(intent, 101);
		}

	}

	TeaActivityRequestItemListener(GDTeaActivityRequestListActivity activity) {
		this.activity = activity;
	}

}
