/*
 * Caches one joined-activity row's title, time, city, state icon and button views as the row's
 * tag.
 */
package com.norveren.app.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class JoinedActivityViewHolder {
	public TextView title;

	public TextView time;

	public TextView location;

	public ImageView stateIcon;

	public Button complainButton;
}
