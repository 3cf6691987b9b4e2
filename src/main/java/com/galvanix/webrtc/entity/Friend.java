/*
 * A contact that can be picked for a meeting; because equality rests on id alone, a selection made
 * earlier still matches a freshly loaded copy of the same person.
 */
package com.galvanix.webrtc.entity;

import java.io.Serializable;

/**
 * Friends are equal when their ids are; firstPinyin is filled in by FriendSelectorAdapter.
 */
public class Friend implements Serializable {
    public long id;
    public String name;
    public String firstPinyin;

    @Override
    public boolean equals(Object o) {
        return o instanceof Friend && ((Friend) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
