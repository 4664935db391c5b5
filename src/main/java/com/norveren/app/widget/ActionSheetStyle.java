/*
 * Holds the drawables, colors and pixel sizes that ActionSheetDialog uses to build its buttons.
 * The constructor presets plain color drawables and dp-converted sizes, and the dialog's loadStyle
 * then overrides them with any values its theme supplies.
 */
package com.norveren.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

import com.telvivia.app.R;

class ActionSheetStyle {
	Drawable			containerBackground;
	Drawable			cancelBackground;
	Drawable			firstItemBackground;
	Drawable			middleItemBackground;
	Drawable			lastItemBackground;
	Drawable			singleItemBackground;
	int					cancelTextColor;
	int					containerPadding;
	int					itemMargin;
	int					itemTextColor;
	int					cancelMarginTop;
	float				textSize;

	private Context		context;
	final ActionSheetDialog	dialog;

	public ActionSheetStyle(ActionSheetDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;

		int lColor = Color.TRANSPARENT;
		containerBackground = new ColorDrawable(lColor);

		lColor = Color.BLACK;
		cancelBackground = new ColorDrawable(lColor);

		lColor = Color.GRAY;
		// All four item slots share one ColorDrawable instance until a theme value replaces one of
		// them.
		ColorDrawable lItemDrawable = new ColorDrawable(lColor);
		firstItemBackground = lItemDrawable;
		middleItemBackground = lItemDrawable;
		lastItemBackground = lItemDrawable;
		singleItemBackground = lItemDrawable;

		cancelTextColor = Color.WHITE;
		itemTextColor = Color.BLACK;

		// Convert integer dimensions to pixel
		containerPadding = dpToPx(20);
		itemMargin = dpToPx(2);
		cancelMarginTop = dpToPx(10);
		textSize = dpToPx(16);

	}

	/**
	 * Converts using the display density and truncates toward zero. For example, 2 dp at density
	 * 1.5 gives 3, and at density 0.75 gives 1.5, stored as 1.
	 */
	private int dpToPx(int pDps) {
		final float lPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pDps,
				context.getResources().getDisplayMetrics());
		return (int) lPx;
	}

	// Getters

	public Drawable getMiddleItemBackground() {
		if (middleItemBackground instanceof StateListDrawable) {
			TypedArray lAttributes = context.getTheme().obtainStyledAttributes(null,
					R.styleable.ActionSheet,
					R.attr.actionSheetStyle,
					0);
			Drawable lDrawable = lAttributes.getDrawable(R.styleable.ActionSheet_otherButtonMiddleBackground);
			middleItemBackground = lDrawable;
			lAttributes.recycle();
		}

		return middleItemBackground;
	}
}
