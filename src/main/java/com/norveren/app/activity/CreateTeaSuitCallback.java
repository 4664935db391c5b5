/*
 * Passes on the outcome of a string-reporting operation on the tea suit screen: success calls the
 * activity's sendSuit, and failure clears its pending suit.
 */
package com.norveren.app.activity;

import com.norveren.app.listener.StringListener;

class CreateTeaSuitCallback implements StringListener {

     final GDCreateTeaSuitActivity activity;
     
     CreateTeaSuitCallback(GDCreateTeaSuitActivity activity){
          this.activity = activity;
     }
     
     @Override
     public void onSucceeded(String result) {
         activity.sendSuit();
     }

     @Override
     public void onFailed(String result) {
          activity.suit = null;
     }

}
