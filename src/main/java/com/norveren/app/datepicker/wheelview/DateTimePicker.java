/*
 * Builds the picker's views in code and keeps its state in the wheels, where each wheel's current
 * index maps to a value. The year comes through yearAdapter, month, hour and minute are the index
 * itself, and the day is the index plus one. show must run before updateDays, getSelectedTime or
 * confirm, since they read yearAdapter, which show creates. When a turn of the year or month wheel
 * finishes, the day wheel is rebuilt.
 */
package com.norveren.app.datepicker.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telvivia.app.R;
import com.norveren.app.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.norveren.app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Bottom popup with five wheels (year, month, day, hour, minute). It opens on the current time;
 * confirm hands the chosen moment to the listener as "yyyy-MM-dd HH:mm:ss" (AppUtils.dateFormat,
 * the form the server takes) and as "yyyy-MM-dd HH:mm" for display. The day wheel follows the
 * length of the chosen month.
 */
public class DateTimePicker extends PopupWindow {

	/**
	 * Number of years after the current one: show builds the year adapter from the current year to
	 * that year plus this, giving eleven entries.
	 */
	private static final int YEARS = 10;

	private final Context context;
	private final SimpleDateFormat readableFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	private final WheelView hourWheel;
	private final WheelView minuteWheel;
	/**
	 * Created in show, not in the constructor, so it is null until the first show.
	 */
	private NumericWheelAdapter yearAdapter;
	OnDateSelectListener listener;

	public DateTimePicker(Context context) {
		super(context);
		this.context = context;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText(R.string.cancel);
		cancel.setOnClickListener(new PickerClickListener(this, false));
		Button confirm = new Button(context);
		confirm.setText(R.string.confirm);
		confirm.setOnClickListener(new PickerClickListener(this, true));
		bar.addView(cancel);
		bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
		bar.addView(confirm);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout wheels = new LinearLayout(context);
		// The year wheel is wider and not cyclic, so it stops at its first and last year. The
		// other wheels wrap around, e.g. minute 59 is followed by 00.
		yearWheel = addWheel(wheels, 1.4f, false);
		monthWheel = addWheel(wheels, 1, true);
		dayWheel = addWheel(wheels, 1, true);
		hourWheel = addWheel(wheels, 1, true);
		minuteWheel = addWheel(wheels, 1, true);
		// Indexes 0 to 11 show as 01 to 12. This matches Calendar's zero-based month, so the index
		// is used as is.
		monthWheel.setAdapter(new NumericWheelAdapter(context, 1, 12, "%02d", ""));
		hourWheel.setAdapter(new NumericWheelAdapter(context, 0, 23, "%02d", ""));
		minuteWheel.setAdapter(new NumericWheelAdapter(context, 0, 59, "%02d", ""));
		// One listener serves both wheels; day, hour and minute don't change a month's length, so
		// those wheels get none.
		ChangingListener daysListener = new DaysUpdateListener(this);
		yearWheel.addChangingListener(daysListener);
		monthWheel.addChangingListener(daysListener);
		root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	private WheelView addWheel(LinearLayout parent, float weight, boolean cyclic) {
		WheelView wheel = new WheelView(context);
		// Seven rows: the wheel shades three above and three below the chosen one.
		wheel.setVisibleItems(7);
		wheel.setCyclic(cyclic);
		parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
		return wheel;
	}

	/**
	 * Opens the picker at the bottom of anchor's window, set to now; the choice goes to listener.
	 */
	public void show(View anchor, OnDateSelectListener listener) {
		this.listener = listener;
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		yearAdapter = new NumericWheelAdapter(context, year, year + YEARS, "%d", "");
		yearWheel.setAdapter(yearAdapter);
		yearWheel.setCurrentItem(0, false);
		monthWheel.setCurrentItem(now.get(Calendar.MONTH), false);
		// Days are rebuilt for the current month before the day is set, so today fits the list;
		// setCurrentItem takes the day minus one.
		updateDays();
		dayWheel.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1, false);
		hourWheel.setCurrentItem(now.get(Calendar.HOUR_OF_DAY), false);
		minuteWheel.setCurrentItem(now.get(Calendar.MINUTE), false);
		showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Gives the day wheel as many days as the chosen month has, keeping the day where it fits.
	 */
	void updateDays() {
		Calendar month = Calendar.getInstance();
		month.clear();
		// clear drops the current time fields, so only the set year, month and day 1 count.
		month.set(yearAdapter.getValue(yearWheel.getCurrentItem()), monthWheel.getCurrentItem(), 1);
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Keeps the old day index where it fits: day 31 (index 30) moving to a 30-day month
		// becomes index 29, day 30.
		int day = Math.min(dayWheel.getCurrentItem(), days - 1);
		dayWheel.setAdapter(new NumericWheelAdapter(context, 1, days, "%02d", ""));
		dayWheel.setCurrentItem(day, false);
	}

	Calendar getSelectedTime() {
		Calendar time = Calendar.getInstance();
		time.clear();
		// Day wheel index plus one gives the day of month, and seconds are set to zero.
		time.set(yearAdapter.getValue(yearWheel.getCurrentItem()), monthWheel.getCurrentItem(),
				dayWheel.getCurrentItem() + 1, hourWheel.getCurrentItem(), minuteWheel.getCurrentItem(), 0);
		return time;
	}

	void confirm() {
		dismiss();
		Calendar time = getSelectedTime();
		listener.onDateChanged(AppUtils.dateFormat.format(time.getTime()),
				readableFormat.format(time.getTime()));
	}

	static class PickerClickListener implements View.OnClickListener {
		final DateTimePicker picker;
		final boolean confirm;

		PickerClickListener(DateTimePicker picker, boolean confirm) {
			this.picker = picker;
			this.confirm = confirm;
		}

		@Override
		public void onClick(View v) {
			// The flag set in the constructor picks confirm or a plain dismiss, which calls no
			// listener.
			if (confirm) {
				picker.confirm();
			} else {
				picker.dismiss();
			}
		}
	}

	static class DaysUpdateListener implements ChangingListener {
		final DateTimePicker picker;

		DaysUpdateListener(DateTimePicker picker) {
			this.picker = picker;
		}

		@Override
		public void onChangingStarted(WheelView wheel) {
		}

		@Override
		public void onChangingFinished(WheelView wheel) {
			// Runs only when a year or month turn ends, not while it scrolls, so the day list
			// changes once per turn.
			picker.updateDays();
		}
	}
}
