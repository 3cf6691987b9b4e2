/*
 * Serializable pair of a user id and a room tag; uid is a boxed Long and may be null.
 */
package com.galvanix.webrtc.api.request;

import java.io.Serializable;

public class MeetControlRequest implements Serializable {
    private Long uid;
    private String roomTag;

    public String getRoomTag() {
        return roomTag;
    }

    public Long getUid() {
        return uid;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
