/*
 * Turns vertical drags into two pull gestures on a ListView: a pull at the top grows a header
 * container, and a pull at the bottom grows the footer's bottom margin. onTouchEvent applies each
 * move scaled by OFFSET_RATIO. On release it calls startRefresh or startLoadMore when a threshold
 * is passed, then resetHeaderHeight or resetFooterHeight starts a Scroller animation.
 * computeScroll feeds that animation back into whichever row scrollBack names. The caller ends a
 * running refresh or load with stopRefresh or stopLoadMore, which return the row to idle.
 */
package com.norveren.app.widget;

import com.telvivia.app.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header and a load-more footer. Pulling the header past its
 * height and releasing calls LoadMoreCallback.refresh; pulling the footer up, or tapping it, calls
 * loadMore. Both rows are built in code and are not selectable, so item positions start after
 * getHeaderCount() and a tap on the footer never reaches the item listeners.
 */
public class XListView extends ListView {

	/**
	 * Values for scrollBack, telling computeScroll whether the running Scroller animation drives
	 * the header height or the footer margin.
	 */
	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	/**
	 * Length of each scroll-back animation in milliseconds, passed to Scroller.startScroll.
	 */
	private static final int SCROLL_DURATION = 400;
	// Drags are slowed down by this factor, so the rows follow the finger at a damped pace.
	private static final float OFFSET_RATIO = 1.8f;

	/**
	 * -1 means no gesture is being tracked; it is reset to -1 on release so the next gesture
	 * starts from a fresh baseline.
	 */
	private float lastY = -1;
	private Scroller scroller;
	/**
	 * Written by resetHeaderHeight and resetFooterHeight and read in computeScroll; only one row
	 * animates at a time, so a new reset redirects the shared Scroller.
	 */
	private int scrollBack;
	/**
	 * Kept so computeScroll can report animation frames when the listener is a ListScrollListener.
	 */
	private AbsListView.OnScrollListener scrollListener;
	/**
	 * Read by startRefresh and startLoadMore; while it is null the gestures still change the rows
	 * but nobody is told.
	 */
	LoadMoreCallback callback;

	// header: container whose height is the pulled distance, holding a fixed-height content row
	private LinearLayout headerContainer;
	private LinearLayout headerContent;
	private TextView headerHint;
	private ProgressBar headerProgress;
	/**
	 * 60dp in pixels: pulling past this starts a refresh, and a running refresh keeps the header
	 * at most this tall.
	 */
	private int headerHeight;
	private boolean refreshEnabled = true;
	private boolean refreshing = false;

