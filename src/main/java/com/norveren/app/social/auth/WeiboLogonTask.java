/*
 * Runs the same flow for Weibo. It logs into the app's service with the uid from
 * host.loginManager.token and saves the user and token. If the profile lacks an avatar thumbnail
 * or nickname, it uploads weiboUser's avatar and edits the user. Messages go to
 * host.loginManager.handler when it is non-null: 31 after the login is saved, 32 or 34 after the
 * profile edit succeeds or fails, and 33 on a rejected login or any exception. The task returns
 * null, so handleResult does nothing.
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

class WeiboLogonTask extends NetworkAsyncTask {

    /**
     * The token and handler are read through host.loginManager on each use, so both must be set
     * before the task runs.
     */
    final WeiboUserInfoListener host;
    /**
     * Supplies the avatar URL and nickname, which are used only for the profile update.
     */
    private final WeiboUser weiboUser;

    WeiboLogonTask(WeiboUserInfoListener host, WeiboUser weiboUser) {
        this.host = host;
        this.weiboUser = weiboUser;
    }

    protected Integer logonWeibo(Void... args) {
        try {
            HttpRequestConfig config = ServiceApi.createRequestConfig(2);
            GDLogonResponse ret = ServiceApi.logon(null, null, "weibo", host.loginManager.token.getUid(), config);
            if (ret.isResultOK()) {
                GDUser user = ret.getUser();
                // 保存该用户
                UserManager.getInstance().saveUser(user, "weibo");
                // 保存token
                UserManager.getInstance().setToken(ret.getToken());
                PreferenceUtils.saveToken(ret.getToken());
                if (host.loginManager.handler != null) {
                    host.loginManager.handler.sendEmptyMessage(31);
                }
                // 登陆成功是否需要更新用户信息
                if (TextUtils.isEmpty(user.getAvatarThumbnailId()) || TextUtils.isEmpty(user.getNickName())) {
                    // An empty download leaves avatarId null; editUser is still called with it.
                    String localImage = ImageUtils.downloadImage(weiboUser.avatarUrl);
                    String avatarId = null;
                    if (!TextUtils.isEmpty(localImage)) {
                        avatarId = ImageUtils.uploadImage(localImage);
                    }
                    HttpRequestConfig editUserConfig = ServiceApi.createRequestConfig(1);
                    if (ServiceApi.editUser(host.loginManager.token.getUid(), weiboUser.nickName, avatarId, avatarId, null, null, null, editUserConfig).isResultOK()) {
                        user.setAvatarId(avatarId);
                        user.setAvatarThumbnailId(avatarId);
                        // The name is set to the Weibo uid, matching the id passed to editUser.
                        user.setName(host.loginManager.token.getUid());
                        user.setNickName(weiboUser.nickName);
                        UserManager.getInstance().saveUser(user, "weibo");
                        if (host.loginManager.handler != null) {
                            host.loginManager.handler.sendEmptyMessage(32);
                        }
                    } else {
                        if (host.loginManager.handler != null) {
                            host.loginManager.handler.sendEmptyMessage(34);
                        }
                    }
                }
            } else {
                if (host.loginManager.handler != null) {
                    host.loginManager.handler.sendEmptyMessage(33);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (host.loginManager.handler != null) {
                host.loginManager.handler.sendEmptyMessage(33);
            }
        }

        return null;
    }

    @Override
    protected void handleResult(Integer ret) {

    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The cast needs a Void[] argument array, such as execution with no arguments.
        return logonWeibo((Void[]) objects);
    }

    @Override
    protected void onPostExecute(Object ret) {
        handleResult((Integer) ret);
    }

}
