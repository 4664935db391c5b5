/*
 * Adds an onScrollTo callback, which receives a view, to AbsListView's scroll callbacks.
 */
package com.norveren.app.widget;

import android.view.View;
import android.widget.AbsListView;

public interface ListScrollListener extends AbsListView.OnScrollListener {
	
	public abstract void onScrollTo(View pView);

}
