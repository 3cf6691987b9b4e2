/*
 * Hands out one shared Retrofit client for the meeting server's REST API, with Gson converting
 * JSON bodies into the request and response classes, and sends the room-wide mute calls through
 * it. AppConfig.BASE_URL must be set before the first call, because every getService call reads
 * it.
 */
package com.galvanix.webrtc.api;

import com.galvanix.webrtc.api.response.ApiResponse;
import com.galvanix.webrtc.api.service.LivekitService;
import com.galvanix.webrtc.app.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LivekitServiceManager {
    private static LivekitService service;
    private static String serviceUrl;

    /**
     * Made on first use, and made again when the host points AppConfig.BASE_URL elsewhere.
     */
    public static synchronized LivekitService getService() {
        if (service == null || !AppConfig.BASE_URL.equals(serviceUrl)) {
            serviceUrl = AppConfig.BASE_URL;
            service = new Retrofit.Builder()
                    .baseUrl(serviceUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(LivekitService.class);
        }
        return service;
    }

    /**
     * Lifts the room's mute when on, mutes the room otherwise; the answer is not waited for.
     */
    public static void switchMicrophone(String roomTag, boolean on) {
        // Only the room tag is sent; enqueue returns at once and Retrofit runs the request on its
        // own threads.
        Call<ApiResponse<Void>> call = on ? getService().cancelRoomMuted(roomTag) : getService().setRoomMuted(roomTag);
        call.enqueue(new Callback<ApiResponse<Void>>() {
            @Override
            public void onResponse(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> response) {
            }

            @Override
            public void onFailure(Call<ApiResponse<Void>> call, Throwable t) {
            }
        });
    }
}
