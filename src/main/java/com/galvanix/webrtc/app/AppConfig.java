/*
 * Plain static fields shared by the whole process; LivekitServiceManager and App read BASE_URL on
 * every call, so a change takes effect on the next request.
 */
package com.galvanix.webrtc.app;

import android.app.Application;

/**
 * Settings that the host app sets; APPLICATION is set by WebrtcHookProxy at start.
 */
public class AppConfig {
    public static Application APPLICATION;

    /**
     * The signed-in user's id, null while nobody is signed in.
     */
    public static Long CURR_UID;

    /**
     * The meeting server's base URL, ending with a slash.
     */
    public static String BASE_URL;
}
