package com.norveren.app.widget;

import android.view.MotionEvent;
import android.view.View;

import com.telvivia.app.R;

class SharePopupTouchListener implements View.OnTouchListener {
    final SharePopupWindow popup;

    SharePopupTouchListener(SharePopupWindow popup1) {
        popup = popup1;
    }

    public boolean onTouch(View v, MotionEvent event) {
        int i = popup.contentView.findViewById(R.id.pop_layout).getTop();
        int j = (int) event.getY();
        // Dismisses only on ACTION_UP (1) above the top of pop_layout, that is, on the dim area.
        if (event.getAction() == 1 && j < i)
            popup.dismiss();
        return true;
    }
}
