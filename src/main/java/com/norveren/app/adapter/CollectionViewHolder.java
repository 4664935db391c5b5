/*
 * Caches one collection row's title, time, type and button views as the row's tag.
 */
package com.norveren.app.adapter;

import android.widget.Button;
import android.widget.TextView;

class CollectionViewHolder {
	public TextView title;

	public TextView time;

	public TextView type;

	public Button deleteButton;
}
