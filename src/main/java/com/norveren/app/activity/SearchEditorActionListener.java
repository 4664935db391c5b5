/*
 * Starts a search when the keyboard's action key is pressed in the search field.
 */
package com.norveren.app.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final GDSearchActivity activity;

    SearchEditorActionListener(GDSearchActivity gdSearchActivity) {
        this.activity = gdSearchActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int action, KeyEvent event) {
        // Go, done, next, search and none all trigger the search; other action ids do nothing.
        if (action == EditorInfo.IME_ACTION_GO || action == EditorInfo.IME_ACTION_DONE || action == EditorInfo
                .IME_ACTION_NEXT || action == EditorInfo.IME_ACTION_SEARCH || action == EditorInfo.IME_ACTION_NONE) {
            this.activity.doSearch();
        }

        // Returning false leaves the event unconsumed, so the default handling for the action
        // still runs.
        return false;
    }
}
