/*
 * Logs in with an account and password in the background. On success it stores the user and token
 * in UserManager and preferences, then notifies change listeners and closes the screen. Result
 * codes are 1 for success and 30 when the server reports error code 2, shown as a login error;
 * anything else, including 2 and exception codes, shows a connection error.
 */
package com.norveren.app.activity;

import com.telvivia.app.R;
import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDLogonResponse;
import com.norveren.app.manager.ChangeNotifier;
import com.norveren.app.manager.UserManager;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.Md5Utils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.PreferenceUtils;
import com.norveren.app.util.ToastUtils;

class LogonTask extends NetworkAsyncTask{
     final GDLogonActivity activity;
     private final String account;
     private final String password;
     
     LogonTask(GDLogonActivity activity, String account, String password){
          this.activity = activity;
          this.account = account;
          this.password = password;
     }
     
     protected Integer logon(Void... params){
          try {
               HttpRequestConfig config = ServiceApi.createRequestConfig(2);
               GDLogonResponse response = ServiceApi.logon(
                         account,  
                         Md5Utils.md5(password),
                         null, null, config);
               if(response.isResultOK()){
                    // The user is saved with an empty second argument. The token goes both to
                    // UserManager in memory and to preferences, which persist beyond this process.
                    UserManager.getInstance().saveUser(response.getUser(), "");
                    UserManager.getInstance().setToken(response.getToken());
                    PreferenceUtils.saveToken(response.getToken());
                    return 1;
               } else {
                    if(response.getErrorCode() == 2){
                         return 30;
                    } else {
                         return 2;
                    }
               }
          } catch (Exception e) {
               return errorCodeOf(e);
          }
     }
     
     @Override
     protected void handleResult(Integer result) {
          super.handleResult(result);
          LoadingUtils.dismissLoading();
          if(result == 1){
               // Listeners are notified before the screen closes.
               ChangeNotifier.getInstance().notifyListeners();
               activity.finish();
          } else if(result == 30){
               ToastUtils.showToast(R.string.logon_error);
          } else {
               ToastUtils.showToast(R.string.connect_server_error);
          }
     }

     @Override
     protected Object doInBackground(Object... params) {
          return logon((Void[])params);
     }
     
     @Override
     protected void onPostExecute(Object result) {
          handleResult((Integer)result);
     }
     
}
