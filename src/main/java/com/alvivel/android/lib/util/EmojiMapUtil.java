/*
 * Keeps one fixed table of emoji-to-code pairs, filled once in the static block, and two rewrites
 * that walk it in opposite directions: replaceUnicodeEmojis turns emojis into codes and
 * replaceCheatSheetEmojis turns codes back. Only emojis listed in the table are converted.
 */
package com.alvivel.android.lib.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converts between emoji characters and their cheat-sheet codes (":smile:"), so texts are stored
 * and sent with codes and shown with emojis.
 */
public class EmojiMapUtil {
    /**
     * Insertion order is kept, so both rewrites apply the pairs in the same listed order on every
     * call.
     */
    private static final Map<String, String> CODES = new LinkedHashMap<>();

    static {
        CODES.put("\uD83D\uDE04", ":smile:");
        CODES.put("\uD83D\uDE03", ":smiley:");
        CODES.put("\uD83D\uDE0A", ":blush:");
        CODES.put("\uD83D\uDE02", ":joy:");
        CODES.put("\uD83D\uDE0D", ":heart_eyes:");
        CODES.put("\uD83D\uDE09", ":wink:");
        CODES.put("\uD83D\uDE22", ":cry:");
        CODES.put("\uD83D\uDE2D", ":sob:");
        CODES.put("\uD83D\uDE20", ":angry:");
        CODES.put("\uD83D\uDE31", ":scream:");
        CODES.put("\uD83D\uDC4D", ":+1:");
        CODES.put("\uD83D\uDC4E", ":-1:");
        CODES.put("\uD83D\uDC4F", ":clap:");
        CODES.put("\u2764", ":heart:");
        CODES.put("\uD83C\uDF39", ":rose:");
        CODES.put("\u2B50", ":star:");
    }

    /**
     * Each pass replaces every occurrence of one emoji; null comes back as null, and text with no
     * listed emoji comes back unchanged.
     */
    public static String replaceUnicodeEmojis(String text) {
        if (text == null) return null;
        for (Map.Entry<String, String> e : CODES.entrySet()) {
            text = text.replace(e.getKey(), e.getValue());
        }
        return text;
    }

    /**
     * For "nice :clap:" the code is swapped for its emoji; a code the user typed by hand is
     * converted the same way, and codes not in the table, such as ":wave:", stay as text.
     */
    public static String replaceCheatSheetEmojis(String text) {
        if (text == null) return null;
        for (Map.Entry<String, String> e : CODES.entrySet()) {
            text = text.replace(e.getValue(), e.getKey());
        }
        return text;
    }
}
