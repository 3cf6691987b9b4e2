/*
 * Callbacks from the meeting room menu to the screen that hosts it.
 */
package com.galvanix.webrtc.listener;

public interface LivekitRoomMenuListener {

    void onInviteMemberClicked();

    void onFinishMeetingClicked();

    void onSpeakerChanged(boolean on);
}
