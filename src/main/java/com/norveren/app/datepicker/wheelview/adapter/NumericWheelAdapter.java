/*
 * Builds centred, one-line TextViews for an inclusive range of integers, where index 0 maps to
 * minValue. A TextView passed back by the wheel is reused; anything else, null included, gets a
 * freshly styled view. Blank slots use the same styling with empty text. Observers are only
 * stored; nothing in this class notifies them.
 */
package com.norveren.app.datepicker.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel items for the whole numbers from min to max, each shown with the given format (e.g.
 * "%02d") and a unit label after it.
 */
public class NumericWheelAdapter implements WheelAdapter {

	private final Context context;
	private final int minValue;
	private final int maxValue;
	private final String format;
	private final String label;
	private final List<DataSetObserver> observers = new LinkedList<DataSetObserver>();

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, String label) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		this.label = label;
	}

	public int getValue(int index) {
		// There is no bounds check. With minValue 1, index 11 gives 12.
		return minValue + index;
	}

	@Override
	public int getItemsCount() {
		// The count is inclusive: 1..12 gives 12. If maxValue is below minValue, the count is zero
		// or negative.
		return maxValue - minValue + 1;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : createView();
		// Example: format "%02d", value 5 and label "h" give "05h". String.format uses the default
		// locale.
		view.setText(String.format(format, getValue(index)) + label);
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : createView();
		view.setText("");
		return view;
	}

	private TextView createView() {
		TextView view = new TextView(context);
		float density = context.getResources().getDisplayMetrics().density;
		view.setTextColor(Color.parseColor("#333333"));
		// The unit-less setTextSize is in sp.
		view.setTextSize(18);
		view.setGravity(Gravity.CENTER);
		view.setLines(1);
		// 8 dp converted to pixels. At density 2.0 this is 16 px above and below the text.
		int padding = (int) (8 * density);
		view.setPadding(0, padding, 0, padding);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
