/*
 * Dispatches taps on the user page. The navigation buttons start GDLogonActivity,
 * GDPhonePageActivity, GDUserInfoActivity or GDConfigActivity with plain explicit intents, without
 * extras or request codes. The back button closes the page, and each third-party logon button
 * calls its own owner method. Views not listed are ignored.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.view.View;

class UserPageClickListener implements View.OnClickListener {

    final GDUserPageActivity owner;

    UserPageClickListener(GDUserPageActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.backButton) {
            owner.finish();
        } else if (v == owner.logonHintLayout) {
            // Started without a request code, so no result comes back to this page.
            Intent intent = new Intent();
            intent.setClass(owner, GDLogonActivity.class);
            owner.startActivity(intent);
        } else if (v == owner.qqLogonButton) {
            // Each login button calls its own owner method.
            owner.logonWithQq();
        } else if (v == owner.wechatLogonButton) {
            owner.logonWithWechat();
        } else if (v == owner.weiboLogonButton) {
            // Weibo goes through the owner's authorizeWeibo rather than a logon method.
            owner.authorizeWeibo();
        } else if (v == owner.registerLinkView) {
            Intent intent = new Intent();
            intent.setClass(owner, GDPhonePageActivity.class);
            owner.startActivity(intent);
        } else if (v == owner.editButton) {
            Intent intent = new Intent();
            intent.setClass(owner, GDUserInfoActivity.class);
            owner.startActivity(intent);
        } else if (v == owner.configButton) {
            Intent intent = new Intent();
            intent.setClass(owner, GDConfigActivity.class);
            owner.startActivity(intent);
        }
    }

}
