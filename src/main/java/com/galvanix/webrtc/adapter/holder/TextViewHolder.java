/*
 * Wraps a row that is a lone TextView; a row of any other view type fails the cast when the holder
 * is made.
 */
package com.galvanix.webrtc.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row is the TextView itself.
 */
public class TextViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView;
    }
}
