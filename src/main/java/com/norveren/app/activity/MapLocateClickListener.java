/*
 * Starts the activity's locator on click; MapLocationListener stops it again once the first
 * non-null location arrives.
 */
package com.norveren.app.activity;

import android.view.View;

class MapLocateClickListener implements View.OnClickListener{

     final GDMapSearchActivity activity;
     
     MapLocateClickListener(GDMapSearchActivity activity){
          this.activity = activity;
     }
     
     @Override
     public void onClick(View v) {
          activity.locator.start();
     }
     
}
