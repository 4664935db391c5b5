/*
 * Caches one news row's views, plus the layout type it was inflated with, so getView can reject a
 * recycled view of the other type.
 */
package com.norveren.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
	int viewType;
	ImageView image;

	TextView title;

	TextView source;

	TextView comments;

	TextView praise;
}
