package com.norveren.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of a TitlePopup: a title, a left icon and a tag the selection listener dispatches on.
 */
public class ActionItem {

	public CharSequence title;

	public Drawable icon;

	public int tag;

	public ActionItem(Context context, CharSequence title, int iconRes, int tag) {
		this.title = title;
		this.tag = tag;
		update(context, iconRes);
	}

	/**
	 * Swaps the icon, e.g. the praise icon once the item is liked.
	 */
	public void update(Context context, int iconRes) {
		icon = iconRes == 0 ? null : context.getResources().getDrawable(iconRes);
	}
}
