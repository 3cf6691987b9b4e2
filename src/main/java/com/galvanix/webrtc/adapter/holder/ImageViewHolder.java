/*
 * Wraps a row view for a RecyclerView adapter; the cast when the holder is made fails at once if
 * the row is any other view type.
 */
package com.galvanix.webrtc.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.webrtc.widget.WebImageView;

/**
 * The row is the WebImageView itself.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {
    public final WebImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
        imageView = (WebImageView) itemView;
    }
}
