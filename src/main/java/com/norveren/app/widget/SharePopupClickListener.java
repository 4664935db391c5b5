package com.norveren.app.widget;

import android.view.View;

class SharePopupClickListener implements android.view.View.OnClickListener {
    final SharePopupWindow popup;

    SharePopupClickListener(SharePopupWindow popup) {
        this.popup = popup;
    }

    public void onClick(View view) {
        // Each share target maps to its ShareListener method: friends, wechat and weibo to
        // onShareToFriends, onShareToWechat and onShareToWeibo. Nothing happens without a callback.
        if (popup.shareCallback != null)
            if (view == popup.friendsButton) {
            	popup.shareCallback.onShareToFriends();
            } else if (view == popup.wechatButton) {
                popup.shareCallback.onShareToWechat();
            } else if (view == popup.weiboButton) {
            	popup.shareCallback.onShareToWeibo();
            }
    }
}
