/*
 * Load-more callbacks for GDTeaActivityRequestListActivity: refresh empties requests before
 * calling loadRequests, while loadMore calls it with the current list kept.
 */
package com.norveren.app.activity;

import com.norveren.app.widget.LoadMoreCallback;

class TeaActivityRequestListListener implements LoadMoreCallback {
	final GDTeaActivityRequestListActivity activity;
	@Override
	public void refresh() {
		activity.requests.clear();
		activity.loadRequests();
	}

	@Override
	public void loadMore() {
		activity.loadRequests();
	}

	TeaActivityRequestListListener(GDTeaActivityRequestListActivity activity) {
		this.activity = activity;
	}
	
	
}
