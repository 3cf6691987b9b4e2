/*
 * Finds the initial under which a friend is filed in the list.
 */
package com.galvanix.webrtc.tools;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

public class CharacterParser {

    /**
     * The upper-case initial of a name, the pinyin initial for a Chinese first character, and "#"
     * for anything else.
     */
    public static String getFirstPinYinChar(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        char first = name.charAt(0);
        // pinyin4j gives no readings for a non-Chinese character, so Latin letters pass through
        // unchanged; when a character has several readings, the first one decides.
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
        if (pinyin != null && pinyin.length > 0) {
            first = pinyin[0].charAt(0);
        }
        first = Character.toUpperCase(first);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
