/*
 * Caches one photo cell's image view and toggle as the cell's tag.
 */
package com.norveren.app.adapter;

import android.widget.ImageView;
import android.widget.ToggleButton;

class PhotoViewHolder {
	public ImageView image;
	public ToggleButton toggle;
}
