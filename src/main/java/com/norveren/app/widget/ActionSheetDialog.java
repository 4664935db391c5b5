/*
 * Bottom action sheet built as a full-screen Dialog: a translucent mask fills the window and a
 * vertical container of item buttons plus a cancel button sits at its bottom edge. The constructor
 * runs initDialog, which hides the soft keyboard, loads the style from the theme, builds the
 * still-empty views and starts the enter animations. setCancelText must come before setOtherItems,
 * which creates the buttons. showSheet then shows the window, and hideSheet plays the exit
 * animations and dismisses 300 ms later. Clicks on the mask, the cancel button and the item
 * buttons all arrive in onClick, told apart by view id.
 */
package com.norveren.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telvivia.app.R;

import java.util.Arrays;
import java.util.List;

public class ActionSheetDialog extends Dialog implements View.OnClickListener {

	private Context					context;
	private String					cancelText		= "";
	private List<String>			items;
	private ActionSheetStyle		style;
	private ActionSheetItemListener	listener;

	private View					contentView;
	/**
	 * Starts true so the first showSheet call goes through; showSheet sets it false and hideSheet
	 * sets it back to true.
	 */
	private boolean					dismissed		= true;
	private boolean					noItemSelected	= true;
	/**
	 * When false, taps on the mask are ignored and only a button closes the sheet.
	 */
	private boolean					cancelOnMaskTouch;
	private View					maskView;
	private LinearLayout			buttonContainer;

	public ActionSheetDialog(Context pContext) {
		super(pContext, android.R.style.Theme_Light_NoTitleBar);
		context = pContext;

		initDialog();
		getWindow().setGravity(Gravity.BOTTOM);
		// A fully transparent window background leaves the mask's 0x88 black as the only dimming.
		Drawable lDrawable = new ColorDrawable();
		lDrawable.setAlpha(0);
		getWindow().setBackgroundDrawable(lDrawable);
	}

	/**
	 * Picks a background by position. One item gets the single background, two get first and last,
	 * and more get first, then middle for each inner index, then last. For four items, indexes 0
	 * to 3 map to first, middle, middle, last. An empty array matches no branch and yields null.
	 */
	private Drawable itemBackground(String[] pTitles, int pIndex) {
		Drawable lDrawable = null;
		if (pTitles.length == 1) {
			lDrawable = style.singleItemBackground;
		} else {
			if (pTitles.length == 2) {
				switch (pIndex) {
					case 0:
						return style.firstItemBackground;
					case 1:
						return style.lastItemBackground;
				}
			} else if (pTitles.length > 2) {
				// getMiddleItemBackground is called for each middle button instead of reading the
				// field, so a state-list middle background is fetched anew each time.
				return (pIndex == 0
						? style.firstItemBackground
						: (pIndex == pTitles.length - 1
								? style.lastItemBackground
								: style.getMiddleItemBackground()));
			}
		}
		return lDrawable;
	}

