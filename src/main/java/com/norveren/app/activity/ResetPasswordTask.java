/*
 * Resets the password for the page's phone number, using the new password hashed with MD5 and the
 * verification code. The background step returns 1 on success, 29 when the server reports error
 * code 1, and otherwise 2 or an errorCodeOf value. On 1 the logon screen opens, a success toast
 * shows and this page finishes. 29 gets the check-code toast, and everything else the
 * find-password failure toast.
 */
package com.norveren.app.activity;

import android.content.Intent;

import com.telvivia.app.R;
import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.BaseServiceResponse;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.Md5Utils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.ToastUtils;

class ResetPasswordTask extends NetworkAsyncTask {
    private final GDPhoneRegistorPageActivity activity;
    private final String password;
    private final String checkCode;

    ResetPasswordTask(GDPhoneRegistorPageActivity gdPhoneRegistorPageActivity, String password, String checkCode) {
        this.activity = gdPhoneRegistorPageActivity;
        this.password = password;
        this.checkCode = checkCode;
    }

    protected Integer resetPasswordInBackground(Void... params) {
        // Any non-OK answer whose error code is not 1 keeps this 2.
        int result = 2;
        try {
            HttpRequestConfig config = ServiceApi.createRequestConfig(1);
            // As in registration, the phone number is sent with the hashed password.
            BaseServiceResponse gdResponse = ServiceApi.resetPassword(this.activity.phoneNumber, Md5Utils.md5(this.password), this.checkCode, config);
            if (gdResponse.isResultOK()) {
                result = 1;
            } else if (gdResponse.getErrorCode() == 1) {
                result = 29;
            }
        } catch (Exception e) {
            result = errorCodeOf(e);
        }
        return result;
    }


    @Override
    protected void handleResult(Integer result){
        super.handleResult(result);
        LoadingUtils.dismissLoading();
        if ( result == 1) {
            Intent intent = new Intent();
            intent.setClass(this.activity, GDLogonActivity.class);
            this.activity.startActivity(intent);
            ToastUtils.showToast(R.string.find_password_success);
            // Finishing leaves the logon screen on top, so Back does not return to the reset form.
            this.activity.finish();
        } else if (result == 29) {
            ToastUtils.showToast(R.string.regist_check_code_error);
        } else {
            ToastUtils.showToast(R.string.find_password_error);
        }
    }
  
    @Override
    protected Object doInBackground(Object... params) {
        return this.resetPasswordInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleResult((Integer) result);
    }
}
