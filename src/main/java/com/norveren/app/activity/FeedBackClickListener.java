/*
 * Sends every click on the views it is attached to straight to the feedback activity's
 * validateAndSubmit.
 */
package com.norveren.app.activity;

import android.view.View;

class FeedBackClickListener implements View.OnClickListener{

     final GDFeedBackActivity activity;
     
     FeedBackClickListener(GDFeedBackActivity activity){
          this.activity = activity;
     }

     @Override
     public void onClick(View v) {
          activity.validateAndSubmit();
     }
}
