/*
 * Routes clicks on the login screen. Register and forgotten-password both open the phone page for
 * a result under request code 999, the latter with a find_password flag set, and the login button
 * calls the activity's logon.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.view.View;

class LogonClickListener implements View.OnClickListener {
     final GDLogonActivity activity;

     LogonClickListener(GDLogonActivity activity) {
          this.activity = activity;
     }

     @Override
     public void onClick(View v) {
          Intent intent = new Intent();
          if(v == activity.registerButton){
               intent.setClass(activity, GDPhonePageActivity.class);
               activity.startActivityForResult(intent, 999);
          } else if(v == activity.forgotPasswordButton){
               intent.setClass(activity, GDPhonePageActivity.class);
               intent.putExtra("find_password", true);
               activity.startActivityForResult(intent, 999);
          } else if(v == activity.logonButton){
               activity.logon();
          }
     }
     
}
