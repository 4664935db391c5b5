package com.norveren.app.activity;

import android.view.View;

import com.norveren.app.widget.SegmentSelectListener;

/**
 * Switching tabs hides the empty view and starts the load for the chosen tab.
 */
class UserPageTabListener implements SegmentSelectListener {

    final GDUserPageActivity owner;

    UserPageTabListener(GDUserPageActivity ownerActivity) {
        owner = ownerActivity;
    }

    @Override
    public void onSegmentSelected(int id) {
        owner.currentTab = id;
        owner.emptyView.setVisibility(View.GONE);
        if (id == 0) {
            owner.loadCollections();
            // Tab 0 uses collectionAdapter and tab 1 activityAdapter; the load tasks fill these
            // same adapters, so the pairing must stay as is.
            owner.listView.setAdapter(owner.collectionAdapter);
        } else if (id == 1) {
            owner.loadActivities();
            owner.listView.setAdapter(owner.activityAdapter);
        }
    }

}
