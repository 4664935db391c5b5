/*
 * Renders a vertical selection wheel. Adapter item views are stacked in an off-screen LinearLayout
 * and drawn shifted so the current item sits at the vertical center, with gradient shadows and two
 * selection lines. onMeasure fills that layout around currentItem and sizes the view. Each onDraw
 * recomputes the visible index range, recycles and adds child views, then draws. Touches go to a
 * WheelScroller, and scrollBy turns pixel movement into a new currentItem plus a leftover
 * scrollOffset. Every constructor runs init first, which creates the listener lists, recycler and
 * scroller that later calls rely on.
 */
package com.norveren.app.datepicker.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvivia.app.R;
import com.norveren.app.datepicker.wheelview.adapter.WheelAdapter;

import java.util.LinkedList;
import java.util.List;

public class WheelView extends View {

	/**
	 * Pixel height of one row, cached from the first child. 0 means not yet known, and
	 * getItemHeight then falls back to height / visibleItems without caching.
	 */
	private int itemHeight = 0;
	private WheelAdapter adapter;
	/**
	 * Adapter index of child 0 in itemsLayout. It may be negative or past the end, where rows are
	 * empty padding items or wrapped cyclic items.
	 */
	private int firstItem;
	private LinearLayout itemsLayout;
	private int currentItem = 0;
	/**
	 * When true, ACTION_UP counts as the end of a drag and no click is reported.
	 */
	boolean isScrolling;
	/**
	 * Pixel shift of the items from the resting position of currentItem. It is added to the canvas
	 * translation, so a positive value moves items down and reveals earlier ones.
	 */
	int scrollOffset;
	private List<ItemChangeListener> itemChangeListeners;
	private List<ChangingListener> changingListeners;
	private List<ClickListener> clickListeners;
	private Drawable valueDrawable;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;
	private int visibleItems = 5;
	private int backgroundRes = R.drawable.wheel_bg;
	private int valueRes = R.drawable.wheel_val;
	private RecycleManager recycler;
	private boolean drawShadows = true;
	/**
	 * Gradient stops shared by both shadows; the bottom shadow uses BOTTOM_TOP, so each runs from
	 * the first color at its view edge toward the last nearer the middle.
	 */
	private int[] shadowColors = new int[] { 0xEFE9E9E9, 0xCFE9E9E9, 0x3FE9E9E9 };
	boolean cyclic = false;
	WheelScroller scroller;
	String label = "";
	ScrollerListener scrollerListener = new ScrollerCallback(this);
    private DataSetObserver dataObserver = new ItemsDataObserver(this);
	/**
	 * Reads the first child's measured height into itemHeight, then asks for room for visibleItems
	 * rows, but no less than the suggested minimum; 40 px rows and 5 visible items give 200.
	 */
	private int getItemsHeight(LinearLayout layout) {
		if (layout != null) {	
			if (layout.getChildAt(0) != null) {
				itemHeight = layout.getChildAt(0).getMeasuredHeight();
			}
		}
		return Math.max(itemHeight * visibleItems, getSuggestedMinimumHeight());
	}
		
	/**
	 * Builds an adapter view on a recycled view. Out-of-range indexes, which occur only outside
	 * cyclic mode, get the adapter's empty item; others wrap into 0..count-1, so with 12 items -1
	 * becomes 11 and 13 becomes 1. Returns null with no adapter items, which addItem treats as not
	 * added.
	 */
	private View getItemView(int index) {
		if (adapter != null && adapter.getItemsCount() != 0) {
			int count = adapter.getItemsCount();
			if (!isItemValid(index)) {				
				return adapter.getEmptyItem(recycler.getEmptyItem(), itemsLayout);
			} else {
				// Adding count repeatedly handles indexes more than one lap below zero, which the
				// modulo alone would leave negative.
				while (index < 0) {
					index = count + index;
				}
				int itemIndex = index % count;
				return adapter.getItem(itemIndex, recycler.getItem(), itemsLayout);
			}
		} else {
			return null;
		}
	}
	
	private void init(Context context) {
		itemChangeListeners = new LinkedList<ItemChangeListener>();
		changingListeners = new LinkedList<ChangingListener>();
		clickListeners = new LinkedList<ClickListener>();
		recycler = new RecycleManager(this);
		scroller = new WheelScroller(getContext(), scrollerListener);
	}
	
	/**
	 * With no adapter items every index is invalid; in cyclic mode any index is valid.
	 */
	private boolean isItemValid(int index) {
		if (adapter != null && adapter.getItemsCount() > 0) {
			return cyclic || (index >= 0 && index < adapter.getItemsCount());
		} else {
			return false;
		}
	}

