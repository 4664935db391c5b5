/*
 * Callback through which PhotoSelectAdapter reports that a photo's toggle was switched, with its
 * position, path and new checked state.
 */
package com.norveren.app.adapter;

import android.widget.ToggleButton;

public interface PhotoSelectCallback {
	public void onItemChecked(ToggleButton toggle, int position, String path,
			boolean selected);
}
