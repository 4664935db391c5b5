/*
 * Compares the installed version name against the server's latest and compatible versions in the
 * background, then shows the upgrade dialog on the main thread when an update exists. Code 44
 * means the compatible version is also newer and shows the dialog with true. Code 45 means only
 * the latest version is newer and shows it with false. Codes 46 and 2 show nothing.
 */
package com.norveren.app.activity;

import com.norveren.app.GDTeaApplication;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDVersionCheckResponse;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.NetworkAsyncTask;

class VersionCheckTask extends NetworkAsyncTask{
     
     final GDMainScreenActivity activity;
     private String[] newFeatures;
     
     VersionCheckTask(GDMainScreenActivity activity){
          this.activity = activity;
     }
     
     protected Integer checkVersion(Void... params){
          try {
               GDVersionCheckResponse response = ServiceApi.checkVersion();
               if(response.isResultOK()){
                    newFeatures = response.getNewFeatures();
                    boolean shouldUpdate = AppUtils.isVersionNewer(response.getLatestVersion(), GDTeaApplication.getInstance().getVersionName());
                    boolean shouldIgnore = AppUtils.isVersionNewer(response.getCompatibleVersion(), GDTeaApplication.getInstance().getVersionName());
                    if(shouldUpdate && shouldIgnore){
                         return 44;
                    } else if(shouldUpdate && !shouldIgnore){
                         return 45;
                    } else {
                         // When the latest version is not newer, the prompt is flagged as
                         // dismissed and no dialog is shown.
                         activity.upgradeDismissed = true;
                         return 46;
                    }
               } else {
                    return 2;
               }
          } catch (Exception e) {
               // Exceptions map to the same code 2 as a refused response, not to errorCodeOf, so a
               // failed check stays silent.
               return 2;
          }
     }
     
     @Override
     protected void handleResult(Integer result) {
          if(result == 44){
               activity.showUpgradeDialog(newFeatures, true);
          } else if(result == 45){
               activity.showUpgradeDialog(newFeatures, false);
          }
     }

     @Override
     protected Object doInBackground(Object... params) {
          return checkVersion((Void[])params);
     }
     
     @Override
     protected void onPostExecute(Object result) {
          handleResult((Integer)result);
     }
     
}
