/*
 * Shows which WeChat and Weibo accounts are bound for sharing and refreshes both rows on every
 * resume, so changes made elsewhere appear when the user returns. Taps on either row go to one
 * shared click listener, while separate action-sheet listeners for WeChat and Weibo, and a
 * Handler, are each built around this activity. The refresh methods are package-private, so
 * helper classes in this package can call them.
 */
package com.norveren.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.GDTeaApplication;
import com.norveren.app.social.auth.WeiboTokenStore;
import com.norveren.app.util.PreferenceUtils;
import com.norveren.app.widget.ActionSheetItemListener;

public class GDBindShareAccountActivity extends GDBaseActivity {

    RelativeLayout wechatLayout;
    RelativeLayout weiboLayout;

    private TextView wechatNameText;
    private TextView weiboNameText;

    View.OnClickListener clickListener = new BindShareAccountClickListener(this);
    Handler handler = new BindShareAccountHandler(this);

    ActionSheetItemListener weiboUnbindListener = new BindShareAccountWeiboUnbindListener(this);
    ActionSheetItemListener wechatUnbindListener = new BindShareAccountWechatUnbindListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action-sheet theme is set before setContentView so that the views inflated from the
        // layout pick it up.
        this.setTheme(R.style.ActionSheetStyleIOS7);
        this.setContentView(R.layout.layout_bind_share_account);

        this.initViews();
    }

    private void initViews(){
        this.initTitleBar(R.string.config_shared_info);
        this.wechatLayout = (RelativeLayout) this.findViewById(R.id.bind_wechat_layout);
        this.weiboLayout = (RelativeLayout) this.findViewById(R.id.bind_weibo_layout);
        this.wechatNameText = (TextView) this.findViewById(R.id.bind_wechat_name);
        this.weiboNameText = (TextView) this.findViewById(R.id.bind_weibo_name);

        this.weiboLayout.setOnClickListener(clickListener);
        this.wechatLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.refreshBindings();
    }

    final void refreshBindings(){
        this.refreshWeiboAccount();
        this.refreshWechatAccount();
    }

    final void refreshWeiboAccount(){
        // The bound state comes from the stored access token. A valid session shows the saved
        // account name, and anything else shows the no-account placeholder.
        if (WeiboTokenStore.readToken(GDTeaApplication.getInstance()).isSessionValid()) {
            this.weiboNameText.setText(PreferenceUtils.getWeiboAccountName());
        }
        else {
            this.weiboNameText.setText(R.string.no_weibo_account);
        }
    }

    final void refreshWechatAccount(){
        String wechatOpenID = PreferenceUtils.getWechatOpenId();
        String nickname = PreferenceUtils.getWechatAccountName();

        // A null or empty open ID means unbound. Whenever an open ID exists, the stored nickname
        // is shown as it is, even if that nickname is empty.
        if (!TextUtils.isEmpty(wechatOpenID)){
            this.wechatNameText.setText(nickname);
        }
        else {
            this.wechatNameText.setText(R.string.no_wechat_account);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Super runs first, so the base share-result dispatch still happens. Only an OK result for
        // request 10011 refreshes the WeChat row here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10011) {
                this.refreshWechatAccount();
            }
        }
    }

}
