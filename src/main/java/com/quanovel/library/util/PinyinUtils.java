package com.quanovel.library.util;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Chinese characters to pinyin (without tones), through the platform's ICU transliterator where
 * the system has it (Android 10 and later); elsewhere the text is returned as it is.
 */
public final class PinyinUtils {

    /**
     * Built on first use and then shared. toPinyin is synchronized, which guards both the creation
     * and every use of this instance.
     */
    private static Transliterator transliterator;

    private PinyinUtils() {
    }

    public static synchronized String toPinyin(String text) {
        if (text == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        if (transliterator == null) {
            // "Han-Latin" gives toned pinyin and "Latin-ASCII" then strips the tone marks, e.g.
            // zhōng becomes zhong.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text);
    }
}
