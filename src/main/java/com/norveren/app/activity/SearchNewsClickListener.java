/*
 * Opens the detail screen for a tapped hot news item, passing the news model as the news_model
 * extra.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norveren.app.model.GDNews;

class SearchNewsClickListener implements AdapterView.OnItemClickListener {
    private final GDSearchActivity activity;

    SearchNewsClickListener(GDSearchActivity gdSearchActivity) {
        this.activity = gdSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // The list position counts header views, so they are subtracted; for example, with one
        // header, position 3 maps to hotNewsList index 2.
        GDNews model = this.activity.hotNewsList.get(position - this.activity.hotNewsListView.getHeaderCount());
        Intent intent = new Intent();
        intent.setClass(this.activity, GDNewsDetailActivity.class);
        intent.putExtra("news_model", model);
        this.activity.startActivity(intent);
    }
}
