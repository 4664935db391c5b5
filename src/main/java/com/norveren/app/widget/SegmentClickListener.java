package com.norveren.app.widget;

import android.view.View;

class SegmentClickListener implements android.view.View.OnClickListener {
	final SegmentControl control;
	int index;

	/**
	 * Each segment keeps its own index and selects it on click.
	 */
	public SegmentClickListener(SegmentControl paramSegmentControl, int pIndex) {
		this.control = paramSegmentControl;
		this.index = pIndex;
	}

	public void onClick(View paramView) {
		this.control.setSelectedIndex(this.index);
	}
}
