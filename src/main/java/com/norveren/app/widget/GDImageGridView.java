/*
 * Lays out image views in a fixed pattern: the first image spans the full width at a fixed height,
 * and each later image goes into rows of three equal squares below it. setImages rebuilds the
 * children from a URL array, onMeasure adds up the row heights to size the group, and onLayout
 * places the children in the same order. Gaps of 10 and 20 pixels are hard-coded in both passes.
 */
package com.norveren.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.telvivia.app.R;
import com.norveren.app.image.ImageLoader;
import com.norveren.app.util.AppUtils;

public class GDImageGridView extends ViewGroup {

	Context context;

	private int width = 0;

	private int firstHeight;

	String[] imageUrls;

	public GDImageGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Screen width is used until onLayout runs, so images requested before the first layout
		// are sized to the full screen.
		width = AppUtils.getScreenSize().x;
		firstHeight = (int) context.getResources().getDimension(
				R.dimen.image_first_height);
	}

	public GDImageGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GDImageGridView(Context context) {
		this(context, null, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		width = r - l;

		int childCount = this.getChildCount();
		int nextTop = 0;
		int nextLeft = 0;

		int nextWidth = width;
		int nextHeight = firstHeight;

		// Three squares share the width minus 40. For example, a width of 1000 gives 320, the
		// columns start at 0, 340 and 680, and the last one ends at 1000.
		int gridSide = (width - 4 * 10) / 3;
		boolean isTopRow = true;
		for (int index = 0; index < childCount; index++) {
			// Every child is cast to ImageView, so only setImages should add children.
			ImageView view = (ImageView) this.getChildAt(index);
			if (index == 0) {
				nextWidth = width;
				nextHeight = firstHeight;
			} else if ((index - 1) % 3 == 0) {
				if (isTopRow) {
					nextTop += firstHeight + 10 * 2;
					isTopRow = false;
				} else {
					nextTop += gridSide + 10 * 2;
				}
				nextWidth = gridSide;
				nextHeight = gridSide;
				nextLeft = 0;
			} else {
				nextWidth = gridSide;
				nextHeight = gridSide;
				nextLeft += gridSide + 10 * 2;
			}
			view.layout(nextLeft, nextTop, nextLeft + nextWidth, nextTop
					+ nextHeight);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		int childCount = this.getChildCount();
		if (childCount == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// Uses the width offered by the parent, since getWidth() is 0 before the first layout.
			int itemSize = (MeasureSpec.getSize(widthMeasureSpec) - 4 * 10) / 3;
			for (int index = 0; index < childCount; index++) {
				View child = this.getChildAt(index);
				// Gone children add no height, but indexes are not renumbered, so row starts stay
				// tied to positions 1, 4 and 7.
				if (child.getVisibility() != GONE) {
					if (index == 0) {
						height += firstHeight;
					} else if ((index - 1) % 3 == 0) {
						height += itemSize + 10 * 2;
					}

				}
			}
			height = resolveSize(height, heightMeasureSpec);
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
		}
	}

	public void setImages(String[] urls) {
		removeAllViews();
		if (urls != null) {
			imageUrls = urls;
			for (int index = 0; index < urls.length; index++) {
				String item = urls[index];
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ScaleType.CENTER_CROP);

				addView(imageView);

				// Each image is requested at the current width and the first-image height,
				// whichever cell it lands in.
				ImageLoader.getInstance(context).displayImage(
						imageView, item, R.drawable.default_icon, width, firstHeight);
				// The listener gets the position within urls, which is the order of imageUrls.
				imageView.setOnClickListener(new ImageGridClickListener(this, index));
			}
		}
		this.postInvalidate();
	}
}
