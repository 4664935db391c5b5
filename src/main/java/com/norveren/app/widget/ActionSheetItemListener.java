/*
 * Receives the zero-based position of the tapped action sheet item.
 */
package com.norveren.app.widget;

public interface ActionSheetItemListener {

	public abstract void onSheetItemSelected(int index);

}
