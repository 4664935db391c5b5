/*
 * Reacts to push-channel events: connecting and disconnecting each show a toast, and every
 * incoming message is Base64-decoded through AppUtils and passed to the PushManager given at
 * construction, which shows it as a notification.
 */
package com.norveren.app.manager;

import com.telvivia.app.R;
import com.norveren.app.push.PushHandler;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.LogUtils;
import com.norveren.app.util.ToastUtils;

class PushListener extends PushHandler {
    final PushManager manager;

    PushListener(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnected() {
        ToastUtils.showToast(R.string.notification_on);
    }

    @Override
    public void onDisconnected(int code, String reason) {
        ToastUtils.showToast(R.string.notification_off);
    }

    @Override
    public void onMessage(String msg) {
        LogUtils.logDebug("get message : " + AppUtils.decodeBase64(msg));
        manager.showNotification(AppUtils.decodeBase64(msg));
    }
}
