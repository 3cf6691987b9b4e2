/*
 * Runs the Retrofit API against a local MeetingServer started fresh for each test. It checks a
 * whole meeting from creation to finish, failure replies for an unknown room, and that an ICE
 * candidate survives a JSON round trip. BASE_URL is pointed at the new server before getService,
 * so the manager builds a client for this server's address rather than reuse one from an earlier
 * test.
 */
package com.galvanix.webrtc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvanix.webrtc.api.request.IceRequest;
import com.galvanix.webrtc.api.request.MeetControlRequest;
import com.galvanix.webrtc.api.request.MeetCreateRequest;
import com.galvanix.webrtc.api.request.MeetInviteRequest;
import com.galvanix.webrtc.api.request.MeetMessageRequest;
import com.galvanix.webrtc.api.request.MeetRingRequest;
import com.galvanix.webrtc.api.response.ApiResponse;
import com.galvanix.webrtc.api.response.RoomResponse;
import com.galvanix.webrtc.api.service.LivekitService;
import com.galvanix.webrtc.app.AppConfig;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import livekit.org.webrtc.IceCandidate;
import meetingserver.MeetingServer;
import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class LivekitServiceTest {
    private MeetingServer server;
    private LivekitService service;

    @Before
    public void startServer() throws Exception {
        // The server is built with user 7, Alice, and the room created below reports uid 7.
        server = new MeetingServer(7, "Alice");
        AppConfig.BASE_URL = server.getBaseUrl();
        service = LivekitServiceManager.getService();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void meetingFlowReachesServer() throws Exception {
        MeetCreateRequest create = new MeetCreateRequest();
        create.setTitle("Weekly");
        create.getMember().put(8L, "Bob");
        // The reply's data is the new room's tag, which every later call uses.
        String tag = call(service.createRoom(create)).data;

        MeetInviteRequest invite = new MeetInviteRequest();
        invite.setRoomTag(tag);
        invite.getMember().put(9L, "Carol");
        call(service.invite(invite));
        MeetRingRequest ring = new MeetRingRequest();
        ring.setRoomTag(tag);
        ring.getMember().put(10L, "Dan");
        call(service.ring(ring));
        call(service.setRoomMuted(tag));
        RoomResponse room = call(service.getRoom(tag)).data;
        assertEquals("Weekly", room.title);
        assertEquals(7, room.uid);
        // Creator 7 comes first, then the created, invited and rung members: create, invite and
        // ring all add to the room.
        assertEquals(Arrays.asList(7L, 8L, 9L, 10L), Arrays.asList(room.member.keySet().toArray()));
        assertTrue(room.muted);
        call(service.cancelRoomMuted(tag));
        assertFalse(call(service.getRoom(tag)).data.muted);

        MeetControlRequest control = control(tag, 8L);
        call(service.closeMemberCamera(control));
        call(service.openMemberCamera(control));
        call(service.closeMemberAudio(control));
        ApiResponse<Void> answer = call(service.openMemberAudio(control));
        // The success reply to a Void call carries no data.
        assertTrue(answer.isEmpty());
        call(service.kickOut(control));
        assertFalse(call(service.getRoom(tag)).data.member.containsKey(8L));
        // The 404 arrives inside a successful HTTP reply, since body() is read directly after
        // execute.
        assertEquals(404, service.openMemberAudio(control).execute().body().code);

        MeetMessageRequest message = new MeetMessageRequest();
        message.setRoomTag(tag);
        message.setContent("hello");
        call(service.send(message));
        // The server records messages per room, which lets the test check delivery.
        assertEquals(Collections.singletonList("hello"), server.getMessages(tag));
        String token = call(service.createToken(tag, "Bob")).data;
        // The token is URL-safe Base64 of the tag and the user name joined by a colon.
        assertEquals(tag + ":Bob", new String(Base64.getUrlDecoder().decode(token), "UTF-8"));
        call(service.reject(tag));
        call(service.finish(tag));
        // Once finished, the room no longer exists, so reading it fails.
        assertFalse(service.getRoom(tag).execute().body().isSuccess());
    }

    @Test
    public void unknownRoomFails() throws Exception {
        // A room that never existed fails the read, the mute and the token request alike.
        assertFalse(service.getRoom("nowhere").execute().body().isSuccess());
        assertFalse(service.setRoomMuted("nowhere").execute().body().isSuccess());
        assertFalse(service.createToken("nowhere", "Bob").execute().body().isSuccess());
    }

    @Test
    public void iceCandidateSurvivesRelay() {
        IceCandidate candidate = new IceCandidate("audio", 1, "candidate:1 1 udp 2122260223 127.0.0.1 5000 typ host");
        // A Gson round trip mimics sending the candidate to the server and back.
        IceRequest request = new Gson().fromJson(new Gson().toJson(IceRequest.of(candidate)), IceRequest.class);
        IceCandidate relayed = request.ofIceCandidate();

        assertEquals(candidate.sdpMid, relayed.sdpMid);
        assertEquals(candidate.sdpMLineIndex, relayed.sdpMLineIndex);
        assertEquals(candidate.sdp, relayed.sdp);
    }

    private static MeetControlRequest control(String tag, long uid) {
        MeetControlRequest request = new MeetControlRequest();
        request.setRoomTag(tag);
        request.setUid(uid);
        return request;
    }

    /**
     * Runs the call on this thread and fails the test with the server's message unless the reply
     * reports success.
     */
    private static <T> ApiResponse<T> call(Call<ApiResponse<T>> call) throws Exception {
        ApiResponse<T> response = call.execute().body();
        assertTrue(response.message, response.isSuccess());
        return response;
    }
}
