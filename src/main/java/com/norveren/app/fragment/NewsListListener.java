/*
 * Connects the list view's pull-to-refresh and load-more gestures to the news fragment. Refresh
 * empties the list before fetching, so the fetch starts from offset zero, while loadMore fetches
 * the next page after the current rows.
 */
package com.norveren.app.fragment;

import com.norveren.app.widget.LoadMoreCallback;

class NewsListListener implements LoadMoreCallback {
    final GDNewsFragment fragment;

    NewsListListener(GDNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        if(fragment.newsList != null) {
            fragment.newsList.clear();
        }
        fragment.loadNews();
    }

    @Override
    public void loadMore() {
        fragment.loadNews();
    }
}
