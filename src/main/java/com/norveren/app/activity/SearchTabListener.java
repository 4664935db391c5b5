/*
 * Records the selected tab in currentTab and swaps the result list's adapter: news results for 0
 * and activity results for 1. Any other position only updates currentTab.
 */
package com.norveren.app.activity;

import com.norveren.app.widget.SegmentSelectListener;

class SearchTabListener implements SegmentSelectListener {
    private final GDSearchActivity activity;

    SearchTabListener(GDSearchActivity gdSearchActivity) {
        this.activity = gdSearchActivity;
    }

    @Override
    public void onSegmentSelected(int position) {
        this.activity.currentTab = position;
        if (position == 0) {
            this.activity.resultListView.setAdapter(this.activity.newsResultAdapter);
        } else if (position == 1) {
            this.activity.resultListView.setAdapter(this.activity.activityResultAdapter);
        }
    }
}
