/*
 * Background task that logs into the app's service with a WeChat openid, stores the returned user
 * and token, and reports to the Handler. It sends 39 as soon as the login is saved. If the server
 * profile lacks an avatar thumbnail or nickname, it then downloads the WeChat avatar, uploads it
 * and edits the user, sending 40 or 42 by outcome. A rejected login or any exception sends 41, so
 * an exception during the profile update can follow 39 with 41. logonWechat always returns null,
 * making handleResult a no-op.
 */
package com.norveren.app.social.auth;

import android.os.Handler;
import android.text.TextUtils;

import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDLogonResponse;
import com.norveren.app.manager.UserManager;
import com.norveren.app.model.GDUser;
import com.norveren.app.util.ImageUtils;
import com.norveren.app.util.LogUtils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.PreferenceUtils;

class WechatLogonTask extends NetworkAsyncTask {

    final UserInfoHandler owner;

    private final String openId;
    private final Handler handler;

    WechatLogonTask(UserInfoHandler owner, String openId, Handler handler) {
        this.owner = owner;
        this.openId = openId;
        this.handler = handler;
    }

    /**
     * params[0] is the avatar URL and params[1] the nickname, as passed by UserInfoHandler.
     */
    protected Integer logonWechat(String... params) {
        try {
            HttpRequestConfig config = ServiceApi.createRequestConfig(2);
            GDLogonResponse ret = ServiceApi.logon(null, null, "wechat", openId, config);
            if (ret.isResultOK()) {
                GDUser user = ret.getUser();
                //保存该用户
                UserManager.getInstance().saveUser(user, "wechat");
                //保存token
                UserManager.getInstance().setToken(ret.getToken());
                PreferenceUtils.saveToken(ret.getToken());
                if (handler != null) {
                    handler.sendEmptyMessage(39);//微信登陆成功
                }
                //登陆成功是否需要更新用户信息
                if (TextUtils.isEmpty(user.getAvatarThumbnailId()) || TextUtils.isEmpty(user.getNickName())) {
                    LogUtils.logDebug("start update user information");
                    // An empty download path leaves avatarId null, and editUser is still called
                    // with it.
                    String localImage = ImageUtils.downloadImage(params[0]);
                    String avatarId = null;
                    if (!TextUtils.isEmpty(localImage)) {
                        avatarId = ImageUtils.uploadImage(localImage);
                    }
                    HttpRequestConfig editUserConfig = ServiceApi.createRequestConfig(1);
                    if (ServiceApi.editUser(openId, params[1], avatarId, avatarId, null, null, null, editUserConfig).isResultOK()) {
                        // Local user fields change only after the server accepts the edit, and are
                        // then saved again under the same "wechat" type.
                        user.setAvatarId(avatarId);
                        user.setAvatarThumbnailId(avatarId);
                        user.setName(openId);
                        user.setNickName(params[1]);
                        UserManager.getInstance().saveUser(user, "wechat");
                        if (handler != null) {
                            handler.sendEmptyMessage(40);//更新用户信息成功
                        }
                    } else {
                        if (handler != null) {
                            handler.sendEmptyMessage(42);//更新用户信息失败
                        }
                    }
                }
            } else {
                if (handler != null) {
                    handler.sendEmptyMessage(41);//微信登陆失败
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(41);//微信登陆失败
        }
        return null;
    }

    @Override
    protected void handleResult(Integer ret) {

    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The cast succeeds only when the task's argument array is a String[], which is what
        // UserInfoHandler passes.
        return logonWechat((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object ret) {
        handleResult((Integer) ret);
    }

}
