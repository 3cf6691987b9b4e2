/*
 * A single callback for the quit-room menu entry.
 */
package com.galvanix.webrtc.listener;

public interface OnQuitRoomMenuListener {

    void onQuitRoomMenuClicked();
}
