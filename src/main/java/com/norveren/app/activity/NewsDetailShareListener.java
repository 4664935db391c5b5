package com.norveren.app.activity;

import com.norveren.app.listener.StateListener;

/**
 * Passes start, stop and reset events on to the matching handlers on the news detail activity.
 */
class NewsDetailShareListener implements StateListener {

     final GDNewsDetailActivity activity;
     
     NewsDetailShareListener(GDNewsDetailActivity activity){
          this.activity = activity;
     }
     
     @Override
     public void onStart() {
          activity.shareToWeibo();
     }
     
     @Override
     public void onStop() {
          activity.shareToWechat();
     }
     
     @Override
     public void onReset() {
          activity.shareToFriends();
     }
     
}
