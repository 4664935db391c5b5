/*
 * Restores the host activity's window alpha to full opacity when the title popup closes, undoing
 * showAbove's dimming.
 */
package com.norveren.app.widget;

import android.widget.PopupWindow;

class TitlePopupDismissListener implements PopupWindow.OnDismissListener {
    final TitlePopup popup;

    TitlePopupDismissListener(TitlePopup popup) {
        this.popup = popup;
    }

    public void onDismiss() {
        popup.setWindowAlpha(1f);
    }
}
