/*
 * Handles the two-item Weibo action sheet. Each item first clears the stored token and the account
 * name. Position 0 then just redraws the bindings, while position 1 starts a fresh Weibo
 * authorisation whose outcome goes to the owner's handler.
 */
package com.norveren.app.activity;

import com.norveren.app.GDTeaApplication;
import com.norveren.app.social.auth.ShareHelper;
import com.norveren.app.social.auth.WeiboTokenStore;
import com.norveren.app.util.PreferenceUtils;
import com.norveren.app.widget.ActionSheetItemListener;

class BindShareAccountWeiboUnbindListener implements ActionSheetItemListener {

    final GDBindShareAccountActivity owner;

    BindShareAccountWeiboUnbindListener(GDBindShareAccountActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void onSheetItemSelected(int position) {
        if (position == 0) {
            WeiboTokenStore.clear(GDTeaApplication.getInstance());
            PreferenceUtils.clearWeiboAccountName();
            // Only this branch redraws at once; position 1 leaves redrawing to the authorisation
            // result.
            owner.refreshBindings();
        } else if (position == 1) {
            WeiboTokenStore.clear(GDTeaApplication.getInstance());
            PreferenceUtils.clearWeiboAccountName();
            ShareHelper.getInstance().authorizeWeibo(owner, null, false, owner.handler);
        }
    }

}
