/*
 * Shows avatars of chosen friends and passes each tap to the listener with the tapped Friend.
 * Callers keep it in step through add and remove, which notify single-item changes, or addAll for
 * a batch.
 */
package com.galvanix.webrtc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.meeting.plugin.R;
import com.galvanix.webrtc.adapter.holder.ImageViewHolder;
import com.galvanix.webrtc.app.App;
import com.galvanix.webrtc.entity.Friend;
import com.galvanix.webrtc.listener.OnItemClickedListener;

import java.util.ArrayList;
import java.util.List;

public class SelectedFriendAdapter extends RecyclerView.Adapter<ImageViewHolder> implements View.OnClickListener {

    private OnItemClickedListener<Friend> onItemClickedListener;
    private final List<Friend> memberList = new ArrayList<>();

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_friend_logo, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {

        Friend friend = memberList.get(position);
        // onClick reads the friend back from this tag.
        holder.itemView.setTag(friend);
        holder.itemView.setOnClickListener(this);
        holder.imageView.load(App.getLogo(friend.id),R.drawable.icon_def_head);

    }

    public void addAll(List<Friend> contacts) {
        // Skips only when the lists are equal element by element; otherwise it appends, e.g. [a]
        // plus [a, b] gives [a, a, b].
        if (memberList.equals(contacts)) return;

        memberList.addAll(contacts);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return memberList.size();
    }

    @Override
    public void onClick(View v) {
        onItemClickedListener.onItemClicked((Friend) v.getTag(), v);
    }

    public void add(Friend friend) {
        memberList.add(friend);
        // The new friend is at the last index.
        notifyItemInserted(memberList.size() - 1);
    }

    public void remove(Friend friend) {
        // Only the first equal entry is removed; an absent friend is ignored.
        int index = memberList.indexOf(friend);
        if (index >= 0) {
            memberList.remove(index);
            notifyItemRemoved(index);

        }

    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    public void setOnItemClickedListener(OnItemClickedListener<Friend> onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }
}
