package com.norveren.app.widget;

import android.view.View;

/**
 * Forwards a click on the footer to the owning XListView's startLoadMore.
 */
class XListViewClickListener implements android.view.View.OnClickListener {
    final XListView listView;

    XListViewClickListener(XListView listView) {
        this.listView = listView;
    }

    public void onClick(View view) {
        listView.startLoadMore();
    }
}
