/*
 * Base for the plug-in's screens; it keeps an active call reachable once the app leaves the
 * foreground. The decision rests on the phone call state saved through Global, and the notice
 * reopens whichever subclass posted it.
 */
package com.galvanix.webrtc.ui;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.galvanix.meeting.plugin.R;
import com.galvanix.webrtc.app.Global;

public class BaseActivity extends Activity {
    private static final int CALLING_NOTIFICATION_ID = 1;

    /**
     * Called by WebrtcHookProxy when the last started activity stops. During a call it posts an
     * ongoing notification whose tap brings this activity back to the front.
     */
    public void onAppInBackground() {
        if (Global.getPhoneCallState(this) == 0) {
            return;
        }
        // getClass gives the running subclass; REORDER_TO_FRONT brings its existing instance
        // forward instead of stacking a new one.
        Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // UPDATE_CURRENT swaps in this intent if a pending intent with request code 0 already
        // exists.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this, "REALTIME_CALL_NOTIFICATION")
                .setSmallIcon(R.drawable.icon_def_head)
                .setContentTitle(getString(R.string.notification_calling_title))
                .setContentText(getString(R.string.notification_calling_text))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
        // The fixed id means a later post replaces the earlier notice instead of adding a second
        // one.
        NotificationManagerCompat.from(this).notify(CALLING_NOTIFICATION_ID, notification);
    }
}
