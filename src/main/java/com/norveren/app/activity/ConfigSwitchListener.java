/*
 * Answers the push notification confirm dialog: confirming saves the setting as on, turns the
 * switch on and subscribes to the notification URL; cancelling saves it as off, turns the switch
 * off and disconnects push.
 */
package com.norveren.app.activity;

import android.view.View;

import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.manager.PushManager;
import com.norveren.app.util.PreferenceUtils;
import com.norveren.app.widget.ConfirmCancelListener;
import com.norveren.app.widget.SwitchView;

class ConfigSwitchListener implements ConfirmCancelListener {
	final GDConfigActivity activity;

	ConfigSwitchListener(GDConfigActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击确定
	 */
	@Override
	public void onConfirm(View v) {
		PreferenceUtils.saveNotificationSwitch(true);
		activity.pushSwitch.setState(SwitchView.STATE_ON);
		PushManager.getInstance().subscribe(ServiceApi.getNotificationUrl());
	}
	/**
	 * 点击取消
	 */
	@Override
	public void onCancel(View v) {
		PreferenceUtils.saveNotificationSwitch(false);
		activity.pushSwitch.setState(SwitchView.STATE_OFF);
		// Cancel disconnects rather than unsubscribing from a URL.
		PushManager.getInstance().disconnect();
	}

}
