/*
 * Connects the list view's pull-to-refresh and load-more gestures to the tea suit fragment.
 * Refresh empties the list before asking the fragment to load suits, while loadMore loads with the
 * current rows kept.
 */
package com.norveren.app.fragment;

import com.norveren.app.widget.LoadMoreCallback;

class TeaSuitListListener implements LoadMoreCallback {
    final GDTeaSuitFragment fragment;

    TeaSuitListListener(GDTeaSuitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        if(fragment.suits != null) {
            fragment.suits.clear();
        }
        fragment.loadSuits();
    }

    @Override
    public void loadMore() {
        fragment.loadSuits();
    }
}
