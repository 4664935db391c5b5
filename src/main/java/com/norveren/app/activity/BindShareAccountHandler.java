/*
 * On message 31 the owner redraws its account bindings; every other message code is ignored.
 */
package com.norveren.app.activity;

import android.os.Handler;
import android.os.Message;

class BindShareAccountHandler extends Handler {

    final GDBindShareAccountActivity owner;

    BindShareAccountHandler(GDBindShareAccountActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 31:
                owner.refreshBindings();
                break;
        }
    }

}
