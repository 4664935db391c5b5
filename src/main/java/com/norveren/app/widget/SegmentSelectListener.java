/*
 * Callback interface that receives the index of a selected segment.
 */
package com.norveren.app.widget;

public interface SegmentSelectListener {
	public abstract void onSegmentSelected(int index);
}
