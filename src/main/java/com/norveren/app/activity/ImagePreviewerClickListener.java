/*
 * Closes the image previewer when a preview page is tapped, reaching the activity through the
 * pager adapter that created this listener.
 */
package com.norveren.app.activity;

import android.view.View;

class ImagePreviewerClickListener implements View.OnClickListener{

     final ImagePreviewerPagerAdapter adapter;

     ImagePreviewerClickListener(ImagePreviewerPagerAdapter adapter){
          this.adapter = adapter;
     }
     @Override
     public void onClick(View v) {
          adapter.activity.finish();
     }
     
}
