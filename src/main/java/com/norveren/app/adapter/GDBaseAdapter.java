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
		if (items != data) {
			data.clear();
			if (items != null) {
				data.addAll(items);
			}
		}
		notifyDataSetChanged();
	}

	public List<T> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
