/*
 * Tests LivekitRoom's member merging, title fallback and joinedAt rule, and checks
 * MeetingMetadata's toString JSON by parsing it with Gson.
 */
package com.galvanix.webrtc.entity;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class LivekitRoomTest {

    @Test
    public void roomMergesMembersAndKeepsFirstJoin() {
        LivekitRoom room = new LivekitRoom();
        room.add(30, "Carol");
        room.addAll(Collections.singletonMap(10L, "Alice"));
        room.setMember(Collections.singletonMap(20L, "Bob"));
        room.add(10, "Alicia");
        room.setName("Alice's room");
        room.setJoinedAt(0);
        room.setJoinedAt(1000);
        room.setJoinedAt(2000);

        // Ids come back sorted, whatever the insertion order 30, 10, 20. setMember adds Bob
        // without dropping the others, and add replaces the name of an existing id.
        assertEquals(Arrays.asList(10L, 20L, 30L), room.getIdList());
        assertEquals("Alicia", room.getName(10));
        // With no title set, the title falls back to the name.
        assertEquals("Alice's room", room.getTitle());
        room.setTitle("Weekly");
        assertEquals("Weekly", room.getTitle());
        // After 0, 1000 and 2000, the expected 1000 shows that 0 does not count as set and that
        // later values are ignored.
        assertEquals(1000, room.getJoinedAt());
    }

    @Test
    public void metadataPrintsItsJson() {
        MeetingMetadata metadata = new MeetingMetadata();
        Map<Long, String> member = new TreeMap<>();
        member.put(7L, "Alice");
        metadata.setMember(member);
        metadata.setName("Weekly");
        metadata.setDuration(60L);

        JsonObject json = JsonParser.parseString(metadata.toString()).getAsJsonObject();
        assertEquals("Alice", json.getAsJsonObject("member").get("7").getAsString());
        assertEquals("Weekly", json.get("name").getAsString());
        assertEquals(60, json.get("duration").getAsLong());
    }
}
