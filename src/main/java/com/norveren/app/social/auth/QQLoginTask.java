/*
 * Logs a QQ account on to the app's own service: doInBackground hands the avatar URL and nickname
 * gathered by QQUserInfoListener to login, which logs on with the openId, saves the returned user
 * and token, and posts codes to the AccountManager's handler. When the stored profile has no
 * avatar thumbnail or no nickname, it downloads the QQ avatar, uploads it and writes the profile
 * back with editUser. login always returns null and handleResult is empty, so the handler messages
 * are the only outcome signal.
 */
package com.norveren.app.social.auth;

import android.text.TextUtils;

import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDLogonResponse;
import com.norveren.app.manager.UserManager;
import com.norveren.app.model.GDUser;
import com.norveren.app.util.ImageUtils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.PreferenceUtils;

class QQLoginTask extends NetworkAsyncTask<String, Void, Integer> {

    final QQUserInfoListener userInfoListener;
    private final String openId;

    QQLoginTask(QQUserInfoListener userInfoListener, String openId) {
        this.userInfoListener = userInfoListener;
        this.openId = openId;
    }

    // params[0]: avatar image URL, params[1]: nickname
    protected Integer login(String... params) {

        try {
            HttpRequestConfig config = ServiceApi.createRequestConfig(2);
            GDLogonResponse response = ServiceApi.logon(null, null, "QQ",
                    openId, config);
            // User and token are saved before code 35 is posted, so whoever receives that code can
            // already read them; profile completion happens only after that message.
            if (response.isResultOK()) {
                GDUser user = response.getUser();
                UserManager.getInstance()
                        .saveUser(user, "QQ");
                UserManager.getInstance().setToken(response.getToken());
                PreferenceUtils.saveToken(response.getToken());
                if (userInfoListener.accountManager.handler != null) {
                    userInfoListener.accountManager.handler.sendEmptyMessage(35);
                }
                // Either field being empty triggers the update, and then both avatar ids and the
                // nickname are replaced with the QQ values and the name is set to the openId. If
                // the download yields no file, contentId stays null and editUser is still called
                // with null ids.
                if (TextUtils.isEmpty(user.getAvatarThumbnailId())
                        || TextUtils.isEmpty(user.getNickName())) {
                    String file = ImageUtils.downloadImage(params[0]);
                    String contentId = null;
                    if (!TextUtils.isEmpty(file)) {
                        contentId = ImageUtils.uploadImage(file);
                    }
                    config = ServiceApi.createRequestConfig(1);

                    if (ServiceApi.editUser(openId, params[1], contentId,
                            contentId, null, null, null,
                            config).isResultOK()) {
                        user.setAvatarId(contentId);
                        user.setAvatarThumbnailId(contentId);
                        user.setName(openId);
                        user.setNickName(params[1]);
                        UserManager.getInstance()
                                .saveUser(user, "QQ");
                        if (userInfoListener.accountManager.handler != null) {
                            userInfoListener.accountManager.handler.sendEmptyMessage(36);
                        }

                    } else if (userInfoListener.accountManager.handler != null) {
                        userInfoListener.accountManager.handler.sendEmptyMessage(38);
                    }
                }

            } else {
                if (userInfoListener.accountManager.handler != null) {
                    userInfoListener.accountManager.handler.sendEmptyMessage(37);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            userInfoListener.accountManager.handler.sendEmptyMessage(37);
        }
        return null;
    }

    @Override
    protected void handleResult(Integer result) {

    }

    @Override
    protected Integer doInBackground(String... params) {
        return login(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

}
