/*
 * Closes the create tea suit screen when the reported operation succeeds; a failure is ignored and
 * the screen stays open.
 */
package com.norveren.app.activity;

import com.norveren.app.listener.StringListener;

class TeaSuitFinishCallback implements StringListener {
     final GDCreateTeaSuitActivity activity;

     TeaSuitFinishCallback(GDCreateTeaSuitActivity activity){
          this.activity = activity;
     }
     
     @Override
     public void onSucceeded(String result) {
          activity.finish();
     }

     @Override
     public void onFailed(String result) {

     }

}
