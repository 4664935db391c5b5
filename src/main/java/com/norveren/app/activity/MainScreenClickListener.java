/*
 * Opens other screens from the main screen: the left button starts the user page and the right
 * button starts search, each with a plain startActivity and no result expected. Clicks on any
 * other view do nothing.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.view.View;

class MainScreenClickListener implements View.OnClickListener{

     final GDMainScreenActivity activity;

     MainScreenClickListener(GDMainScreenActivity activity){
          this.activity = activity;
     }

     @Override
     public void onClick(View v) {
          if(v == activity.leftButton){
               Intent intent = new Intent();
               intent.setClass(activity , GDUserPageActivity.class);
               activity.startActivity(intent);
          } else if(v == activity.rightButton){
               Intent intent = new Intent();
               intent.setClass(activity , GDSearchActivity.class);
               activity.startActivity(intent);
          }
     }
}
