/*
 * Marks the main screen's upgrade prompt as dismissed when the dialog button it is attached to is
 * clicked; nothing else happens.
 */
package com.norveren.app.activity;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnClickListener{
     
     final GDMainScreenActivity activity;
     
     UpdateDismissListener(GDMainScreenActivity activity){
          this.activity = activity;
     }
     
     @Override
     public void onClick(DialogInterface dialog, int which) {
          activity.upgradeDismissed = true;
     }
     
}
