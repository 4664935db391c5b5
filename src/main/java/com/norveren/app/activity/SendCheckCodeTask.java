/*
 * Asks the server to send a new verification code to the given phone number from the registration
 * page. The background step returns 1 when the answer is OK, and otherwise 2 or an errorCodeOf
 * value. handleResult dismisses loading, then starts the resend countdown on 1 or shows the
 * get_check_code_error toast.
 */
package com.norveren.app.activity;

import com.telvivia.app.R;
import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.ToastUtils;

class SendCheckCodeTask extends NetworkAsyncTask {
    private final GDPhoneRegistorPageActivity activity;
    private final String phoneNumber;

    SendCheckCodeTask(GDPhoneRegistorPageActivity gdPhoneRegistorPageActivity, String phoneNumber) {
        this.activity = gdPhoneRegistorPageActivity;
        this.phoneNumber = phoneNumber;
    }

    protected Integer sendCheckCodeInBackground(Void... params) {
        int result = 2;
        try {
            HttpRequestConfig config = ServiceApi.createRequestConfig(2);
            // Unlike PhoneCheckCodeTask, this always uses sendCheckCode, even when the page is in
            // find-password mode.
            if (ServiceApi.sendCheckCode(this.phoneNumber, config).isResultOK()) {
                result = 1;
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
            // The countdown starts only after the code has been sent, so a failed request leaves
            // the resend button untouched here.
            this.activity.startCountdown();
        } else {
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
