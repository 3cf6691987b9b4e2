/*
 * Shows a friend list for picking, optionally split into sections headed by each name's first
 * pinyin letter. onDataSetChanged rebuilds a flat list that mixes Character headers with Friend
 * rows, and the view type, holder and binding all follow each element's class. Ticking a box adds
 * the friend to the selection and asks the listener, which may veto it. In single mode the box is
 * hidden and a row tap reports the friend directly. The listener must be set before any row is
 * tapped or ticked.
 */
package com.galvanix.webrtc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.meeting.plugin.R;
import com.galvanix.webrtc.adapter.comparator.NameAscComparator;
import com.galvanix.webrtc.adapter.holder.FriendViewHolder;
import com.galvanix.webrtc.adapter.holder.TextViewHolder;
import com.galvanix.webrtc.app.App;
import com.galvanix.webrtc.entity.Friend;
import com.galvanix.webrtc.listener.OnContactHandleListener;
import com.galvanix.webrtc.tools.AppTools;
import com.galvanix.webrtc.tools.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendSelectorAdapter extends RecyclerView.Adapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final int TYPE_CHAR = 1;
    private static final int TYPE_CONTACTS = 2;
    /**
     * Search text highlighted inside names; replaced on each rebuild.
     */
    private String keyword;

    /**
     * Flat row list: Character headers and Friend rows in display order.
     */
    private final ArrayList<Object> contentList = new ArrayList<>();
    /**
     * Survives rebuilds; each bound checkbox is ticked when this list contains an equal Friend.
     */
    private final ArrayList<Friend> selectedList = new ArrayList<>();
    private OnContactHandleListener onContactHandleListener;
    private boolean charVisible = true;
    private boolean singleMode = false;

    /**
     * Appends without a duplicate check and without notifying the listener.
     */
    public void addSelected(Friend friend) {
        selectedList.add(friend);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_CHAR) {
            return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_contact_char, parent, false));
        } else {
            return new FriendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_selector, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FriendViewHolder) {

            FriendViewHolder friendViewHolder = ((FriendViewHolder) holder);
            Friend friend = (Friend) contentList.get(position);
            friendViewHolder.icon.load(App.getLogo(friend.id), R.drawable.icon_def_head);
            friendViewHolder.name.setText(AppTools.highlight(friend.name, keyword));

            holder.itemView.setOnClickListener(this);

            // The listener is removed first so that setting the state of a recycled box does not
            // fire onCheckedChanged and alter the selection.
            friendViewHolder.checkBox.setOnCheckedChangeListener(null);
            friendViewHolder.checkBox.setChecked(selectedList.contains(friend));
            friendViewHolder.checkBox.setOnCheckedChangeListener(this);
            // onClick and onCheckedChanged read the friend back from this tag.
            friendViewHolder.checkBox.setTag(friend);

            if (singleMode) {
                friendViewHolder.checkBox.setVisibility(View.INVISIBLE);
            }

        }
        // Header rows are bound only when the element is a Character.
        if (holder instanceof TextViewHolder && contentList.get(position) instanceof Character) {

            TextViewHolder textViewHolder = ((TextViewHolder) holder);
            String value = contentList.get(position).toString();
            textViewHolder.textView.setText(value);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Any element that is not a Friend is treated as a header.
        if (contentList.get(position) instanceof Friend) {
            return TYPE_CONTACTS;
        } else {
            return TYPE_CHAR;
        }
    }


    public void onDataSetChanged(List<Friend> from, String keyword) {
        contentList.clear();
        // The keyword is stored before rows are rebuilt so the next binding highlights with it.
        this.keyword = keyword;
        buildContentList(from);
        super.notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedList.size();
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    public boolean isEmpty() {
        return contentList.isEmpty();
    }

    @Override
    public void onClick(View v) {
        // In multi mode, toggling the box runs onCheckedChanged, so row taps and box taps update
        // the selection the same way.
        CheckBox checkBox = v.findViewById(R.id.checkBox);
        if (singleMode) {
            Friend friend = (Friend) checkBox.getTag();
            onContactHandleListener.onContactClicked(friend);
        } else {
            checkBox.setChecked(!checkBox.isChecked());
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Friend friend = (Friend) buttonView.getTag();
        if (isChecked) {
            selectedList.add(friend);
            // The friend is added first and the listener may veto it. CompoundButton does not call
            // this listener again while it is still dispatching, so setChecked(false) only unticks
            // the box and the friend is removed here, without onContactCanceled.
            if (!onContactHandleListener.onContactSelected(friend)) {
                buttonView.setChecked(false);
                selectedList.remove(friend);
            }

        } else {
            selectedList.remove(friend);
            onContactHandleListener.onContactCanceled(friend);
        }


    }

    private void buildContentList(List<Friend> list) {
        for (Friend contact : list) {
            // Each friend's first pinyin is set before sorting, and the headers are built from it.
            contact.firstPinyin = CharacterParser.getFirstPinYinChar(contact.name);
        }
        // Sorts the caller's list in place.
        Collections.sort(list, new NameAscComparator());

        // Without headers the rows are just the sorted friends.
        if (!charVisible) {
            contentList.addAll(list);
            return;
        }

        // A header is inserted the first time its letter appears; e.g. sorted friends with letters
        // A, A, B give [A, f1, f2, B, f3].
        for (Friend contact : list) {
            Character firstChar = contact.firstPinyin.charAt(0);
            if (!contentList.contains(firstChar)) {
                contentList.add(firstChar);
            }
            contentList.add(contact);
        }
    }

    public int getPositionForSection(char sectionIndex) {
        // The char is boxed to Character, so it matches header elements; returns -1 when no friend
        // starts with that letter.
        return contentList.indexOf(sectionIndex);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<Friend> getSelectedList() {
        // Returns the live list, so callers' changes alter the selection.
        return selectedList;
    }

    public void setCharVisible(boolean charVisible) {
        // Takes effect on the next onDataSetChanged.
        this.charVisible = charVisible;
    }

    public void setOnContactHandleListener(OnContactHandleListener onContactHandleListener) {
        this.onContactHandleListener = onContactHandleListener;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }
}
