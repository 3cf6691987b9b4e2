/*
 * Data holder for meeting details: a uid-to-name member map, a duration, a join time and a name,
 * all nullable boxed or reference values. toString serializes the object through
 * AppTools.toJSONString.
 */
package com.galvanix.webrtc.entity;

import com.galvanix.webrtc.tools.AppTools;

import java.util.Collections;
import java.util.Map;

public class MeetingMetadata {

    private Map<Long, String> member;
    private Long duration;

    private Long joinedAt;

    private String name;

    public Map<Long, String> getMember() {
        // Never returns null, since an unset map reads as an empty map that cannot be modified.
        return member == null ? Collections.emptyMap() : member;
    }

    @Override
    public String toString() {
        return AppTools.toJSONString(this);
    }

    public Long getDuration() {
        return duration;
    }

    public Long getJoinedAt() {
        return joinedAt;
    }

    public String getName() {
        return name;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setJoinedAt(Long joinedAt) {
        this.joinedAt = joinedAt;
    }

    public void setMember(Map<Long, String> member) {
        this.member = member;
    }

    public void setName(String name) {
        this.name = name;
    }
}
