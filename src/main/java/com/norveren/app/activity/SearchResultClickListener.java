/*
 * Opens the detail screen for a tapped search result. The screen is chosen by the current tab and,
 * on the news tab, by the item's type.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDBaseModel;
import com.norveren.app.model.GDNews;
import com.norveren.app.model.GDSuit;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    private final GDSearchActivity activity;

    SearchResultClickListener(GDSearchActivity gdSearchActivity) {
        this.activity = gdSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // tab 0 lists news and suits, tab 1 lists activities
        if (this.activity.currentTab == 0) {
            // Header views are subtracted from the position; for example, with no headers,
            // position 0 is the first result.
            GDBaseModel item = this.activity.searchResults.get(position - this.activity.resultListView
                    .getHeaderCount());
            // News and suit items each go to their own detail screen under their own extra key;
            // any other model type is ignored.
            if (item instanceof GDNews) {
                Intent intent = new Intent();
                intent.setClass(this.activity, GDNewsDetailActivity.class);
                intent.putExtra("news_model", item);
                this.activity.startActivity(intent);
            } else if (item instanceof GDSuit) {
                Intent intent = new Intent();
                intent.setClass(this.activity, GDTeaSuitDetailActivity.class);
                intent.putExtra("table_model", item);
                this.activity.startActivity(intent);
            }
        } else if (this.activity.currentTab == 1 && this.activity.activityResults != null) {
            GDActivity item = this.activity.activityResults.get(position - this.activity
                    .resultListView.getHeaderCount());
            Intent intent = new Intent();
            intent.setClass(this.activity, GDTeaActivityDetailActivity.class);
            intent.putExtra("activity_model", item);
            this.activity.startActivity(intent);
        }
    }
}
