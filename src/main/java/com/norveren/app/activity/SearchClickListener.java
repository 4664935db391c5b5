/*
 * Sends the search screen's back button to finish and its search button to doSearch; other views
 * are ignored.
 */
package com.norveren.app.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    private final GDSearchActivity activity;

    SearchClickListener(GDSearchActivity gdSearchActivity) {
        this.activity = gdSearchActivity;
    }

    @Override
    public void onClick(View v) {
        if ( v== this.activity.backButton) {
            this.activity.finish();
        } else if (v == this.activity.searchButton) {
            this.activity.doSearch();
        }

    }
}
