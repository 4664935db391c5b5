/*
 * On success opens the phone dialer at a fixed number and ignores the data passed in; on failure
 * it does nothing.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.net.Uri;

import com.norveren.app.listener.StringListener;

class UserPageDialListener implements StringListener {

    final GDUserPageActivity owner;

    UserPageDialListener(GDUserPageActivity ownerActivity) {
        owner = ownerActivity;
    }

    @Override
    public void onSucceeded(String data) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
        // ACTION_DIAL only fills in the dialer and needs no call permission;
        // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.startActivity(intent);
    }

    @Override
    public void onFailed(String message) {
    }

}
