package com.norveren.app.widget;

import android.view.View;

class SharePopupClickListener implements android.view.View.OnClickListener {
    final SharePopupWindow popup;

    SharePopupClickListener(SharePopupWindow popup) {
        this.popup = popup;
    }

    public void onClick(View view) {
        // Each share target maps to a StateListener method: friends to onReset, wechat to onStop
        // and weibo to onStart. Nothing happens without a callback.
        if (popup.shareCallback != null)
            if (view == popup.friendsButton) {
            	popup.shareCallback.onReset();
            } else if (view == popup.wechatButton) {
                popup.shareCallback.onStop();
            } else if (view == popup.weiboButton) {
            	popup.shareCallback.onStart();
            }
    }
}
