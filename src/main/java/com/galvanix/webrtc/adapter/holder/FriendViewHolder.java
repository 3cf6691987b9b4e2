/*
 * Holds the avatar, name and check box of one friend row; they are looked up once when the row is
 * made, so binding a recycled row needs no further view lookups.
 */
package com.galvanix.webrtc.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.meeting.plugin.R;
import com.galvanix.webrtc.widget.WebImageView;

public class FriendViewHolder extends RecyclerView.ViewHolder {
    public final WebImageView icon;
    public final TextView name;
    public final CheckBox checkBox;

    public FriendViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.icon);
        name = itemView.findViewById(R.id.name);
        checkBox = itemView.findViewById(R.id.checkBox);
    }
}
