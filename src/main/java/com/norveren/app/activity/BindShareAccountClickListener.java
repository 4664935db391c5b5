/*
 * Routes clicks on the account-binding screen's two rows. For each row it first checks whether an
 * account is already bound. If one is, it shows an action sheet whose choices go to the owner's
 * matching unbind listener. If not, it starts binding: through ShareHelper for Weibo, with the
 * owner's handler receiving the outcome, or through WXEntryActivity for WeChat, with the result
 * returning to the owner's onActivityResult. Clicks on any other view do nothing.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telvivia.app.R;
import com.telvivia.app.wxapi.WXEntryActivity;
import com.norveren.app.GDTeaApplication;
import com.norveren.app.social.auth.ShareHelper;
import com.norveren.app.social.auth.WeiboTokenStore;
import com.norveren.app.util.PreferenceUtils;
import com.norveren.app.widget.ActionSheetDialog;

class BindShareAccountClickListener implements View.OnClickListener {

    final GDBindShareAccountActivity owner;

    BindShareAccountClickListener(GDBindShareAccountActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by reference against the owner's fields, so a row field still null when
        // a click arrives never matches.
        if (v == owner.weiboLayout) {
            // Only a stored token with a valid session counts as bound; any other token goes
            // straight to a new authorisation.
            if (WeiboTokenStore.readToken(GDTeaApplication.getInstance()).isSessionValid()) {
                ActionSheetDialog dialog = new ActionSheetDialog(owner);
                dialog.setCancelTextRes(R.string.cancel);
                // Two items in this order: position 0 unbinds and position 1 changes the account,
                // the positions BindShareAccountWeiboUnbindListener switches on.
                dialog.setOtherItems(owner.getString(R.string.unbind_weibo_account),
                        owner.getString(R.string.change_weibo_account));
                dialog.setListener(owner.weiboUnbindListener);
                dialog.setCancelOnMaskTouch(true);
                dialog.showSheet();
            } else {
                ShareHelper.getInstance().authorizeWeibo(owner, null, false, owner.handler);
            }
        } else if (v == owner.wechatLayout) {
            String openId = PreferenceUtils.getWechatOpenId();
            // A null or empty stored open id means no WeChat account is bound.
            if (!TextUtils.isEmpty(openId)) {
                ActionSheetDialog dialog = new ActionSheetDialog(owner);
                dialog.setCancelTextRes(R.string.cancel);
                // A single item, so the WeChat unbind listener only has position 0 to act on.
                dialog.setOtherItems(new String[]{owner.getString(R.string.unbind_wechat_account)});
                dialog.setListener(owner.wechatUnbindListener);
                dialog.setCancelOnMaskTouch(true);
                dialog.showSheet();
            } else {
                Intent intent = new Intent(owner, WXEntryActivity.class);
                // Both flags false mark the request as neither a logon nor a share; request code
                // 10011 lets the owner pick this result out in onActivityResult.
                intent.putExtra("is_wechat_logon", false);
                intent.putExtra("is_wechat_share", false);
                owner.startActivityForResult(intent, 10011);
            }
        }
    }

}
