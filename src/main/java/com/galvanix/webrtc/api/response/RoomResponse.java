/*
 * Fields are read directly; member maps each user id in the room to a display name, as the meeting
 * flow test reads it.
 */
package com.galvanix.webrtc.api.response;

import java.util.Map;
import java.util.TreeMap;

/**
 * A room as the meeting server returns it; uid is its creator.
 */
public class RoomResponse {
    public String tag;
    public long uid;
    public String name;
    public String title;
    public String description;
    public boolean muted;
    public Map<Long, String> member = new TreeMap<>();
}
