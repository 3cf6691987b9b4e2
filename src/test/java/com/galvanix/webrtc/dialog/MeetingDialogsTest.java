/*
 * Robolectric tests that drive the meeting bottom-sheet dialogs in a real Activity: the camera
 * switch sheet, the owner and guest forms of the more-menu, and the quit sheet. Views are clicked
 * through tap, which also drains the main looper. Listener callbacks are recorded as strings in
 * events, so both their order and their count can be asserted. setUp starts an in-process
 * MeetingServer as user 7, and the owner test reads mute state back from it through the same
 * service.
 */
package com.galvanix.webrtc.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvanix.meeting.plugin.R;
import com.galvanix.webrtc.api.LivekitServiceManager;
import com.galvanix.webrtc.api.request.MeetCreateRequest;
import com.galvanix.webrtc.app.AppConfig;
import com.galvanix.webrtc.entity.LivekitRoom;
import com.galvanix.webrtc.listener.LivekitRoomMenuListener;
import com.galvanix.webrtc.listener.OnCameraSwitchListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meetingserver.MeetingServer;

@RunWith(RobolectricTestRunner.class)
public class MeetingDialogsTest {
    /**
     * Listener callbacks append here in call order. JUnit makes a new instance for each test
     * method, so every test starts with this list empty.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private MeetingServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = new MeetingServer(7, "Alice");
        // Service calls go to the local server. CURR_UID 7 matches the server's own user, so a
        // room built with uid 7 is the owner case below and uid 8 the guest case.
        AppConfig.BASE_URL = server.getBaseUrl();
        AppConfig.CURR_UID = 7L;
    }

    @After
    public void stopServer() {
        // Each test starts its own server on a free port, so it is stopped here after every test.
        server.stop();
    }

    @Test
    public void cameraSheetMovesMarkerAndReportsChanges() {
        CameraSwitchDialog dialog = new CameraSwitchDialog(activity);
        dialog.setOnCameraSwitchListener(new OnCameraSwitchListener() {
            @Override
            public void onSwitchCameraFront() {
                events.add("front");
            }

            @Override
            public void onSwitchCameraBack() {
                events.add("back");
            }

            @Override
            public void onDisableCamera() {
                events.add("disable");
            }
        });
        dialog.show();
        // show() is expected to set the blur-behind flag, which is read from the window's layout
        // params.
        assertTrue((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_BLUR_BEHIND) != 0);
        assertEquals("disable", marker(dialog));

        tap(dialog, R.id.menu_front);
        assertFalse(dialog.isShowing());
        assertEquals("front", marker(dialog));
        // Tapping front while front is already marked must not report again; the final events list
        // proves this. The clicks still reach the views after the sheet was dismissed.
        tap(dialog, R.id.menu_front);
        tap(dialog, R.id.menu_backend);
        assertEquals("back", marker(dialog));
        tap(dialog, R.id.menu_disable);
        // switchFrontMode and switchDisableMode move the marker without calling the listener,
        // which is why events holds only the three tapped choices.
        dialog.switchFrontMode();
        assertEquals("front", marker(dialog));
        dialog.switchDisableMode();
        assertEquals("disable", marker(dialog));
        assertEquals(Arrays.asList("front", "back", "disable"), events);
    }

    @Test
    public void ownerMenuMutesRoomOnServer() throws Exception {
        MeetCreateRequest create = new MeetCreateRequest();
        create.setTitle("Weekly");
        // Creating the room through the service puts it on the fresh local server, so the returned
        // tag is room-1 and the later mute calls find it.
        String tag = LivekitServiceManager.getService().createRoom(create).execute().body().data;
        MeetingMoreMenuDialog dialog = menu(room(tag, 7, "weekly sync"));

        assertEquals(tag, text(dialog, R.id.room_tag));
        assertEquals("Alice", text(dialog, R.id.creator));
        assertEquals("weekly sync", text(dialog, R.id.description));
        tap(dialog, R.id.item_room_tag);
        assertEquals(tag, activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        tap(dialog, R.id.toggle_speakerphone_on);
        tap(dialog, R.id.toggle_speakerphone_off);
        // The first microphone tap must set muted on the server and the second must clear it;
        // neither adds to events.
        tap(dialog, R.id.switch_microphone);
        awaitMuted(tag, true);
        tap(dialog, R.id.switch_microphone);
        awaitMuted(tag, false);
        tap(dialog, R.id.add_member_button);
        // Invite dismisses the sheet, and finish is still reported when tapped afterwards.
        assertFalse(dialog.isShowing());
        tap(dialog, R.id.finish_button);
        assertEquals(Arrays.asList("speaker true", "speaker false", "invite", "finish"), events);
    }

    @Test
    public void guestMenuHidesOwnerItems() {
        // Uid 8 is not CURR_UID 7 and the description is null, so the owner-only rows and the
        // description row must be GONE.
        MeetingMoreMenuDialog dialog = menu(room("room-1", 8, null));

        assertEquals(View.GONE, dialog.findViewById(R.id.finish_button).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.item_switch_microphone).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.description).getVisibility());
    }

    @Test
    public void quitSheetReportsOnlyQuit() {
        MeetingQuitRoomDialog dialog = new MeetingQuitRoomDialog(activity);
        dialog.setOnQuitRoomMenuListener(() -> events.add("quit"));
        dialog.show();
        tap(dialog, R.id.menu_cancel);
        assertFalse(dialog.isShowing());
        assertEquals(0, events.size());

        dialog.show();
        tap(dialog, R.id.menu_quit);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("quit"), events);
    }

    /**
     * Maps every menu callback to a string, for example onSpeakerChanged(true) adds "speaker
     * true". It returns the dialog already shown, so its views can be found.
     */
    private MeetingMoreMenuDialog menu(LivekitRoom room) {
        MeetingMoreMenuDialog dialog = new MeetingMoreMenuDialog(activity, room);
        dialog.setMenuListener(new LivekitRoomMenuListener() {
            @Override
            public void onInviteMemberClicked() {
                events.add("invite");
            }

            @Override
            public void onFinishMeetingClicked() {
                events.add("finish");
            }

            @Override
            public void onSpeakerChanged(boolean on) {
                events.add("speaker " + on);
            }
        });
        dialog.show();
        return dialog;
    }

