/*
 * Leaves the navigation pages for the main screen by starting GDMainScreenActivity and finishing
 * the navigation activity, so back does not return to it.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.view.View;

class NavigationEnterClickListener implements View.OnClickListener{

     final NavigationPagerAdapter adapter;
     
     NavigationEnterClickListener(NavigationPagerAdapter adapter){
          this.adapter = adapter;
     }
     
     @Override
     public void onClick(View view) {
          Intent intent = new Intent();
          intent.setClass(adapter.activity, GDMainScreenActivity.class);
          adapter.activity.startActivity(intent);
          adapter.activity.finish();
     }
     
}
