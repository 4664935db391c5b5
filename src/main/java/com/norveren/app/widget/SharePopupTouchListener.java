package com.norveren.app.widget;

import android.view.MotionEvent;
import android.view.View;

import com.telvivia.app.R;

class SharePopupTouchListener implements View.OnTouchListener {
    final SharePopupWindow popup;

    SharePopupTouchListener(SharePopupWindow popup) {
        this.popup = popup;
    }

    public boolean onTouch(View v, MotionEvent event) {
        int top = popup.contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        // Dismisses only on ACTION_UP above the top of pop_layout, that is, on the dim area.
        if (event.getAction() == MotionEvent.ACTION_UP && y < top)
            popup.dismiss();
        return true;
    }
}
