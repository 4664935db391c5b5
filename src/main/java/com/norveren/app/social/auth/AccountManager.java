/*
 * Handles the result of a QQ sign-in through the Tencent SDK, receiving it through IUiListener. On
 * success, onComplete reads the openid from the response and calls fetchUserInfo to load the QQ
 * profile. That work continues in QQUserInfoListener and then QQLoginTask, which read this
 * object's context and handler fields to show loading and post result codes.
 */
package com.norveren.app.social.auth;

import android.content.Context;
import android.os.Handler;

import com.telvivia.app.R;
import com.norveren.app.GDTeaApplication;
import com.norveren.app.util.ToastUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager implements IUiListener {

    /**
     * Static and shared by every AccountManager, so it is created by the first constructor call;
     * later constructors reuse it and do not bind it to their context.
     */
    public static Tencent tencent;
    Handler handler;
    Context context;

    public AccountManager(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
    }

    protected void fetchUserInfo(JSONObject response, String openId) {
        QQToken qqToken = tencent.getQQToken();
        UserInfo info = new UserInfo(GDTeaApplication.getInstance(), qqToken);
        info.getUserInfo(new QQUserInfoListener(this, openId));
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast(R.string.auth_cancel);
    }

    @Override
    public void onComplete(Object response) {
        if (response == null) {
            ToastUtils.showToast(R.string.auth_failure);
            return;
        }
        JSONObject jo = (JSONObject) response;
        if (jo != null && jo.length() == 0) {
            ToastUtils.showToast(R.string.auth_failure);
            return;
        }
        ToastUtils.showToast(R.string.auth_success);
        // If "openid" is absent, the exception is only printed and openId stays null, but the
        // profile fetch below still runs with it.
        String openId = null;
        try {
            openId = jo.getString("openid");
            jo.getString("access_token");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        fetchUserInfo(jo, openId);

    }

    @Override
    public void onError(UiError e) {
        ToastUtils.showToast(R.string.auth_failure);
    }

}
