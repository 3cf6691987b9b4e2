/*
 * load sets the placeholder and records the URL on the calling thread, a pool worker decodes the
 * stream, and post hands the bitmap back to the UI thread. Any address java.net.URL can open
 * works, and the tests use file URLs.
 */
package com.galvanix.webrtc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a placeholder at once, then the image fetched from a URL off the main thread. A failed
 * fetch keeps the placeholder.
 */
public class WebImageView extends ImageView {
    /**
     * The pool is shared by all instances, so at most two fetches run at once and the rest wait in
     * its queue.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    /**
     * The latest URL; a recycled row may be bound again before an older fetch ends.
     */
    private String url;

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String url, int placeholderRes) {
        this.url = url;
        setImageResource(placeholderRes);
        LOADER.execute(() -> {
            Bitmap bitmap;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return;
            }
            // A stream that cannot be decoded, such as a non-image file, yields null and is
            // dropped just like an I/O error.
            if (bitmap != null) {
                post(() -> {
                    if (url.equals(this.url)) {
                        setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
