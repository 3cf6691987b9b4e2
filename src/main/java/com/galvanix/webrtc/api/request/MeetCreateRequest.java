/*
 * Holds a new meeting's title, description and invitees, each invitee a user id mapped to a
 * display name. The TreeMap keeps ids ascending, and getMember returns the live map so callers can
 * add members in place.
 */
package com.galvanix.webrtc.api.request;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class MeetCreateRequest implements Serializable {
    private String title;
    private String description;
    private Map<Long, String> member = new TreeMap<>();

    public String getDescription() {
        return description;
    }

    public Map<Long, String> getMember() {
        return member;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMember(Map<Long, String> member) {
        this.member = member;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
