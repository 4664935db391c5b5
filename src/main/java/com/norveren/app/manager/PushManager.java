/*
 * Owns one PushConnection for the process, created when the first instance is made. subscribe
 * connects it with PushListener as the handler. showNotification posts a status-bar alert that
 * opens the splash screen when tapped.
 */
package com.norveren.app.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telvivia.app.R;
import com.norveren.app.GDTeaApplication;
import com.norveren.app.activity.GDSplashActivity;
import com.norveren.app.push.PushConnection;
import com.norveren.app.push.PushException;
import com.norveren.app.push.PushHandler;

public class PushManager {
    private static PushManager instance;
    private PushConnection client = new PushConnection();
    PushHandler listener = new PushListener(this);

    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void subscribe(String url) {
        try {
            // A failed connect is only printed. Callers learn the outcome through isConnected.
            client.connect(url, listener);
        } catch (PushException e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        if (client.isConnected()) {
            client.disconnect();
        }
    }

    @SuppressWarnings("deprecation")
    public void showNotification(String msg) {
        // A null or empty message posts nothing.
        if (!TextUtils.isEmpty(msg)) {
            NotificationManager manager = (NotificationManager) GDTeaApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification(android.R.drawable.stat_notify_chat, msg,
                    System.currentTimeMillis());
            // Assigned rather than OR'd, so FLAG_AUTO_CANCEL is the only flag. The notification is
            // removed when tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName(GDTeaApplication.getInstance()
                    .getPackageName(), GDSplashActivity.class.getName());
            // NEW_TASK is required to start an activity from the application context. SINGLE_TOP
            // reuses the splash screen if it is already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with no flags gives every notification the same PendingIntent.
            PendingIntent contentItent = PendingIntent.getActivity(GDTeaApplication.getInstance(), 0, intent, 0);
            notification.setLatestEventInfo(GDTeaApplication.getInstance(), GDTeaApplication.getInstance().getString(R.string.notification_title),
                    msg, contentItent);
            // The id comes from the clock truncated to int, so each message normally gets its own
            // notification instead of replacing the previous one.
            manager.notify((int) System.currentTimeMillis(), notification);
        }
    }

    public boolean isConnected() {
        return client.isConnected();
    }

}
