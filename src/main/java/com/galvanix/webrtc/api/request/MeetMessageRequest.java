/*
 * Serializable payload carrying message content for the room named by roomTag.
 */
package com.galvanix.webrtc.api.request;

import java.io.Serializable;

public class MeetMessageRequest implements Serializable {

    private String content;
    private String roomTag;

    public String getContent() {
        return content;
    }

    public String getRoomTag() {
        return roomTag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }
}
