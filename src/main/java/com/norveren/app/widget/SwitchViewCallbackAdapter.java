/*
 * Maps a confirm or cancel answer onto a SwitchView: confirm turns it on, cancel turns it off, and
 * the passed view is ignored.
 */
package com.norveren.app.widget;

import android.view.View;

class SwitchViewCallbackAdapter implements ConfirmCancelListener {
    final SwitchView switchView;

    SwitchViewCallbackAdapter(SwitchView switchView) {
        this.switchView = switchView;
    }

    public void onConfirm(View view) {
        switchView.setState(SwitchView.STATE_ON);
    }

    public void onCancel(View view) {
        switchView.setState(SwitchView.STATE_OFF);
    }
}
