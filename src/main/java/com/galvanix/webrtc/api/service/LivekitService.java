/*
 * Declares the meeting backend's HTTP endpoints as a Retrofit interface, and every reply is typed
 * as an ApiResponse wrapper. Each method only builds a Call, which sends nothing until the caller
 * executes or enqueues it. Calls that carry just a room tag send it as a form field or query
 * parameter. The richer requests are sent as bodies through whatever converter the Retrofit
 * instance is built with.
 */
package com.galvanix.webrtc.api.service;

import com.galvanix.webrtc.api.request.MeetControlRequest;
import com.galvanix.webrtc.api.request.MeetCreateRequest;
import com.galvanix.webrtc.api.request.MeetInviteRequest;
import com.galvanix.webrtc.api.request.MeetMessageRequest;
import com.galvanix.webrtc.api.request.MeetRingRequest;
import com.galvanix.webrtc.api.response.ApiResponse;
import com.galvanix.webrtc.api.response.RoomResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LivekitService {

    /**
     * Both values go in the query string, and the reply's payload is the token as a String.
     */
    @GET("livekit/meeting/token")
    Call<ApiResponse<String>> createToken(@Query("roomTag") String roomTag, @Query("name") String userName);

    @POST("livekit/meeting/create")
    Call<ApiResponse<String>> createRoom(@Body MeetCreateRequest form);

    @FormUrlEncoded
    @POST("livekit/meeting/reject")
    Call<ApiResponse<Void>> reject(@Field("roomTag") String roomTag);

    @POST("livekit/meeting/invite")
    Call<ApiResponse<Void>> invite(@Body MeetInviteRequest form);

    /**
     * Room mute is switched on by a form-encoded POST and off by a DELETE on the same path with a
     * query parameter. Retrofit only allows form encoding on requests that have a body.
     */
    @FormUrlEncoded
    @POST("livekit/meeting/room/mute")
    Call<ApiResponse<Void>> setRoomMuted(@Field("roomTag") String roomTag);

    @DELETE("livekit/meeting/room/mute")
    Call<ApiResponse<Void>> cancelRoomMuted(@Query("roomTag") String roomTag);

    /**
     * The four member camera and audio endpoints, and kickOut, all take the same
     * MeetControlRequest body and differ only by path.
     */
    @POST("livekit/meeting/member/camera-off")
    Call<ApiResponse<Void>> closeMemberCamera(@Body MeetControlRequest request);

    @POST("livekit/meeting/member/camera-on")
    Call<ApiResponse<Void>> openMemberCamera(@Body MeetControlRequest request);

    @POST("livekit/meeting/member/audio-off")
    Call<ApiResponse<Void>> closeMemberAudio(@Body MeetControlRequest request);

    @POST("livekit/meeting/member/audio-on")
    Call<ApiResponse<Void>> openMemberAudio(@Body MeetControlRequest request);

    @GET("livekit/meeting/room")
    Call<ApiResponse<RoomResponse>> getRoom(@Query("roomTag") String roomTag);

    @POST("livekit/meeting/ring")
    Call<ApiResponse<Void>> ring(@Body MeetRingRequest request);

    @POST("livekit/meeting/message")
    Call<ApiResponse<Void>> send(@Body MeetMessageRequest request);

    @FormUrlEncoded
    @POST("livekit/meeting/finish")
    Call<ApiResponse<Void>> finish(@Field("roomTag") String roomTag);

    @POST("livekit/meeting/kick-out")
    Call<ApiResponse<Void>> kickOut(@Body MeetControlRequest request);
}
