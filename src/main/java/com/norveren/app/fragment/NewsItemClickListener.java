/*
 * Opens the news detail screen for a tapped row, passing the tapped news object as the
 * "news_model" extra.
 */
package com.norveren.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norveren.app.activity.GDNewsDetailActivity;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final GDNewsFragment fragment;

    NewsItemClickListener(GDNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), GDNewsDetailActivity.class);
        // The position counts the list view's header rows, so they are subtracted to index
        // newsList; with one header, position 1 maps to the first news item.
        intent.putExtra("news_model", fragment.newsList.get(position - fragment.listView.getHeaderCount()));
        fragment.getActivity().startActivity(intent);
    }
}
