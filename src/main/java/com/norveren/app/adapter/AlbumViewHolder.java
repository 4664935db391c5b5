/*
 * Caches one album row's cover, count and name views, kept as that row's tag.
 */
package com.norveren.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {
	public ImageView image;
	public TextView count;
	public TextView name;
}
