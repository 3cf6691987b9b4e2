/*
 * Sets up the dialog window once, in the constructor, before it is shown. The blur flag goes on at
 * every API level, but the radius setter exists only from API level S, hence the version check.
 */
package com.galvanix.webrtc.dialog;

import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.galvanix.meeting.plugin.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet in the plug-in's own Material theme, since the host's theme may not be one, with
 * the window behind it blurred.
 */
public class BlurBottomSheetDialog extends BottomSheetDialog {
    private static final int BLUR_RADIUS = 20;

    public BlurBottomSheetDialog(Context context) {
        super(context, R.style.MeetingBottomSheetDialog);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // getAttributes hands back the window's parameters; setAttributes must be called for
            // the changed radius to reach the window.
            WindowManager.LayoutParams params = window.getAttributes();
            params.setBlurBehindRadius(BLUR_RADIUS);
            window.setAttributes(params);
        }
    }
}
