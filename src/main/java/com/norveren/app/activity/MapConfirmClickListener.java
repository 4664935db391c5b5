/*
 * Attached to the map search screen's confirm view; every click calls the activity's returnResult,
 * whatever view is passed.
 */
package com.norveren.app.activity;

import android.view.View;

/**
 * Confirm goes through the activity's returnResult, not finish.
 */
class MapConfirmClickListener implements View.OnClickListener{

     final GDMapSearchActivity activity;
     
     MapConfirmClickListener(GDMapSearchActivity activity){
          this.activity = activity;
     }
     
     @Override
     public void onClick(View view) {
          activity.returnResult();
     }
}
