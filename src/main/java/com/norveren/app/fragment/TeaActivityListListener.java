/*
 * Connects the list view's pull-to-refresh and load-more gestures to the tea activity fragment.
 * Refresh empties the list so the fetch starts from offset zero, while loadMore fetches the page
 * after the current rows.
 */
package com.norveren.app.fragment;

import com.norveren.app.widget.LoadMoreCallback;

class TeaActivityListListener implements LoadMoreCallback {
    final GDTeaActivityFragment fragment;

    TeaActivityListListener(GDTeaActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        if(fragment.activities != null) {
            fragment.activities.clear();
        }
        fragment.loadActivities();
    }

    @Override
    public void loadMore() {
        fragment.loadActivities();
    }
}
