package com.norveren.app.activity;

import com.norveren.app.listener.ShareListener;

/**
 * Passes each share target on to the matching share method on the news detail activity.
 */
class NewsDetailShareListener implements ShareListener {

     final GDNewsDetailActivity activity;
     
     NewsDetailShareListener(GDNewsDetailActivity activity){
          this.activity = activity;
     }
     
     @Override
     public void onShareToWeibo() {
          activity.shareToWeibo();
     }
     
     @Override
     public void onShareToWechat() {
          activity.shareToWechat();
     }
     
     @Override
     public void onShareToFriends() {
          activity.shareToFriends();
     }
     
}
