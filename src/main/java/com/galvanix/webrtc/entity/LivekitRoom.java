/*
 * Holds one meeting room's state: identity fields, title and description, local camera and
 * microphone flags, connection state, join time and a map of member uids to names. The member map
 * is created once and never replaced. setMember, add, addAll and remove all edit it in place.
 */
package com.galvanix.webrtc.entity;

import io.livekit.android.room.Room;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LivekitRoom implements Serializable {
    /**
     * TreeMap keeps uids in ascending order, so getIdList lists members sorted by uid; adding 42
     * and then 7 yields [7, 42].
     */
    private final Map<Long, String> member = new TreeMap<>();
    private long uid;
    private String name;
    private String tag;

    private String title;
    private boolean muted;
    private String description;

    private boolean localCameraOn;
    private boolean localMicrophoneOn;
    private Room.State state;
    private long joinedAt;


    public String getName(long uid) {
        return member.get(uid);
    }

    public List<Long> getIdList() {
        // Builds a new list from the keys, so changing the list does not change the members.
        return new LinkedList<>(member.keySet());
    }

    /**
     * Merges into the existing map rather than replacing it, so uids not in the argument remain.
     */
    public void setMember(Map<Long, String> member) {
        this.member.putAll(member);
    }

    public void add(long uid, String name) {
        this.member.put(uid, name);
    }

    public void addAll(Map<Long, String> member) {
        this.member.putAll(member);
    }

    public void remove(long uid) {
        this.member.remove(uid);
    }

    public String getDescription() {
        return description;
    }

    public String getExactTitle() {
        return title;
    }

    public long getJoinedAt() {
        return joinedAt;
    }

    /**
     * Returns the live map itself, so callers can change the members directly.
     */
    public Map<Long, String> getMember() {
        return member;
    }

    public String getName() {
        return name;
    }

    public Room.State getState() {
        return state;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Falls back to the room name when no title is set. getExactTitle returns the raw value, which
     * may be null.
     */
    public String getTitle() {
        return title == null ? this.name : title;
    }

    public long getUid() {
        return uid;
    }

    public boolean isLocalCameraOn() {
        return localCameraOn;
    }

    public boolean isLocalMicrophoneOn() {
        return localMicrophoneOn;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setJoinedAt(long joinedAt) {
        // Only the first non-zero time is kept: from 0, setJoinedAt(1000) stores 1000, and a later
        // setJoinedAt(2000) is ignored.
        if (this.joinedAt == 0) {
            this.joinedAt = joinedAt;
        }

    }

    public void setLocalCameraOn(boolean localCameraOn) {
        this.localCameraOn = localCameraOn;
    }

    public void setLocalMicrophoneOn(boolean localMicrophoneOn) {
        this.localMicrophoneOn = localMicrophoneOn;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(Room.State state) {
        this.state = state;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
