/*
 * Hooks into the uni-app host's startup to record the Application, reset both call-state flags,
 * create the notification channels and then track every activity's lifecycle. A list of live
 * activities, reordered on each resume, and a counter of started-but-not-stopped activities answer
 * whether the app is in the background, whether an activity class is open, and let callers finish
 * activities by class. When the counter drops to zero outside a configuration change, each tracked
 * BaseActivity is told the app went to the background. The instance is published through a static
 * field only at the end of onCreate.
 */
package com.galvanix.webrtc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.galvanix.meeting.plugin.R;
import com.galvanix.webrtc.app.AppConfig;
import com.galvanix.webrtc.app.Global;
import com.galvanix.webrtc.ui.BaseActivity;

import io.dcloud.feature.uniapp.UniAppHookProxy;

import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

public class WebrtcHookProxy implements UniAppHookProxy ,Application.ActivityLifecycleCallbacks {

    /**
     * Activities from creation to destruction; since each resume moves its activity to the end,
     * the last element is the most recently resumed one.
     */
    private final Stack<Activity> activityList = new Stack<>();
    /**
     * Started minus stopped activities, so zero means none is currently visible.
     */
    private final AtomicInteger activeCounter = new AtomicInteger();
    /**
     * Stays null until onCreate runs, so getInstance can return null early.
     */
    private static WebrtcHookProxy hookProxy;
    @Override
    public void onSubProcessCreate(Application application) {
        // A subprocess only records the application: no call-state reset, no channels and no
        // lifecycle tracking happen there.
        AppConfig.APPLICATION = application;
    }

    @Override
    public void onCreate(Application application) {
        AppConfig.APPLICATION = application;
        // Call states and channels are set up before registering callbacks, so they exist before
        // any tracked activity is created.
        initApplicationFeatures(application.getApplicationContext());
        application.registerActivityLifecycleCallbacks(this);
        hookProxy = this;
    }


    /**
     * Each of the three channels is created only when absent, so existing channels are left
     * untouched; the runtime SDK check guards older devices.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(Context context) {
        NotificationManager notificationManager = ContextCompat.getSystemService(context,NotificationManager.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            if (notificationManager.getNotificationChannel("REALTIME_CALL_NOTIFICATION") == null) {
                // Ongoing-call channel: high importance but silent, with no badge and no lights.
                NotificationChannel mChannel = new NotificationChannel("REALTIME_CALL_NOTIFICATION", context.getString(R.string.title_message_channel_calling), NotificationManager.IMPORTANCE_HIGH);
                mChannel.setSound(null, null);
                mChannel.setShowBadge(false);
                mChannel.enableLights(false);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(mChannel);
            }


            if (notificationManager.getNotificationChannel("REALTIME_CALL_INCOMING_NOTIFICATION") == null) {
                // Incoming-call channel: silent but vibrating with the given pattern, with a badge
                // and lights.
                NotificationChannel mChannel = new NotificationChannel("REALTIME_CALL_INCOMING_NOTIFICATION", context.getString(R.string.title_message_channel_call_coming), NotificationManager.IMPORTANCE_HIGH);
                mChannel.setSound(null, null);
                mChannel.setVibrationPattern(new long[]{100, 200, 300});
                mChannel.enableVibration(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mChannel.setShowBadge(true);
                mChannel.enableLights(true);
                notificationManager.createNotificationChannel(mChannel);
            }

            if (notificationManager.getNotificationChannel("SCREEN_CAPTURE_NOTIFICATION") == null) {
                // Screen-capture channel uses default importance, so it ranks below the call
                // channels.
                NotificationChannel mChannel = new NotificationChannel("SCREEN_CAPTURE_NOTIFICATION", context.getString(R.string.title_message_channel_screen_capture), NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setSound(null, null);
                mChannel.setShowBadge(false);
                mChannel.enableLights(false);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    public void initApplicationFeatures(Context context) {
        // Both call-state flags are reset to 0 on every main-process start.
        Global.setPhoneCallState(context, 0);
        Global.setIncomingCallState(context, 0);
        createNotificationChannel(context);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activityList.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        //标记已经开始活动的
        activeCounter.getAndIncrement();
    }


    @Override
    public void onActivityResumed(Activity activity) {
        // Removing then re-adding moves the activity to the end; if it was not tracked, it is
        // simply appended.
        activityList.remove(activity);
        activityList.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When one activity opens another, the new one starts before the old one stops, so the
        // count stays above 0 during that hand-off. A configuration change stops the old one
        // before its replacement starts, so that stop is not taken for the background.
        activeCounter.decrementAndGet();
        //如果不能倒数说明全部停止了
        if(activeCounter.get() == 0 && !activity.isChangingConfigurations()) {
            // Every tracked BaseActivity is notified, not just the one that stopped.
            for (Activity a : activityList) {
                if(  a instanceof BaseActivity){
                    ((BaseActivity) a).onAppInBackground();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Also true before any activity has started, since the counter begins at zero.
     */
    public boolean isAppInBackground() {
        return activeCounter.get() == 0;
    }

    /**
     * Matches the exact class only, so an instance of a subclass does not count.
     */
    public boolean isActivityStarted(Class<? extends Activity> activityClass){
        for (Activity a : activityList) {
            if(a.getClass() == activityClass){
                return true;
            }
        }
        return false;
    }

    /**
     * Calls finish on every tracked instance of exactly this class.
     */
    public void finish(Class<? extends Activity> activityClass){
        for (Activity a : activityList) {
            if(a.getClass() == activityClass){
                a.finish();
            }
        }
    }

    public static WebrtcHookProxy getInstance() {
        return hookProxy;
    }
}
