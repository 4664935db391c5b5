/*
 * Submits feedback text and contact details in the background and reports the outcome on the main
 * thread. The content is Base64-encoded before sending, while the contact is sent as given. Code 1
 * closes the screen with a success toast, 2 shows a failure toast, and other codes from
 * errorCodeOf get no toast here.
 */
package com.norveren.app.activity;

import com.telvivia.app.R;
import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.NetworkAsyncTask;
import com.norveren.app.util.ToastUtils;

class FeedBackSubmitTask extends NetworkAsyncTask {

     final GDFeedBackActivity activity;
     private final String content;
     private final String contact;
     
     FeedBackSubmitTask(GDFeedBackActivity activity, String content, String contact){
          this.activity = activity;
          this.content = content;
          this.contact = contact;
     }
     
     protected Integer submitFeedBack(Void... params){
          try {
               HttpRequestConfig config = ServiceApi.createRequestConfig(4);
               // Only the response's result flag decides success; nothing else in the response is
               // read.
               if(ServiceApi.addFeedBack(AppUtils.encodeBase64(content), contact, config).isResultOK()){
                    return 1;
               } else {
                    return 2;
               }
          } catch (Exception e) {
               return errorCodeOf(e);
          }
     }
     
     @Override
     protected void handleResult(Integer result) {
          super.handleResult(result);
          // The loading indicator is dismissed for every result code, including exception codes.
          LoadingUtils.dismissLoading();
          if(result == 1){
               activity.finish();
               ToastUtils.showToast(R.string.feedback_submit_success);
          } else if(result == 2){
               ToastUtils.showToast(R.string.feedback_submit_fail);
          }
     }
     
     @Override
     protected Object doInBackground(Object... params) {
          return submitFeedBack((Void[])params);
     }
     
     @Override
     protected void onPostExecute(Object result) {
          handleResult((Integer)result);
     }
}
