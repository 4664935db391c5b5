/*
 * Keeps a typed number to two digits after the decimal point.
 */
package com.norveren.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

class TwoDecimalWatcher implements TextWatcher{
	final GDCreateTeaActivityActivity activity;
	TwoDecimalWatcher(GDCreateTeaActivityActivity activity){
		this.activity =activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		String str = s.toString();
		int pointIndex = str.indexOf(".");
		// A leading point is not checked. For "3.145", three digits follow the point at index 1,
		// so the 5 is deleted, giving "3.14".
		if (pointIndex > 0) {
			if (str.length() - pointIndex - 1 > 2) {
				s.delete(pointIndex + 3, pointIndex + 4);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
