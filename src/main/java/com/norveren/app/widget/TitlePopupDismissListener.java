package com.norveren.app.widget;

import android.widget.PopupWindow;

/**
 * Restores full window alpha once the title popup closes, undoing the dimming from showAbove.
 */
class TitlePopupDismissListener implements PopupWindow.OnDismissListener {
    final TitlePopup popup;

    TitlePopupDismissListener(TitlePopup popup1) {
        popup = popup1;
    }

    public void onDismiss() {
        popup.setWindowAlpha(1f);
    }
}
