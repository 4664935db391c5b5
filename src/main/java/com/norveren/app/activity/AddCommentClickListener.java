package com.norveren.app.activity;

import android.view.View;

/**
 * Handles the close and submit buttons on the add-comment screen; other views are ignored.
 */
class AddCommentClickListener implements View.OnClickListener{

     final GDAddCommentActivity activity;

     AddCommentClickListener(GDAddCommentActivity activity){
          this.activity = activity;
     }

     @Override
     public void onClick(View v) {
          if(v == activity.closeButton){
               activity.finish();
          } else if(v == activity.submitButton){
               activity.submitComment();
          }

     }
}
