package com.norveren.app.widget;

import android.view.View;

/**
 * Forwards a click to the owning XListView through its access$3200 member.
 */
class XListViewClickListener implements android.view.View.OnClickListener {
    final XListView listView;

    XListViewClickListener(XListView listview) {
        listView = listview;
    }

    public void onClick(View view) {
        XListView.access$3200(listView);
    }
}
