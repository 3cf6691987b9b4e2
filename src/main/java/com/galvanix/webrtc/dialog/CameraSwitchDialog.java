/*
 * Bottom sheet that lets the user pick the front camera, the back camera or no camera, with a
 * check marker beside the current choice. Taps go through onClick, which closes the sheet and then
 * runs the matching handler. A handler does nothing if its mode is already current; otherwise it
 * moves the marker and notifies the OnCameraSwitchListener. The public switch methods set the mode
 * and marker without notifying the listener, and the is-mode queries read the same field.
 */
package com.galvanix.webrtc.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;

import com.galvanix.meeting.plugin.R;
import com.galvanix.webrtc.listener.OnCameraSwitchListener;

public class CameraSwitchDialog extends BlurBottomSheetDialog implements View.OnClickListener {
    /**
     * Values held in currentMode. They are only compared with each other and are never passed to
     * the listener.
     */
    private static final int MODE_FRONT = 0;
    private static final int MODE_BACKEND = 1;
    private static final int MODE_DISABLE = 2;

    private OnCameraSwitchListener onCameraSwitchListener;

    private final View frontMarker;
    private final View backendMarker;
    private final View disableMarker;

    /**
     * Starts as disabled, so a first tap on the disable item changes nothing and sends no
     * callback.
     */
    private int currentMode = MODE_DISABLE;

    public CameraSwitchDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_meeting_camera_switch);
        frontMarker = findViewById(R.id.icon_front_checked);
        backendMarker = findViewById(R.id.icon_backend_checked);
        disableMarker = findViewById(R.id.icon_disable_checked);

        findViewById(R.id.menu_front).setOnClickListener(this);
        findViewById(R.id.menu_backend).setOnClickListener(this);
        findViewById(R.id.menu_disable).setOnClickListener(this);

    }

    private void onFrontClicked() {
        if (this.currentMode == MODE_FRONT) {
            return;
        }

        this.currentMode = MODE_FRONT;
        frontMarker.setVisibility(View.VISIBLE);
        backendMarker.setVisibility(View.GONE);
        disableMarker.setVisibility(View.GONE);
        // The listener is called after the state and markers change, so isFrontMode already
        // returns true inside the callback.
        onCameraSwitchListener.onSwitchCameraFront();
    }


    private void onBackendClicked() {
        if (this.currentMode == MODE_BACKEND) {
            return;
        }
        this.currentMode = MODE_BACKEND;
        backendMarker.setVisibility(View.VISIBLE);
        frontMarker.setVisibility(View.GONE);
        disableMarker.setVisibility(View.GONE);
        onCameraSwitchListener.onSwitchCameraBack();
    }

    private void onDisableClicked() {
        if (this.currentMode == MODE_DISABLE) {
            return;
        }
        this.currentMode = MODE_DISABLE;
        disableMarker.setVisibility(View.VISIBLE);
        backendMarker.setVisibility(View.GONE);
        frontMarker.setVisibility(View.GONE);

        onCameraSwitchListener.onDisableCamera();
    }

    /**
     * Sets the mode and markers without calling the listener. Afterwards a tap on the front item
     * is ignored because the mode already matches.
     */
    public void switchFrontMode() {
        this.currentMode = MODE_FRONT;
        frontMarker.setVisibility(View.VISIBLE);
        backendMarker.setVisibility(View.GONE);
        disableMarker.setVisibility(View.GONE);
    }

    public void switchDisableMode() {
        this.currentMode = MODE_DISABLE;
        frontMarker.setVisibility(View.GONE);
        backendMarker.setVisibility(View.GONE);
        disableMarker.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Dismiss runs before the handler, so the sheet closes on every tap, even one on the
        // already-selected item that the handler ignores.
        dismiss();
        if (v.getId() == R.id.menu_front) {
            onFrontClicked();

        } else if (v.getId() == R.id.menu_backend) {
            onBackendClicked();
        } else if (v.getId() == R.id.menu_disable) {
            onDisableClicked();
        }
    }

    public boolean isBackMode() {
        return currentMode == MODE_BACKEND;
    }

    public boolean isDisableMode() {
        return currentMode == MODE_DISABLE;
    }

    public boolean isFrontMode() {
        return currentMode == MODE_FRONT;
    }


    public void setOnCameraSwitchListener(OnCameraSwitchListener onCameraSwitchListener) {
        this.onCameraSwitchListener = onCameraSwitchListener;
    }
}
