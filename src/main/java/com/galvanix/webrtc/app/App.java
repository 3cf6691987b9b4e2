/*
 * Builds server URLs by appending paths to AppConfig.BASE_URL, which is read at call time.
 */
package com.galvanix.webrtc.app;

public class App {

    /**
     * The avatar of a user, served by the meeting server.
     */
    public static String getLogo(long uid) {
        return AppConfig.BASE_URL + "user/logo/" + uid;
    }
}
