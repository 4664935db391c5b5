/*
 * Background task that fetches the user's profile and stores it through UserManager. fetchUserInfo
 * saves the user and yields 1 when the response is OK, 2 when it is not, or an errorCodeOf code on
 * an exception. The code is then sent to the optional Handler as the message's what value.
 */
package com.norveren.app.manager;

import android.os.Handler;

import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDGetUserInfoResponse;
import com.norveren.app.util.NetworkAsyncTask;

class UserInfoTask extends NetworkAsyncTask {

	/** The owner of this task. */
	final UserManager manager;
	
	private final Handler handler;
	
	UserInfoTask(final UserManager owner, Handler handler) {
		
		manager = owner;
		this.handler = handler;
	}
	
	protected Integer fetchUserInfo(final Void... params) {
		
		Integer errorCode = null;

        try {
        	
            HttpRequestConfig config = ServiceApi.createRequestConfig(2);
            GDGetUserInfoResponse response = ServiceApi.getUserInfo(config);

            if (response.isResultOK()) {
            	
            	// Saved with an empty platform, which replaces any platform previously stored for
            	// the user.
            	manager.saveUser(response.getUser(), "");
            	
                errorCode = 1;
            } else {
                errorCode = 2;
            }

        } catch (final Exception e) {
        	
            errorCode = errorCodeOf(e);
        }
		
		return errorCode;
	}
	
	@Override
	protected void handleResult(Integer errorCode) {
		
		if (handler != null) {
			handler.sendEmptyMessage(errorCode);
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		return fetchUserInfo((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		
		handleResult((Integer) result);
	}
}
