package com.norveren.app.activity;

/**
 * Re-arms the double-back exit: about two seconds after the first back press the main screen
 * forgets it, so a later press only warns again.
 */
class ExitWarningThread extends Thread {

     final GDMainScreenActivity activity;

     ExitWarningThread(GDMainScreenActivity activity) {
          this.activity = activity;
     }

     @Override
     public void run() {
          try {
               Thread.sleep(2000);
          } catch (InterruptedException e) {
               e.printStackTrace();
          }
          activity.exitPending = 0;
     }
}
