/*
 * Bottom sheet of in-meeting actions for one LivekitRoom: room details with a tap-to-copy tag, a
 * speakerphone toggle, a microphone switch, invite and finish. The constructor wires each section
 * once. The invite, finish and speaker actions go to the LivekitRoomMenuListener, so
 * setMenuListener must be called before the user interacts. The microphone switch calls
 * LivekitServiceManager directly. The finish button and microphone item stay hidden unless the
 * room's uid equals AppConfig.CURR_UID.
 */
package com.galvanix.webrtc.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galvanix.meeting.plugin.R;
import com.galvanix.webrtc.api.LivekitServiceManager;
import com.galvanix.webrtc.app.AppConfig;
import com.galvanix.webrtc.entity.LivekitRoom;
import com.galvanix.webrtc.listener.LivekitRoomMenuListener;
import com.galvanix.webrtc.tools.AppTools;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Objects;

public class MeetingMoreMenuDialog extends BlurBottomSheetDialog implements View.OnClickListener, MaterialButtonToggleGroup.OnButtonCheckedListener, CompoundButton.OnCheckedChangeListener {

    private final LivekitRoom meeting;
    private LivekitRoomMenuListener menuListener;

    public MeetingMoreMenuDialog(Context context, LivekitRoom meeting) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_meeting_room_menu);
        this.meeting = meeting;
        initRoomDetailed();
        initAudioMode();
        initMicrophoneSwitch();
        initAddMemberItem();
        initFinishButton();
    }


    private void initAddMemberItem() {
        // The listener runs before dismiss, so it is invoked while the sheet is still showing.
        findViewById(R.id.add_member_button).setOnClickListener(view -> {
            menuListener.onInviteMemberClicked();
            dismiss();
        });
    }

    private void initFinishButton() {
        Button finishMenuBtn = findViewById(R.id.finish_button);
        // When the room's uid differs from AppConfig.CURR_UID, the button is hidden and never gets
        // a click handler.
        if (!Objects.equals(meeting.getUid(), AppConfig.CURR_UID)) {
            finishMenuBtn.setVisibility(View.GONE);
            return;
        }
        finishMenuBtn.setOnClickListener(view -> {
            menuListener.onFinishMeetingClicked();
            dismiss();
        });
    }

    private void initMicrophoneSwitch() {

        if (!Objects.equals(meeting.getUid(), AppConfig.CURR_UID)) {
            findViewById(R.id.item_switch_microphone).setVisibility(View.GONE);
            return;
        }

        SwitchMaterial microphoneSwitch = findViewById(R.id.switch_microphone);
        microphoneSwitch.setOnCheckedChangeListener(this);
    }

    private void initAudioMode() {
        MaterialButtonToggleGroup audioOutputGroup = findViewById(R.id.speakerphoneToggleButton);
        // Single selection with selection required keeps exactly one of the two toggles checked.
        // The off toggle is checked before the listener is added, so this initial state sends no
        // onSpeakerChanged call.
        audioOutputGroup.setSingleSelection(true);
        audioOutputGroup.setSelectionRequired(true);
        audioOutputGroup.check(R.id.toggle_speakerphone_off);
        audioOutputGroup.addOnButtonCheckedListener(this);
    }

    private void initRoomDetailed() {
        ((TextView) findViewById(R.id.room_tag)).setText(meeting.getTag());
        ((TextView) findViewById(R.id.creator)).setText(meeting.getName());
        // The description view is shown only when there is text; otherwise it keeps the visibility
        // set in the layout.
        if (!TextUtils.isEmpty(meeting.getDescription())) {
            findViewById(R.id.description).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.description)).setText(meeting.getDescription());
        }
        findViewById(R.id.item_room_tag).setOnClickListener(view -> {
            TextView roomTagView = findViewById(R.id.room_tag);
            AppTools.copy(view.getContext(), roomTagView);
        });
    }

    @Override
    public void onClick(View view) {

    }

    public void setMenuListener(LivekitRoomMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // Moving between toggles fires once for the button being unchecked and once for the one
        // being checked. Only the checked call is forwarded, so the listener sees each change
        // once.
        if (!isChecked) {
            return;
        }
        boolean on = checkedId == R.id.toggle_speakerphone_on;
        menuListener.onSpeakerChanged(on);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The switch state is passed inverted: a checked switch sends false, and an unchecked one
        // sends true.
        LivekitServiceManager.switchMicrophone(meeting.getTag(), !checked);
    }

}
