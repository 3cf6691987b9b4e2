/*
 * Bottom sheet that asks the user to quit the room or cancel. Both items close the sheet, and only
 * quit notifies the OnQuitRoomMenuListener. It takes an Activity and records it as its owner
 * activity.
 */
package com.galvanix.webrtc.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.galvanix.meeting.plugin.R;
import com.galvanix.webrtc.listener.OnQuitRoomMenuListener;

public class MeetingQuitRoomDialog extends BlurBottomSheetDialog implements View.OnClickListener {
    private OnQuitRoomMenuListener onQuitRoomMenuListener;


    public MeetingQuitRoomDialog(Activity context) {
        super(context);
        setOwnerActivity(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.layout_quit_room_dialog);
        findViewById(R.id.menu_quit).setOnClickListener(this);
        findViewById(R.id.menu_cancel).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dismiss comes first, so cancel needs no branch of its own.
        dismiss();
        if (v.getId() == R.id.menu_quit) {
            onQuitRoomMenuListener.onQuitRoomMenuClicked();
        }

    }

    public void setOnQuitRoomMenuListener(OnQuitRoomMenuListener onQuitRoomMenuListener) {
        this.onQuitRoomMenuListener = onQuitRoomMenuListener;
    }
}
