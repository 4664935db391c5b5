/*
 * Receives the QQ profile requested by AccountManager.fetchUserInfo. It shows a loading indicator,
 * reads the figureurl_qq_2 avatar URL and the nickname, and starts a QQLoginTask with them; cancel
 * and error do nothing.
 */
package com.norveren.app.social.auth;

import com.norveren.app.util.LoadingUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QQUserInfoListener implements IUiListener {

    final AccountManager accountManager;
    private final String openId;

    QQUserInfoListener(AccountManager accountManager, String openId) {
        this.accountManager = accountManager;
        this.openId = openId;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object response) {
        try {
            LoadingUtils.showLoading(accountManager.context);
            JSONObject user = (JSONObject) response;
            // Missing keys fall back to a null avatar URL and an empty nickname, which QQLoginTask
            // receives as params[0] and params[1].
            String avatarUrl = null;
            if (user.has("figureurl_qq_2")) {
                avatarUrl = user.getString("figureurl_qq_2");
            }

            String nickName = "";
            if (user.has("nickname")) {
                nickName = user.getString("nickname");
            }
            new QQLoginTask(this, openId).executeTask(avatarUrl, nickName);

        } catch (JSONException e) {
            e.printStackTrace();
            accountManager.handler.sendEmptyMessage(37);
        }
    }

    @Override
    public void onError(UiError e) {
    }

}
