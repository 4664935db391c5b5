package com.norveren.app.activity;

import android.widget.AbsListView;

import com.norveren.app.listener.ContentHeightListener;
import com.norveren.app.util.LogUtils;

/**
 * Resizes the web view to its reported content height; the web view hides its own progress bar.
 */
class WebContentHeightListener implements ContentHeightListener{

     final GDNewsDetailActivity activity;

     WebContentHeightListener(GDNewsDetailActivity activity){
          this.activity = activity;
     }
     @Override
     public void onContentHeightChanged(int height) {
          // Assumes the web view sits inside an AbsListView, so its layout params are of that
          // type.
          AbsListView.LayoutParams params = (AbsListView.LayoutParams) activity.webView.getLayoutParams();
          // A height of 0 keeps the previous height but still applies the params.
          if(height != 0){
               params.height = height;
          }
          activity.webView.setLayoutParams(params);
          LogUtils.logDebug("web content height is " + height);
     }
     
}
