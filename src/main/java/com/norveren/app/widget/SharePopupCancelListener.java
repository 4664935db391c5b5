/*
 * Closes the share popup when its cancel button is clicked, without calling any share callback.
 */
package com.norveren.app.widget;

import android.view.View;

class SharePopupCancelListener implements android.view.View.OnClickListener {
    final SharePopupWindow popup;

    SharePopupCancelListener(SharePopupWindow popup) {
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
    }
}
