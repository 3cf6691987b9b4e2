/*
 * Sorts friends by their stored initial and, within one initial, by name, so each letter's friends
 * stay together.
 */
package com.galvanix.webrtc.adapter.comparator;

import com.galvanix.webrtc.entity.Friend;

import java.util.Comparator;

/**
 * Orders by initial, then by name.
 */
public class NameAscComparator implements Comparator<Friend> {

    @Override
    public int compare(Friend a, Friend b) {
        int result = a.firstPinyin.compareTo(b.firstPinyin);
        return result != 0 ? result : a.name.compareTo(b.name);
    }
}
