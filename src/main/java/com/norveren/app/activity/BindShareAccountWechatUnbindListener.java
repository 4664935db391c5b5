/*
 * Handles the WeChat action sheet. Position 0, its only item, clears the stored WeChat binding and
 * then refreshes the owner's WeChat row; other positions change nothing.
 */
package com.norveren.app.activity;

import com.norveren.app.util.PreferenceUtils;
import com.norveren.app.widget.ActionSheetItemListener;

class BindShareAccountWechatUnbindListener implements ActionSheetItemListener {

    final GDBindShareAccountActivity owner;

    BindShareAccountWechatUnbindListener(GDBindShareAccountActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void onSheetItemSelected(int position) {
        if (position == 0) {
            PreferenceUtils.clearWechatBinding();
            owner.refreshWechatAccount();
        }
    }

}
