package com.norveren.app.datepicker.wheelview;

/**
 * A run of item indexes: count items from first. The empty range contains nothing.
 */
public class ItemRange {

	private final int first;
	private final int count;

	public ItemRange() {
		this(0, 0);
	}

	public ItemRange(int first, int count) {
		this.first = first;
		this.count = count;
	}

	public int getFirst() {
		return first;
	}

	public int getLast() {
		return first + count - 1;
	}

	public int getCount() {
		return count;
	}

	public boolean contains(int index) {
		return index >= getFirst() && index <= getLast();
	}
}