	private void createLayout() {
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
		}
	}
	
	private void drawShadows(Canvas canvas) {
		int shadowHeight = getItemHeight() * 3;
		topShadow.setBounds(0, 0, getWidth(), shadowHeight);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}
	
	/**
	 * Centers the current row: top is its y inside itemsLayout minus half the spare height. With
	 * 40 px rows, a 200 px view, currentItem 5 and firstItem 2, top = 120 - 80 = 40, so that row
	 * draws at 80..120; scrollOffset then shifts everything.
	 */
	private void drawItems(Canvas canvas) {
		canvas.save();
		int top = (currentItem - firstItem) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
		// The 10 px x shift pairs with the width - 20 given to itemsLayout in layoutItems, leaving
		// equal side margins.
		canvas.translate(10, -top + scrollOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
	}	
	
	private void layoutItems(int width, int height) {
		itemsLayout.layout(0, 0, width - 20, height);
	}
	
	/**
	 * The shadow drawables are created here, so drawShadows depends on a measure pass having run
	 * first.
	 */
	private int measureWidth(int widthSize, int widthMode) {
		prepareDrawables();		
		return calculateLayoutWidth(widthSize, widthMode);
	}
	
	private void prepareDrawables() {
		if (valueDrawable == null) {
			valueDrawable = getContext().getResources().getDrawable(valueRes);
		}
		if (topShadow == null) {
			topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
		}
		if (bottomShadow == null) {
			bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
		}	
		setBackgroundResource(backgroundRes);
	}
	
	/**
	 * Measures the items unconstrained to find their natural width. Unless the mode is EXACTLY, it
	 * adds the 20 px margins, respects the minimum width and honors an AT_MOST cap: natural 100
	 * under AT_MOST 300 gives 120, and under AT_MOST 90 stays 90. The items are then re-measured
	 * at exactly the final width minus 20.
	 */
	private int calculateLayoutWidth(int widthSize, int widthMode) {
		itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width = itemsLayout.getMeasuredWidth();
		if (widthMode != MeasureSpec.EXACTLY) {
			width += 20;
			width = Math.max(width, getSuggestedMinimumWidth());
			if (widthMode != MeasureSpec.AT_MOST || widthSize >= width) {
				widthSize = width;
			}
		}
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize - 20, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));		
		return widthSize;
	}
	
	/**
	 * Lines sit 0.6 row above and below center, with the integer halving done first, so 40 px rows
	 * give 24 and, in a 200 px view, lines at 76 and 124.
	 */
	private void drawCenterLines(Canvas canvas) {
		int cy = getHeight() / 2;
		int itemCenterOffset = (int) ((getItemHeight() / 2) * 1.2);
		 Paint paint = new Paint();
	     paint.setColor(getResources().getColor(R.color.province_line_border));
	     paint.setStrokeWidth(3);
	     canvas.drawLine(0, (cy - itemCenterOffset), getWidth(), (cy - itemCenterOffset), paint); //上横线
	     canvas.drawLine(0, (cy + itemCenterOffset), getWidth(), (cy + itemCenterOffset), paint); //下横线
	}

	/**
	 * Adds delta to scrollOffset and converts whole rows of offset into a new current item; a
	 * positive offset moves toward earlier items. A remainder over half a row counts as one more
	 * row. With 40 px rows, currentItem 5 and delta 90: itemOffset is 2, the remainder 10 is
	 * dropped, newItem is 3 and the leftover offset is 10. With delta 110 the remainder 30 adds a
	 * row, giving newItem 2 and a leftover of -10.
	 */
	final void scrollBy(int delta) {
		int height = getItemHeight();
		scrollOffset += delta;		
		int itemOffset = scrollOffset / height;
		int newItem = currentItem - itemOffset;		
		int itemCount = adapter.getItemsCount();		
		int remainingOffset = scrollOffset % height;
		if (Math.abs(remainingOffset) <= height / 2) {
			remainingOffset = 0;
		}
		if (cyclic && itemCount > 0) {
			if (remainingOffset > 0) {
				newItem--;
				itemOffset++;
			} else if (remainingOffset < 0) {
				newItem++;
				itemOffset--;
			}		
			while (newItem < 0) {
				newItem += itemCount;
			}
			newItem = newItem % itemCount;
		} else {		
			// Without wrapping, the index is clamped to the ends and itemOffset covers only the
			// rows actually moved, so the extra pixels stay in scrollOffset as overscroll.
			if (newItem < 0) {
				itemOffset = this.currentItem;
				newItem = 0;
			} else if (newItem >= itemCount) {
				itemOffset = this.currentItem - itemCount + 1;
				newItem = itemCount - 1;
			} else if (newItem > 0 && remainingOffset > 0) {
				newItem--;
				itemOffset++;
			} else if (newItem < itemCount - 1 && remainingOffset < 0) {
				newItem++;
				itemOffset--;
			}
		}
		// setCurrentItem resets scrollOffset to 0, so the accumulated value is saved first and the
		// leftover is computed from it afterwards.
		int offset = scrollOffset;
		if (newItem != this.currentItem) {
			setCurrentItem(newItem, false);
		} else {
			invalidate();
		}
		scrollOffset = offset - itemOffset * height;
		// Keeps an overscroll larger than the view height between one and two view heights.
		if (scrollOffset > getHeight()) {
			scrollOffset = scrollOffset % getHeight() + getHeight();
		}
	}
	
	private int getItemHeight() {
		if (itemHeight != 0) {
			return itemHeight;
		} else if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
			itemHeight = itemsLayout.getChildAt(0).getHeight();
			return itemHeight;
		}		
		return getHeight() / visibleItems;
	}
	
	/**
	 * Grows a centered window around currentItem two rows at a time until it covers the view; a
	 * 200 px view with 40 px rows stops at 5 rows starting at currentItem - 2. A non-zero
	 * scrollOffset adds one row, on the earlier side when positive, and moves the start back by
	 * whole rows of offset. Returns null while row height is zero.
	 */
	private ItemRange getItemRange() {
		if (getItemHeight() == 0) {
			return null;
		}
		int first = currentItem;
		int count = 1;
		while (count * getItemHeight() < getHeight()) {
			first--;
			count += 2;
		}
		if (scrollOffset != 0) {
			if (scrollOffset > 0) {
				first--;
			}
			count++;
			int emptyItems = scrollOffset / getItemHeight();
			first -= emptyItems;
			count +=  Math.asin(emptyItems);
		}
		return new ItemRange(first, count);
	}
	
	/**
	 * Returns whether the child set changed, so refreshItems knows to re-measure. The recycler
	 * removes children outside the range and reports the new first index. Missing rows are then
	 * prepended down to the range start, or firstItem is set to the range start, and rows are
	 * appended until the child count matches the range.
	 */
	private boolean updateItems() {
		boolean changed = false;
		ItemRange range = getItemRange();
		if (itemsLayout != null) {
			int first = recycler.recycleItems(itemsLayout, firstItem, range);
			changed = firstItem != first;
			firstItem = first;
		} else {
			createLayout();
			changed = true;
		}

		if (!changed) {
			changed = firstItem != range.getFirst() || itemsLayout.getChildCount() != range.getCount();
		}
		if (firstItem > range.getFirst() && firstItem <= range.getLast()) {
			for (int i = firstItem - 1; i >= range.getFirst(); i--) {
				if (addItem(i, true)) {
					firstItem = i;
				} else {
					break;
				}
			}
		} else {
			firstItem = range.getFirst();
		}
		int first = firstItem;
		for (int i = itemsLayout.getChildCount(); i < range.getCount(); i++) {
			// While the layout is still empty, each row that cannot be added advances first, so it
			// keeps naming the first real child.
			if (!addItem(firstItem + i, false) && itemsLayout.getChildCount() == 0) {
				first++;
			}
		}
		firstItem = first;
		return changed;
	}
		
	/**
	 * Layout work happens only when the child set changed; the children are re-measured at the
	 * current width minus the margins.
	 */
	private void refreshItems() {
		if (updateItems()) {
			measureWidth(getWidth(), MeasureSpec.EXACTLY);
			layoutItems(getWidth(), getHeight());
		}
	}

	/**
	 * first = true inserts at position 0, which is how rows before firstItem are prepended.
	 */
	private boolean addItem(int index, boolean first) {
		View item = getItemView(index);
		if (item != null) {
			if (first) {
				itemsLayout.addView(item, 0);
			} else {
				itemsLayout.addView(item);
			}
			return true;
		}
		return false;
	}
		
	/**
	 * Recycles every child, since an empty range keeps none, then adds visibleItems rows centered
	 * on currentItem from last to first, each at position 0, so children end in ascending order.
	 * With 5 rows and currentItem 0, indexes 2..-2 are added; outside cyclic mode -1 and -2 become
	 * empty padding, and firstItem ends at -2.
	 */
	private void measureItemsLayout() {
		if (itemsLayout != null) {
			recycler.recycleItems(itemsLayout, firstItem, new ItemRange());
		} else {
			createLayout();
		}
		int first = (visibleItems / 2);
		int last = currentItem + first;
		first = currentItem - first;
		for (int i = last; i >= first; i--) {
			if (addItem(i, true)) {
				firstItem = i;
			}
		}
	}
	
	public WheelAdapter getAdapter() {
		return adapter;
	}
	
	public void setVisibleItems(int count) {
		visibleItems = count;
	}

	public void addChangingListener(ChangingListener listener) {
		changingListeners.add(listener);
	}
	
	protected void notifyItemChanged(int oldValue, int newValue) {
		for (ItemChangeListener listener : itemChangeListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}
	
    /**
     * Does nothing without adapter items or, outside cyclic mode, for an out-of-range index;
     * cyclic indexes wrap. Animated changes scroll the shorter way round a cyclic wheel: with 10
     * items, going from 1 to 8 is 7 rows one way or 3 the other, so itemsToScroll becomes -3.
     * Instant changes reset scrollOffset and notify item-change listeners.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int itemCount = adapter.getItemsCount();
        
        if (index < 0 || index >= itemCount) {
            if (cyclic) {
            	while (index < 0) {
                    index += itemCount;
                }
                index %= itemCount;                
            } else{
                return; 
            }
        }
        if (index != currentItem) {
            if (animated) {
                int itemsToScroll = index - currentItem;
                if (cyclic) {
                    int scroll = itemCount + Math.min(index, currentItem) - Math.max(index, currentItem);
                    if (scroll < Math.abs(itemsToScroll)) {
                        itemsToScroll = itemsToScroll < 0 ? scroll : -scroll;
                    }
                }
                scrollSmooth(itemsToScroll, 0);
            } else {
                scrollOffset = 0;
                int old = currentItem;
                currentItem = index;
                notifyItemChanged(old, currentItem);
                invalidate();
            }
        }
    }
	
	/**
	 * Moves the data observer from the old adapter to the new one, then drops cached views and the
	 * scroll offset.
	 */
	public void setAdapter(WheelAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (this.adapter != null) {
			this.adapter.registerDataSetObserver(dataObserver);
		}
		invalidateItems(true);
	}

	/**
	 * Recycles the current rows so they are rebuilt under the new wrapping rule; cached views are
	 * kept.
	 */
	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		invalidateItems(false);
	}
			
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if (!isEnabled() || getAdapter() == null) {
			return true;
		}
		switch (evt.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!isScrolling) {					
					int top = ((int) evt.getY() - getHeight() / 2);
					if (top > 0) {
						top += getItemHeight() / 2;
					} else {
						top -= getItemHeight() / 2;
					}
					int items = top / getItemHeight();
					if (items != 0 && isItemValid(currentItem + items)) {
						notifyClickListeners(currentItem + items);
					}
				}
				break;
		}		
		return scroller.onTouchEvent(evt);
	}
		
	protected void notifyClickListeners(int item) {
		for (ClickListener listener : clickListeners) {
			listener.onItemClicked(this, item);
		}
	}
	
	/**
	 * Subtracts the current offset so the scroll ends on a row boundary.
	 */
	public void scrollSmooth(int items, int time) {
		int distance = items * getItemHeight() - scrollOffset;
		scroller.scroll(distance, time);
	}
	
	protected void notifyChangingStart() {
		for (ChangingListener listener : changingListeners) {
			listener.onChangingStarted(this);
		}
	}
	
    /**
     * true drops cached views, children and the offset; false only moves the current children into
     * the recycler. Either way the next draw rebuilds the rows.
     */
    public void invalidateItems(boolean clearCaches) {
        if (clearCaches) {
            recycler.clearAll();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollOffset = 0;
        } else if (itemsLayout != null) {
            // cache all items 
            recycler.recycleItems(itemsLayout, firstItem, new ItemRange());
        }
        invalidate();
    }
	
	protected void notifyChangingEnd() {
		for (ChangingListener listener : changingListeners) {
			listener.onChangingFinished(this);
		}
	}
	
	public WheelView(Context context) {
		super(context);
		init(context);
	}
	
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setCurrentItemInstant(int index) {
		setCurrentItem(index, false);
	}
	
	public int getCurrentItem() {
		return currentItem;
	}
	
	public boolean isCyclic() {
		return cyclic;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		layoutItems(right - left, bottom - top);
	}
		
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		measureItemsLayout();
		widthSize = measureWidth(widthSize, widthMode);
		int h;
        if (heightMode == MeasureSpec.EXACTLY) {
            h = heightSize;
        } else {
            h = getItemsHeight(itemsLayout);
            if (heightMode == MeasureSpec.AT_MOST) {
                h = Math.min(h, heightSize);
            }
        }	
		setMeasuredDimension(widthSize, h);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter != null && adapter.getItemsCount() > 0) {
			refreshItems();
			drawItems(canvas);
			drawCenterLines(canvas);
		}
		if (drawShadows) {
			drawShadows(canvas);
		}
	}

}
