package com.norveren.app.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over one list of models. The list object is kept for the adapter's life and refilled by
 * setData, so a subclass may hold it under its own name.
 */
public abstract class GDBaseAdapter<T> extends BaseAdapter {

	protected final List<T> data = new ArrayList<T>();

	/**
	 * Copies the given rows (null empties the adapter) and refreshes the view.
	 */
	public void setData(List<T> items) {
		data.clear();
		if (items != null) {
			data.addAll(items);
		}
		notifyDataSetChanged();
	}

	public List<T> getData() {
		return data;
	}
}
