/*
 * Creates a tea suit on the server in the background. It uploads each photo, joins the returned
 * ids into the suit, posts the suit, and then, on the main thread, adds it to the suit fragment,
 * saves it locally and closes the screen. Result codes are 1 for success, 2 for a refused
 * response, or whatever errorCodeOf returns for an exception.
 */
package com.norveren.app.activity;

import com.norveren.app.db.ActivityDao;
import com.norveren.app.fragment.GDTeaSuitFragment;
import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDCreateTeaTableResponse;
import com.norveren.app.manager.UserManager;
import com.norveren.app.util.ImageUtils;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.NetworkAsyncTask;

import java.util.Date;

class CreateTeaSuitTask extends NetworkAsyncTask{

     final GDCreateTeaSuitActivity activity;

     CreateTeaSuitTask(GDCreateTeaSuitActivity activity){
          this.activity = activity;
     }

     /**
      * Runs on the background thread, so it only prepares data and leaves UI work to
      * handleResult.
      */
     protected Integer createSuit(Void... params){
          try {
               // Ids are joined with commas, and a photo whose upload returns null adds nothing.
               // For three photos returning a, b and c, the string becomes "a,b,c".
               String imageIds = "";
               if(activity.photoList != null){
                    int len = activity.photoList.size();
                    String uuid = null;
                    for(int i = 0; i < len; i ++){
                         uuid = ImageUtils.uploadImage(activity.photoList.get(i));
                         if(uuid != null){
                              if(i == len - 1){
                                   imageIds += uuid;
                              } else {
                                   imageIds += uuid + ",";
                              }

                         }
                    }
               }
               // This is set even when photoList is null, so a suit with no photos carries an
               // empty id string.
               activity.suit.setImageUuids(imageIds);

               HttpRequestConfig config = ServiceApi.createRequestConfig(4);
               GDCreateTeaTableResponse response = ServiceApi.createTeaTable(activity.suit, config);
               if(response.isResultOK()){
                    // The server-assigned id, creation time and creator name are filled in only
                    // after a successful response, before handleResult hands the suit on.
                    activity.suit.setId(response.getSuiteId());
                    activity.suit.setCreateTime(activity.formatDate(new Date()));
                    activity.suit.setCreatorName(UserManager.getInstance().getUser().getNickName());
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
          LoadingUtils.dismissLoading();
          if(result == 1){
               // The fragment may not exist, so the suit is added to it only when getInstance
               // returns one; the suit is saved to the local store either way.
               GDTeaSuitFragment suitFragment = GDTeaSuitFragment.getInstance();
               if(suitFragment != null){
                    suitFragment.addSuit(activity.suit);
               }
                    
               ActivityDao.getInstance().save(activity.suit);
               activity.finish();
          } else if(result == 2){
               
          }
     }
     
     @Override
     protected Object doInBackground(Object... params) {
          return createSuit((Void[])params);
     }
     
     @Override
     protected void onPostExecute(Object result) {
          handleResult((Integer)result);
     }
}
