/*
 * Keeps the phone and incoming call states in one private preferences file, so they outlive the
 * activity that set them; BaseActivity reads the phone state to decide whether leaving the app
 * needs a notification. Writes use apply, which updates the in-memory value at once and saves to
 * disk in the background.
 */
package com.galvanix.webrtc.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Call states kept in SharedPreferences; 0 means no call.
 */
public class Global {
    private static final String PREFERENCES = "webrtc_global";
    private static final String PHONE_CALL_STATE = "phone_call_state";
    private static final String INCOMING_CALL_STATE = "incoming_call_state";

    public static int getPhoneCallState(Context context) {
        return preferences(context).getInt(PHONE_CALL_STATE, 0);
    }

    public static void setPhoneCallState(Context context, int state) {
        preferences(context).edit().putInt(PHONE_CALL_STATE, state).apply();
    }

    public static void setIncomingCallState(Context context, int state) {
        preferences(context).edit().putInt(INCOMING_CALL_STATE, state).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
