/*
 * Small helpers: colouring search hits in text, copying a view's text to the clipboard, and JSON
 * serialisation through one shared Gson, which is thread-safe and so is reused rather than
 * rebuilt.
 */
package com.galvanix.webrtc.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

public class AppTools {
    private static final int HIGHLIGHT_COLOR = 0xFF1E88E5;
    private static final Gson GSON = new Gson();

    /**
     * Colours each match of keyword; the text is returned unchanged when keyword is empty.
     */
    public static CharSequence highlight(String text, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }
        // A SpannableString comes back even when nothing matches, so callers may cast the result
        // to Spanned whenever keyword is non-empty.
        SpannableString spannable = new SpannableString(text);
        // The search resumes after the end of each hit, so hits never overlap: in "lili" with "li"
        // they start at 0 and 2, giving two spans. Matching is case-sensitive.
        for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static void copy(Context context, TextView textView) {
        ClipboardManager clipboard = ContextCompat.getSystemService(context, ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, textView.getText()));
    }

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }
}
