package com.norveren.app.datepicker.wheelview;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the item views a wheel has scrolled out of sight, so the adapter can reuse them; views of
 * real items and of the empty slots past the ends are kept apart.
 */
public class RecycleManager {

	private final WheelView wheel;
	private final List<View> items = new LinkedList<View>();
	private final List<View> emptyItems = new LinkedList<View>();

	public RecycleManager(WheelView wheel) {
		this.wheel = wheel;
	}

	/**
	 * Removes from layout the views whose item (counted from firstItem) is outside range and keeps
	 * them; returns the index of the item now first in the layout.
	 */
	public int recycleItems(LinearLayout layout, int firstItem, ItemRange range) {
		int index = firstItem;
		for (int i = 0; i < layout.getChildCount();) {
			if (!range.contains(index)) {
				recycleView(layout.getChildAt(i), index);
				layout.removeViewAt(i);
				if (i == 0) {
					firstItem++;
				}
			} else {
				i++;
			}
			index++;
		}
		return firstItem;
	}

	public View getItem() {
		return take(items);
	}

	public View getEmptyItem() {
		return take(emptyItems);
	}

	public void clearAll() {
		items.clear();
		emptyItems.clear();
	}

	private void recycleView(View view, int index) {
		int count = wheel.getAdapter().getItemsCount();
		if ((index < 0 || index >= count) && !wheel.isCyclic()) {
			emptyItems.add(view);
		} else {
			items.add(view);
		}
	}

	private static View take(List<View> cache) {
		return cache.isEmpty() ? null : cache.remove(0);
	}
}
