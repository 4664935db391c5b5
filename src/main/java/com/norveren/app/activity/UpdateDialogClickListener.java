/*
 * Handles a click in the upgrade dialog by opening a fixed web address with an ACTION_VIEW intent.
 * It does this whichever button index is passed and does not touch the dialog itself.
 */
package com.norveren.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateDialogClickListener implements DialogInterface.OnClickListener{

     final GDMainScreenActivity activity;
     
     UpdateDialogClickListener(GDMainScreenActivity activity){
          this.activity = activity;
     }
     @Override
     public void onClick(DialogInterface dialog, int which) {
          Uri uri = Uri.parse("http://www.vendor.example");
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          activity.startActivity(intent);
     }
}
