/*
 * Keeps a typed number to one digit after the decimal point.
 */
package com.norveren.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

class OneDecimalWatcher implements TextWatcher{
	final GDCreateTeaActivityActivity activity;
	OneDecimalWatcher(GDCreateTeaActivityActivity activity){
		this.activity =activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		String str = s.toString();
		int pointIndex = str.indexOf(".");
		// A leading point is not checked. For "3.14", two digits follow the point at index 1, so
		// the 4 is deleted, giving "3.1".
		if (pointIndex > 0) {
			if (str.length() - pointIndex - 1 > 1) {
				s.delete(pointIndex + 2, pointIndex + 3);		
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