	/**
	 * Starts the container offset by one full own height below its resting place and slides it
	 * into place over 300 ms.
	 */
	private Animation createSlideInAnimation() {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				1,
				Animation.RELATIVE_TO_SELF,
				0);
		animation.setDuration(300);
		return animation;
	}

	private Animation createFadeInAnimation() {
		AlphaAnimation lAnimation = new AlphaAnimation(0, 1);
		lAnimation.setDuration(300);
		return lAnimation;
	}

	/**
	 * The reverse of the slide-in. Fill-after keeps the container at its end position, so it does
	 * not snap back before the delayed dismiss in hideSheet runs.
	 */
	private Animation createSlideOutAnimation() {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				1);
		animation.setDuration(300);
		animation.setFillAfter(true);
		return animation;
	}

	private Animation createFadeOutAnimation() {
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(300);
		animation.setFillAfter(true);
		return animation;
	}

	/**
	 * Adds the mask first and the button container second, so the container draws on top and is
	 * anchored to the bottom. Assigns maskView and buttonContainer, which buildButtons, animateOut
	 * and onClick depend on, so this must run before any of them.
	 */
	private View createContentView() {
		FrameLayout lFrameLayout = new FrameLayout(context);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		frameLayoutParams.gravity = Gravity.BOTTOM;
		lFrameLayout.setLayoutParams(frameLayoutParams);

		maskView = new View(context);
		maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		maskView.setBackgroundColor(Color.argb(0x88, 0, 0, 0));

		// Id 10 marks the mask in onClick. Cancel uses 100 and items use 101 and up, so the ranges
		// never overlap.
		maskView.setId(10);
		maskView.setOnClickListener(this);

		buttonContainer = new LinearLayout(context);
		FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		linearLayoutParams.gravity = Gravity.BOTTOM;
		buttonContainer.setLayoutParams(linearLayoutParams);
		buttonContainer.setOrientation(LinearLayout.VERTICAL);

		lFrameLayout.addView(maskView);
		lFrameLayout.addView(buttonContainer);

		return lFrameLayout;
	}

	/**
	 * Appends one button per item and then the cancel button to buttonContainer, without removing
	 * existing children. Reads style and cancelText at call time, so both must already be set.
	 * Only setOtherItems calls it, and only with a non-empty list.
	 */
	private void buildButtons() {
		// Add items
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				Button actionSheetButton = new Button(context);
				// Item i gets id 101 + i, which onClick turns back into i by subtracting 101. For
				// example, the third item (i = 2) gets id 103.
				actionSheetButton.setId(100 + 1 + i);
				actionSheetButton.setOnClickListener(this);
				String[] titles = new String[items.size()];
				titles = items.toArray(titles);
				actionSheetButton.setBackgroundDrawable(itemBackground(titles, i));
				actionSheetButton.setText(items.get(i));
				actionSheetButton.setTextColor(style.itemTextColor);
				actionSheetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);

				// On all items except first add marginTop
				if (i > 0) {
					LinearLayout.LayoutParams lp = createButtonParams();
					lp.topMargin = style.itemMargin;
					buttonContainer.addView(actionSheetButton, lp);
				} else {
					buttonContainer.addView(actionSheetButton);
				}
			}
		}

		// Add Cancel
		Button cancelButton = new Button(context);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);
		cancelButton.setId(100);
		cancelButton.setBackgroundDrawable(style.cancelBackground);
		cancelButton.setText(cancelText);
		cancelButton.setTextColor(style.cancelTextColor);
		cancelButton.setOnClickListener(this);

		LinearLayout.LayoutParams cancelLayoutParams = createButtonParams();
		// With the defaults, cancel sits 10 dp below the items while the items are 2 dp apart.
		cancelLayoutParams.topMargin = style.cancelMarginTop;
		buttonContainer.addView(cancelButton, cancelLayoutParams);

		// Configure container
		buttonContainer.setBackgroundDrawable(style.containerBackground);
		buttonContainer.setPadding(style.containerPadding,
				style.containerPadding,
				style.containerPadding,
				style.containerPadding);
	}

	private void animateOut() {
		buttonContainer.startAnimation(createSlideOutAnimation());
		maskView.startAnimation(createFadeOutAnimation());
	}

	/**
	 * Theme attributes override the ActionSheetStyle defaults only when present.
	 */
	private ActionSheetStyle loadStyle() {
		ActionSheetStyle result = new ActionSheetStyle(this, context);
		// Reads the ActionSheet styleable through the theme's actionSheetStyle attribute. Any
		// value the theme omits keeps its ActionSheetStyle default.
		TypedArray attributes = context.getTheme().obtainStyledAttributes(null,
				R.styleable.ActionSheet,
				R.attr.actionSheetStyle,
				0);

		Drawable backgroundImageDrawable = attributes.getDrawable(R.styleable.ActionSheet_actionSheetBackground);
		if (backgroundImageDrawable != null) {
			result.containerBackground = backgroundImageDrawable;
		}
		backgroundImageDrawable = attributes.getDrawable(R.styleable.ActionSheet_cancelButtonBackground);
		if (backgroundImageDrawable != null) {
			result.cancelBackground = backgroundImageDrawable;
		}

		backgroundImageDrawable = attributes.getDrawable(R.styleable.ActionSheet_otherButtonTopBackground);
		if (backgroundImageDrawable != null) {
			result.firstItemBackground = backgroundImageDrawable;
		}

		backgroundImageDrawable = attributes.getDrawable(R.styleable.ActionSheet_otherButtonMiddleBackground);
		if (backgroundImageDrawable != null) {
			result.middleItemBackground = backgroundImageDrawable;
		}

		backgroundImageDrawable = attributes.getDrawable(R.styleable.ActionSheet_otherButtonBottomBackground);
		if (backgroundImageDrawable != null) {
			result.lastItemBackground = backgroundImageDrawable;
		}

		backgroundImageDrawable = attributes.getDrawable(R.styleable.ActionSheet_otherButtonSingleBackground);
		if (backgroundImageDrawable != null) {
			result.singleItemBackground = backgroundImageDrawable;
		}

		int color = attributes.getColor(R.styleable.ActionSheet_cancelButtonTextColor, result.cancelTextColor);
		result.cancelTextColor = color;

		color = attributes.getColor(R.styleable.ActionSheet_otherButtonTextColor, result.itemTextColor);
		result.itemTextColor = color;

		// Dimensions arrive as floats and are truncated to ints, so 7.5 px becomes 7.
		float dimension = attributes.getDimension(R.styleable.ActionSheet_actionSheetPadding, result.containerPadding);
		result.containerPadding = (int) dimension;

		dimension = attributes.getDimension(R.styleable.ActionSheet_otherButtonSpacing, result.itemMargin);
		result.itemMargin = (int) dimension;

		dimension = attributes.getDimension(R.styleable.ActionSheet_cancelButtonMarginTop, result.cancelMarginTop);
		result.cancelMarginTop = (int) dimension;

		// Read as whole pixels and later applied with COMPLEX_UNIT_PX, so the size is not scaled a
		// second time.
		dimension = attributes.getDimensionPixelSize(R.styleable.ActionSheet_actionSheetTextSize, (int) result.textSize);
		result.textSize = dimension;

		// This must follow the last read, because the TypedArray cannot be used after it is
		// recycled.
		attributes.recycle();
		return result;
	}

	public ActionSheetDialog setCancelTextRes(int pResid) {
		return setCancelText(context.getString(pResid));
	}

	public ActionSheetDialog setListener(ActionSheetItemListener listener) {
		this.listener = listener;
		return this;
	}

	public ActionSheetDialog setCancelText(String pCancelText) {
		cancelText = pCancelText;
		return this;
	}

	public ActionSheetDialog setCancelOnMaskTouch(boolean pValue) {
		cancelOnMaskTouch = pValue;
		return this;
	}

	/**
	 * A null or empty array is ignored and earlier buttons stay. Otherwise buttons are built at
	 * once, and only through this call does the cancel button appear.
	 */
	public ActionSheetDialog setOtherItems(String... pItems) {
		if (pItems != null && pItems.length != 0) {
			this.items = Arrays.asList(pItems);
			buildButtons();
		}
		return this;
	}

	/**
	 * When the input method is active, this casts context to Activity to find the focused view, so
	 * in that case the dialog needs an Activity context.
	 */
	public void initDialog() {
		InputMethodManager lManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (lManager.isActive()) {
			View lFocusView = ((Activity) context).getCurrentFocus();
			if (lFocusView != null) {
				lManager.hideSoftInputFromWindow(lFocusView.getWindowToken(), 0);
			}
		}

		// The order matters: style must exist before any buttons are built, and createContentView
		// assigns maskView and buttonContainer before the animations start on them.
		style = loadStyle();
		contentView = createContentView();
		maskView.startAnimation(createFadeInAnimation());
		buttonContainer.startAnimation(createSlideInAnimation());
	}

	public LinearLayout.LayoutParams createButtonParams() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	// Publics
	public void showSheet() {
		// Ignored while already showing. The content view is attached to the window right after
		// show().
		if (dismissed) {
			show();
			getWindow().setContentView(contentView);
			dismissed = false;
		}
	}

	/**
	 * Does nothing while already dismissed; the window is dismissed once the 300 ms exit animation
	 * has run.
	 */
	public void hideSheet() {
		if (!dismissed) {
			contentView.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismiss();
				}
			}, 300);
			animateOut();
			// Set at once rather than in the delayed runnable, so further hideSheet calls during
			// the exit animation do nothing.
			dismissed = true;
		}
	}

	@Override
	public void onClick(View v) {
		// A mask tap (id 10) proceeds only when cancelOnMaskTouch is set, and any other click
		// hides the sheet. Only item ids then reach the listener, as index id - 101; for example,
		// id 101 gives 0. Hiding starts before the listener runs.
		if (v.getId() != 10 || cancelOnMaskTouch) {
			hideSheet();
			if (v.getId() != 100 && v.getId() != 10) {
				if (listener != null) {
					listener.onSheetItemSelected(v.getId() - 100 - 1);
				}
				noItemSelected = false;
			}
		}
	}

}
