package com.norveren.app.datepicker.wheelview;

import android.database.DataSetObserver;

/**
 * Rebuilds the wheel's item views when its adapter's data changes.
 */
class ItemsDataObserver extends DataSetObserver {
	final WheelView wheel;

	ItemsDataObserver(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public void onChanged() {
		wheel.invalidateItems(false);
	}

	@Override
	public void onInvalidated() {
		wheel.invalidateItems(true);
	}
}
