package com.norveren.app.datepicker.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies a WheelView's items.
 */
public interface WheelAdapter {

	int getItemsCount();

	/**
	 * The view for item index, reusing convertView when it is not null.
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * The view for a blank slot past either end of a non-cyclic wheel.
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
