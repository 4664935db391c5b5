/*
 * Tied to one segment; a click selects that segment's fixed index on the owning SegmentControl.
 */
package com.norveren.app.widget;

import android.view.View;

class SegmentClickListener implements android.view.View.OnClickListener {
	final SegmentControl control;
	int index;

	public SegmentClickListener(SegmentControl control, int index) {
		this.control = control;
		this.index = index;
	}

	public void onClick(View view) {
		this.control.setSelectedIndex(this.index);
	}
}
