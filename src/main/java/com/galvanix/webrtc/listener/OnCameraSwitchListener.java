/*
 * Reports the user's camera choice: front, back, or camera off.
 */
package com.galvanix.webrtc.listener;

public interface OnCameraSwitchListener {

    void onSwitchCameraFront();

    void onSwitchCameraBack();

    void onDisableCamera();
}
