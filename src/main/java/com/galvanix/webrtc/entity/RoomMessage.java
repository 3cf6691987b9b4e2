/*
 * Data holder for a message in a room: an action string, content, a nullable Byte format and the
 * sender's uid. fromUid is a primitive long, so an unset sender reads as 0 rather than null.
 */
package com.galvanix.webrtc.entity;

public class RoomMessage {
    private String action;
    private String content;
    private Byte format;
    private long fromUid;


    public String getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public Byte getFormat() {
        return format;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFormat(Byte format) {
        this.format = format;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }
}
