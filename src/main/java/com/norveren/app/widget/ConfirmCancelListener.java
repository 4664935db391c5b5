package com.norveren.app.widget;

import android.view.View;

/**
 * Receives a SwitchView tap: onConfirm when the switch is off (turn it on), onCancel when it is on.
 */
public interface ConfirmCancelListener {

	public void onConfirm(View v);

	public void onCancel(View v);
}
