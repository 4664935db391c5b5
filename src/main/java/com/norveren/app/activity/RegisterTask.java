/*
 * Registers a new account with the phone number, password and verification code from the
 * registration page. The background step sends the MD5 hash of the password. On success it fills
 * UserManager's user with the phone number as both name and nickname plus the returned user id,
 * saves it, and stores the returned token. Server error codes 1 and 2 become 29 and 40.
 * handleResult then opens the user info setting screen or shows the toast for the code.
 */
package com.norveren.app.activity;

import android.content.Intent;

import com.telvivia.app.R;
import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDRegistorResponse;
import com.norveren.app.manager.UserManager;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.Md5Utils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.PreferenceUtils;
import com.norveren.app.util.ToastUtils;

class RegisterTask extends NetworkAsyncTask {
    private final GDPhoneRegistorPageActivity activity;
    private final String password;
    private final String checkCode;

    RegisterTask(GDPhoneRegistorPageActivity gdPhoneRegistorPageActivity, String password, String checkCode) {
        this.activity = gdPhoneRegistorPageActivity;
        this.password = password;
        this.checkCode = checkCode;
    }

    protected Integer registerInBackground(Void... params) {
        // 2 stays when the server answers not OK with an error code other than 1 or 2, and leads
        // to the generic toast.
        int result = 2;
        try {
            HttpRequestConfig config = ServiceApi.createRequestConfig(4);
            // The phone number is sent as the user name, with the hashed password and the code.
            GDRegistorResponse response = ServiceApi.register(this.activity.phoneNumber, Md5Utils.md5(this.password), this.checkCode, config);
            if (response.isResultOK()) {
                UserManager.getInstance().getUser().setName(this.activity.phoneNumber);
                UserManager.getInstance().getUser().setNickName(this.activity.phoneNumber);
                UserManager.getInstance().getUser().setUserId(response.getUserId());
                UserManager.getInstance().saveUser(UserManager.getInstance().getUser(), "");
                UserManager.getInstance().setToken(response.getToken());
                // The token goes to UserManager first and is then saved through PreferenceUtils.
                PreferenceUtils.saveToken(response.getToken());
                result = 1;
            } else if (response.getErrorCode() == 1) {
                result = 29;
            } else if (response.getErrorCode() == 2) {
                result = 40;

            }
        } catch (Exception e) {
            result = errorCodeOf(e);
        }

        return result;
    }


    @Override
    protected void handleResult(Integer result) {
        super.handleResult(result);
        LoadingUtils.dismissLoading();
        if (result == 1) {
            Intent intent = new Intent();
            intent.setClass(this.activity, GDUserInfoSettingActivity.class);
            // The setting screen is started for a result with request code 999, and the
            // registration page finishes right after.
            this.activity.startActivityForResult(intent, 999);
            this.activity.finish();
        } else if (result == 29) {
            ToastUtils.showToast(R.string.regist_check_code_error);
        } else if (result == 40) {
            ToastUtils.showToast(R.string.regist_use_exist_error);
        } else {
            // This branch covers 2 and any exception code other than 1, 29 and 40, and uses the
            // get_check_code_error string.
            ToastUtils.showToast(R.string.get_check_code_error);
        }
    }

    
    @Override
    protected Object doInBackground(Object... params) {
        return this.registerInBackground((Void[]) params);
    }
   

    @Override
    protected void onPostExecute(Object result) {
        this.handleResult((Integer) result);
    }
}
