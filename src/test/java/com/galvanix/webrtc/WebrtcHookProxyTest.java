/*
 * Checks under Robolectric the hook object a host app creates to start the plug-in. A main-process
 * start resets saved call states and creates three notification channels, while a sub-process
 * start only records the Application. Activity tracking decides when the app counts as
 * backgrounded and whether a call notice is posted. Each test starts a new proxy on the shared
 * test Application.
 */
package com.galvanix.webrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.galvanix.meeting.plugin.R;
import com.galvanix.webrtc.app.AppConfig;
import com.galvanix.webrtc.app.Global;
import com.galvanix.webrtc.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class WebrtcHookProxyTest {
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * The shadow records every notification posted through the application's NotificationManager,
     * so tests can count them and read their contents.
     */
    private final ShadowNotificationManager notifications = shadowOf(application.getSystemService(NotificationManager.class));

    /**
     * The host's part: it creates the hook class and calls onCreate in its main process.
     */
    @Test
    public void startsInMainProcess() {
        // Both states are set non-zero first, so the zero read afterwards proves that onCreate
        // reset them.
        Global.setPhoneCallState(application, 2);
        Global.setIncomingCallState(application, 2);
        WebrtcHookProxy proxy = new WebrtcHookProxy();
        proxy.onCreate(application);

        assertSame(application, AppConfig.APPLICATION);
        assertSame(proxy, WebrtcHookProxy.getInstance());
        assertEquals(0, Global.getPhoneCallState(application));
        // Global offers no read for the incoming state, so its file and key are read directly; the
        // -1 default tells a written 0 apart from a missing key.
        assertEquals(0, application.getSharedPreferences("webrtc_global", Context.MODE_PRIVATE).getInt("incoming_call_state", -1));
        NotificationManager manager = application.getSystemService(NotificationManager.class);
        // Notifications can only post on channels that exist; the channel names come from the
        // plug-in's string resources.
        assertEquals(application.getString(R.string.title_message_channel_calling), manager.getNotificationChannel("REALTIME_CALL_NOTIFICATION").getName());
        assertEquals(application.getString(R.string.title_message_channel_call_coming), manager.getNotificationChannel("REALTIME_CALL_INCOMING_NOTIFICATION").getName());
        assertEquals(application.getString(R.string.title_message_channel_screen_capture), manager.getNotificationChannel("SCREEN_CAPTURE_NOTIFICATION").getName());
    }

    @Test
    public void subProcessKeepsApplicationAndPublishesNoInstance() {
        WebrtcHookProxy proxy = new WebrtcHookProxy();
        proxy.onSubProcessCreate(application);

        assertSame(application, AppConfig.APPLICATION);
        // Only the Application is recorded; getInstance must not return a proxy started this way.
        assertNotSame(proxy, WebrtcHookProxy.getInstance());
    }

    @Test
    public void lastStopDuringCallPostsNoticeThatReturnsToActivity() {
        WebrtcHookProxy proxy = start();
        // Any non-zero state counts as a call for BaseActivity.
        Global.setPhoneCallState(application, 1);
        ActivityController<BaseActivity> meeting = Robolectric.buildActivity(BaseActivity.class).setup();
        // setup runs create, start and resume, so one started activity keeps the app in the
        // foreground.
        assertFalse(proxy.isAppInBackground());

        // A rotation recreates the meeting: the old one stops before the new one starts.
        meeting.recreate();
        // A stop caused by a configuration change must not count as leaving the app, or a notice
        // would already be posted here.
        assertEquals(0, notifications.size());

        // The hand-off: the next activity starts before the meeting stops.
        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        meeting.pause().stop();
        // The newly started activity is still counted after the meeting stops, so the app stays in
        // the foreground and nothing is posted.
        assertFalse(proxy.isAppInBackground());
        assertEquals(0, notifications.size());

        next.pause().stop();
        assertTrue(proxy.isAppInBackground());
        // The last activity to stop is the plain one, yet the notice still reopens BaseActivity,
        // the meeting screen that is stopped but not destroyed.
        Notification notice = notifications.getAllNotifications().get(0);
        assertEquals("REALTIME_CALL_NOTIFICATION", notice.getChannelId());
        // setOngoing(true) sets this flag, which keeps the user from swiping the notice away.
        assertTrue((notice.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(BaseActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void lastStopWithoutCallPostsNothing() {
        WebrtcHookProxy proxy = start();
        // start has already reset the call state to 0, so going to the background posts nothing.
        Robolectric.buildActivity(BaseActivity.class).setup().pause().stop();

        assertTrue(proxy.isAppInBackground());
        assertEquals(0, notifications.size());
    }

    @Test
    public void activitiesAreMatchedByExactClass() {
        WebrtcHookProxy proxy = start();
        ActivityController<BaseActivity> meeting = Robolectric.buildActivity(BaseActivity.class).setup();
        assertTrue(proxy.isActivityStarted(BaseActivity.class));
        // BaseActivity extends Activity, yet asking for Activity finds nothing while only the
        // meeting is started: matching is by exact class.
        assertFalse(proxy.isActivityStarted(Activity.class));

        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        // Only activities of exactly that class are finished; the plain Activity keeps running.
        proxy.finish(BaseActivity.class);
        assertTrue(meeting.get().isFinishing());
        assertFalse(other.get().isFinishing());
    }

    /**
     * Starts the proxy the way a host's main process does, which also resets both call states.
     */
    private WebrtcHookProxy start() {
        WebrtcHookProxy proxy = new WebrtcHookProxy();
        proxy.onCreate(application);
        return proxy;
    }
}
