/*
 * Plain data holder for a meeting chat message: content, a nullable Byte format, and the sender's
 * name and uid. The uid here is a String, unlike the long uids used by RoomMessage and
 * LivekitRoom.
 */
package com.galvanix.webrtc.entity;

public class MeetingMessage {
    private String content;
    private Byte format;
    private String name;
    private String uid;

    public String getContent() {
        return content;
    }

    public Byte getFormat() {
        return format;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFormat(Byte format) {
        this.format = format;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
