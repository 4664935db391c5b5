package com.norveren.app.activity;

import android.view.View;

/**
 * Back goes through the activity's goBack, not finish.
 */
class MapBackClickListener implements View.OnClickListener{

     final GDMapSearchActivity activity;
     
     MapBackClickListener(GDMapSearchActivity activity){
          this.activity = activity;
     }
     
     @Override
     public void onClick(View view) {
          activity.goBack();
     }
}
