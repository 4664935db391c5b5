package com.norveren.app.widget;

import android.view.View;
import android.widget.AdapterView;

class TitlePopupItemClickListener implements AdapterView.OnItemClickListener {
    final TitlePopup popup;

    TitlePopupItemClickListener(TitlePopup popup) {
        this.popup = popup;
    }

    /**
     * Dismisses before notifying so the listener may open other UI; position indexes the popup's
     * items list directly.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.dismiss();
        if (popup.listener != null) {
            popup.listener.onPopupItemSelected(popup.items.get(position), position);
        }
    }
}