    private static LivekitRoom room(String tag, long uid, String description) {
        LivekitRoom room = new LivekitRoom();
        room.setTag(tag);
        room.setUid(uid);
        room.setName("Alice");
        room.setDescription(description);
        return room;
    }

    /**
     * Joins the names of the visible check icons. One icon gives e.g. "front", none gives "", and
     * two give "frontback", so a single equality check also proves that exactly one icon is shown.
     */
    private static String marker(CameraSwitchDialog dialog) {
        String shown = "";
        shown += dialog.findViewById(R.id.icon_front_checked).getVisibility() == View.VISIBLE ? "front" : "";
        shown += dialog.findViewById(R.id.icon_backend_checked).getVisibility() == View.VISIBLE ? "back" : "";
        shown += dialog.findViewById(R.id.icon_disable_checked).getVisibility() == View.VISIBLE ? "disable" : "";
        return shown;
    }

    private static String text(BlurBottomSheetDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Runs the work posted by the click, such as a dismissal or callback, before the next
     * assertion.
     */
    private static void tap(BlurBottomSheetDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls the room up to 500 times, 10 ms apart (about 5 s), until muted matches. The last
     * request asserts, so a timeout fails showing the server's value.
     */
    private static void awaitMuted(String tag, boolean muted) throws Exception {
        for (int i = 0; i < 500 && LivekitServiceManager.getService().getRoom(tag).execute().body().data.muted != muted; i++) {
            Thread.sleep(10);
        }
        assertEquals(muted, LivekitServiceManager.getService().getRoom(tag).execute().body().data.muted);
    }
}
