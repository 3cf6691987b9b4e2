/*
 * Serializable payload carrying a room tag and a member map keyed by user id.
 */
package com.galvanix.webrtc.api.request;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class MeetDingRequest implements Serializable {
    private String roomTag;

    /**
     * TreeMap keeps ids in ascending order, but setMember can replace it with any map.
     */
    private Map<Long, String> member = new TreeMap<>();

    public Map<Long, String> getMember() {
        return member;
    }

    public String getRoomTag() {
        return roomTag;
    }

    public void setMember(Map<Long, String> member) {
        this.member = member;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }
}