	// footer: the content's bottom margin is the pulled distance
	private LinearLayout footerView;
	private LinearLayout footerContent;
	private TextView footerHint;
	private ProgressBar footerProgress;
	/**
	 * 50dp in pixels of footer margin: a release beyond it starts loading more.
	 */
	private int pullLoadDelta;
	private boolean loadMoreEnabled;
	private boolean loadingMore;
	/**
	 * Guards setAdapter so the footer row is added once even if the adapter is replaced.
	 */
	private boolean footerAdded;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Sizes are converted from dp with the screen density; for example, at density 2.0
	 * headerHeight is 120 px and pullLoadDelta is 100 px.
	 */
	private void init(Context context) {
		scroller = new Scroller(context);
		float density = context.getResources().getDisplayMetrics().density;
		headerHeight = (int) (60 * density);
		pullLoadDelta = (int) (50 * density);

		headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(GONE);
		headerHint = new TextView(context);
		headerHint.setPadding((int) (8 * density), 0, 0, 0);
		headerContent.addView(headerProgress);
		headerContent.addView(headerHint);
		headerContainer = new LinearLayout(context);
		// The content row keeps a fixed height and sits at the bottom of the container, so as the
		// container grows from 0 the row shows from its lower edge upward.
		headerContainer.setGravity(Gravity.BOTTOM);
		headerContainer.addView(headerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
		LinearLayout headerView = new LinearLayout(context);
		// Height 0 keeps the header hidden until a pull grows it.
		headerView.addView(headerContainer, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Must come after the container has layout params, because setHeaderState reads the
		// visible height from them.
		setHeaderState(false);
		// Added as not selectable, so the header never counts as a data item for the click
		// listeners.
		addHeaderView(headerView, null, false);

		footerContent = new LinearLayout(context);
		footerContent.setGravity(Gravity.CENTER);
		int padding = (int) (12 * density);
		footerContent.setPadding(0, padding, 0, padding);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(GONE);
		footerHint = new TextView(context);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
		footerContent.addView(footerProgress);
		footerContent.addView(footerHint);
		footerView = new LinearLayout(context);
		footerView.setOrientation(LinearLayout.VERTICAL);
		// The footer content starts at height 0 and stays collapsed until setPullLoadEnable(true)
		// gives it WRAP_CONTENT.
		footerView.addView(footerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
	}

	/**
	 * The footer goes in once, before the first adapter, so it stays below the rows.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// Adding the footer before super.setAdapter places it under the data rows.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
		super.setOnScrollListener(l);
	}

	public void setLoadMoreCallback(LoadMoreCallback callback) {
		this.callback = callback;
	}

	/**
	 * Rows above the data: the refresh header plus any header the caller added.
	 */
	public int getHeaderCount() {
		return getHeaderViewsCount();
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		// INVISIBLE rather than GONE keeps the content row's size while hiding its text and
		// spinner.
		headerContent.setVisibility(enable ? VISIBLE : INVISIBLE);
	}

	public void setRefreshEnabled(boolean enable) {
		setPullRefreshEnable(enable);
	}

	/**
	 * Shows the load-more footer (there is a next page) or collapses it.
	 */
	public void setPullLoadEnable(boolean enable) {
		loadMoreEnabled = enable;
		// Also clears any load in progress, so a later stopLoadMore has nothing to undo.
		loadingMore = false;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		// WRAP_CONTENT shows the footer and 0 collapses it, and the pull margin is cleared either
		// way.
		lp.height = enable ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
		lp.bottomMargin = 0;
		footerContent.setLayoutParams(lp);
		setFooterState(false, false);
		// The footer is clickable only while loading more is enabled.
		footerView.setOnClickListener(enable ? new XListViewClickListener(this) : null);
	}

	public void setLoadMoreEnabled(boolean enable) {
		setPullLoadEnable(enable);
	}

	public void setHasMore(boolean hasMore) {
		setPullLoadEnable(hasMore);
	}

	public void stopRefresh() {
		// Does nothing when no refresh is running, so calling it more than once is harmless.
		if (refreshing) {
			refreshing = false;
			setHeaderState(false);
			// refreshing is already false here, so the header scrolls all the way back to 0.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			setFooterState(false, false);
		}
	}

	void startLoadMore() {
		// Skips the call when loading is off or already running, so a tap and a pull together call
		// loadMore once.
		if (!loadMoreEnabled || loadingMore) {
			return;
		}
		loadingMore = true;
		setFooterState(true, false);
		if (callback != null) {
			callback.loadMore();
		}
	}

	private void startRefresh() {
		refreshing = true;
		setHeaderState(true);
		if (callback != null) {
			callback.refresh();
		}
	}

	private void setHeaderState(boolean loading) {
		headerProgress.setVisibility(loading ? VISIBLE : GONE);
		// While idle the hint flips to ready once the header is taller than headerHeight; with
		// headerHeight 120, a visible height of 130 shows the ready hint and 100 shows the normal
		// one.
		headerHint.setText(loading ? R.string.xlistview_header_hint_loading
				: getHeaderVisibleHeight() > headerHeight ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}

	private void setFooterState(boolean loading, boolean ready) {
		footerProgress.setVisibility(loading ? VISIBLE : GONE);
		footerHint.setVisibility(loading ? GONE : VISIBLE);
		footerHint.setText(ready ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}

	private int getHeaderVisibleHeight() {
		return headerContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
		// Clamped at 0, so pushing up further than the header's height leaves it closed instead of
		// negative.
		lp.height = Math.max(height, 0);
		headerContainer.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!refreshing) {
			setHeaderState(false);
		}
		// Keeps the list pinned to the top while the header grows, so the pull shows the header
		// instead of scrolling the rows.
		setSelection(0);
	}

	/**
	 * Scrolls the header back to 0, or to its full height while a refresh runs.
	 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		// While refreshing the header settles at no more than headerHeight; with headerHeight 120,
		// a header at 200 goes back to 120 and one at 80 stays at 80. Otherwise it closes to 0.
		int finalHeight = refreshing ? Math.min(height, headerHeight) : 0;
		scrollBack = SCROLL_BACK_HEADER;
		// The scroll runs on the y axis only, from the current height by the difference; for
		// example 200 to 120 gives dy -80.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// Invalidating leads to computeScroll, which applies each step of the animation.
		invalidate();
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		lp.bottomMargin = Math.max(margin, 0);
		footerContent.setLayoutParams(lp);
	}

	private void updateFooterHeight(float delta) {
		// delta is positive for an upward finger move, because the caller negates deltaY.
		int margin = getFooterBottomMargin() + (int) delta;
		if (loadMoreEnabled && !loadingMore) {
			// The hint shows ready once the margin passes pullLoadDelta, and is left alone while a
			// load runs or loading is off.
			setFooterState(false, margin > pullLoadDelta);
		}
		setFooterBottomMargin(margin);
	}

	private void resetFooterHeight() {
		int margin = getFooterBottomMargin();
		// A margin of 0 needs no animation, and scrollBack keeps its previous value.
		if (margin > 0) {
			scrollBack = SCROLL_BACK_FOOTER;
			scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Sets a baseline when the gesture arrived without an ACTION_DOWN, so the first move does
		// not measure from -1.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates, so the delta is not thrown off when the header growth moves
			// the list itself.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Header branch: the first row is shown, and the header is already open or the finger
			// moves down. A move of 18 px down grows it by 18 / 1.8 = 10 px.
			if (refreshEnabled && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (loadMoreEnabled && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}
			break;
		default:
			// up or cancel: a header pulled past its height refreshes, a footer pulled past the
			// delta loads more; both then scroll back.
			lastY = -1;
			// The header is handled first; the footer is checked only when the header is closed or
			// scrolled out of view.
			if (getFirstVisiblePosition() == 0 && getHeaderVisibleHeight() > 0) {
				// !refreshing stops a second release during a running refresh from calling refresh
				// again.
				if (refreshEnabled && !refreshing && getHeaderVisibleHeight() > headerHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			} else if (getFooterBottomMargin() > 0) {
				// Only the pulled distance decides; startLoadMore itself drops the call when
				// loading is off or already running.
				if (getFooterBottomMargin() > pullLoadDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Every event still reaches ListView, so normal scrolling and item taps keep working
		// during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// True while the scroll-back animation has frames left; once it ends the rows keep their
		// last values.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLL_BACK_HEADER) {
				setHeaderVisibleHeight(scroller.getCurrY());
			} else {
				setFooterBottomMargin(scroller.getCurrY());
			}
			// Asks for another frame so computeScroll runs again until the Scroller finishes.
			postInvalidate();
			if (scrollListener instanceof ListScrollListener) {
				((ListScrollListener) scrollListener).onScrollTo(this);
			}
		}
		super.computeScroll();
	}
}
