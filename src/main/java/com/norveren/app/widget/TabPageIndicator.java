/*
 * Keeps the tab strip and pager in step through setCurrentItem: tab taps and page changes both
 * call it, and it moves the pager, recolours the tabs, records selectedIndex and posts a scroll
 * that centres the chosen tab. dispatchDraw then paints the underline under that tab. setViewPager
 * must be called first, since both rebuilding and selection read viewPager.
 */
package com.norveren.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable strip of tabs over a ViewPager, one per page, titled by the adapter's getPageTitle.
 * A tap on a tab shows its page; the selected tab is coloured and underlined.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	private static final int COLOR_SELECTED = Color.parseColor("#8FB967");
	private static final int COLOR_NORMAL = Color.parseColor("#7A7A7A");

	/**
	 * Only child of the scroll view, holding one TextView per page in order, so a child's index is
	 * its page index.
	 */
	private final LinearLayout tabLayout;
	private final Paint underlinePaint = new Paint();
	private final int underlineHeight;
	private final int tabPadding;
	private ViewPager viewPager;
	private int selectedIndex;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		float density = context.getResources().getDisplayMetrics().density;
		// Dp sizes turned into pixels: at density 2 the underline is 6 px and each tab's side
		// padding 32 px.
		underlineHeight = (int) (3 * density);
		tabPadding = (int) (16 * density);
		underlinePaint.setColor(COLOR_SELECTED);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds the tabs from the pager's adapter.
	 */
	public void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setTextSize(16);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setOnClickListener(new TabClickListener(this, i));
			tabLayout.addView(tab, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		setCurrentItem(viewPager.getCurrentItem());
	}

	public void setCurrentItem(int item) {
		// A changed page is reported back through onPageSelected, which calls this again with the
		// same item and sets the same state.
		viewPager.setCurrentItem(item);
		selectedIndex = item;
		int count = tabLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			tab.setSelected(i == item);
			tab.setTextColor(i == item ? COLOR_SELECTED : COLOR_NORMAL);
		}
		// getChildAt gives null for an index with no tab, as with an empty adapter, so no scroll
		// is posted.
		View selected = tabLayout.getChildAt(item);
		if (selected != null) {
			// Centres the selected tab once the strip has been laid out.
			post(new TabScrollRunnable(this, selected));
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View selected = tabLayout.getChildAt(selectedIndex);
		if (selected != null) {
			// Drawn after the children so it sits on top, along the bottom underlineHeight pixels
			// of the strip.
			canvas.drawRect(selected.getLeft(), getHeight() - underlineHeight, selected.getRight(),
					getHeight(), underlinePaint);
		}
	}

	/**
	 * Drag progress is ignored, so the underline jumps to a tab instead of following the swipe.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	static class TabClickListener implements View.OnClickListener {
		final TabPageIndicator indicator;
		final int index;

		TabClickListener(TabPageIndicator indicator, int index) {
			this.indicator = indicator;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			indicator.setCurrentItem(index);
		}
	}

	static class TabScrollRunnable implements Runnable {
		final TabPageIndicator indicator;
		final View tab;

		TabScrollRunnable(TabPageIndicator indicator, View tab) {
			this.indicator = indicator;
			this.tab = tab;
		}

		@Override
		public void run() {
			// Centres the tab: one at left 300 and 100 wide in a 400-wide strip gives 300 - (400 -
			// 100) / 2 = 150; smoothScrollTo clamps targets outside the scroll range.
			indicator.smoothScrollTo(tab.getLeft() - (indicator.getWidth() - tab.getWidth()) / 2, 0);
		}
	}
}
