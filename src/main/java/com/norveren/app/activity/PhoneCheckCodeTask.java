/*
 * Requests a verification code for the entered phone number. It uses the find-password request
 * when the phone page is in that mode and the registration request otherwise. The background step
 * returns 1 for success, 100 when the server reports error code 3, and otherwise 2 or an
 * errorCodeOf value. On success the registration page opens with the number and the mode flag, and
 * the phone page finishes; otherwise a toast is shown.
 */
package com.norveren.app.activity;

import android.content.Intent;

import com.telvivia.app.R;
import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.BaseServiceResponse;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.ToastUtils;

class PhoneCheckCodeTask extends NetworkAsyncTask {
    private final GDPhonePageActivity activity;
    private final String phoneNumber;

    PhoneCheckCodeTask(GDPhonePageActivity gdPhonePageActivity, String phoneNumber) {
        this.activity = gdPhonePageActivity;
        this.phoneNumber = phoneNumber;
    }

    protected Integer sendCheckCodeInBackground(Void... params) {
        int result = 2;
        try {
            HttpRequestConfig config = ServiceApi.createRequestConfig(2);
            BaseServiceResponse response = null;
            if (this.activity.findPassword) {
                response = ServiceApi.sendFindPasswordCheckCode(this.phoneNumber, config);
            } else {
                response = ServiceApi.sendCheckCode(this.phoneNumber, config);
            }

            if (response.isResultOK()) {
                result = 1;
            } else {
                if (response != null) {
                    // Error code 3 becomes 100, which handleResult reports with the
                    // regist_use_exist_error string.
                    if (response.getErrorCode() == 3) {
                        result = 100;
                    }
                }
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
            intent.setClass(this.activity, GDPhoneRegistorPageActivity.class);
            intent.putExtra("user_phone_number", this.phoneNumber);
            // The mode flag travels with the number so the next page receives both.
            intent.putExtra("find_password", this.activity.findPassword);
            this.activity.startActivity(intent);
            // Finishing takes the phone page off the back stack, so Back from the next page does
            // not return here.
            this.activity.finish();
        }else if(result==100){
            ToastUtils.showToast(R.string.regist_use_exist_error);
        }else {
            // Code 2 and any exception code other than 1 and 100 land here.
            ToastUtils.showToast(R.string.get_check_code_error);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.sendCheckCodeInBackground((Void[]) params);
    }


    @Override
    protected void onPostExecute(Object result) {
        this.handleResult((Integer) result);
    }
}
