/*
 * Switches the comment tabs on GDTeaActivityDetailActivity: segment 0 calls showMemberComments, 1
 * calls showComments, and other ids are ignored.
 */
package com.norveren.app.activity;

import com.norveren.app.widget.SegmentSelectListener;

class TeaDetailTabListener implements SegmentSelectListener {
	final GDTeaActivityDetailActivity activity;

	@Override
	public void onSegmentSelected(int segmentId) {
		if (segmentId == 0) {
			activity.commentTabs.showMemberComments();
		}else if (segmentId == 1) {
			activity.commentTabs.showComments();
		}
	}

	TeaDetailTabListener(GDTeaActivityDetailActivity activity) {
		this.activity = activity;
	}
	
}
