package com.alvivel.axt.utils;

import com.google.common.collect.ImmutableBiMap;

import java.util.Map;

/**
 * Converts emojis between unicode and cheat-sheet codes (":smile:"), so that text is stored with
 * codes and shown with emojis.
 */
public class EmojiMapUtil {

    private static final ImmutableBiMap<String, String> CHEAT_SHEET_TO_UNICODE = ImmutableBiMap.<String, String>builder()
            .put(":smile:", "\uD83D\uDE04")
            .put(":smiley:", "\uD83D\uDE03")
            .put(":grinning:", "\uD83D\uDE00")
            .put(":blush:", "\uD83D\uDE0A")
            .put(":wink:", "\uD83D\uDE09")
            .put(":heart_eyes:", "\uD83D\uDE0D")
            .put(":kissing_heart:", "\uD83D\uDE18")
            .put(":joy:", "\uD83D\uDE02")
            .put(":sob:", "\uD83D\uDE2D")
            .put(":cry:", "\uD83D\uDE22")
            .put(":angry:", "\uD83D\uDE20")
            .put(":scream:", "\uD83D\uDE31")
            .put(":sunglasses:", "\uD83D\uDE0E")
            .put(":thumbsup:", "\uD83D\uDC4D")
            .put(":clap:", "\uD83D\uDC4F")
            .put(":ok_hand:", "\uD83D\uDC4C")
            .put(":pray:", "\uD83D\uDE4F")
            .put(":muscle:", "\uD83D\uDCAA")
            .put(":heart:", "\u2764")
            .put(":star:", "\u2B50")
            .put(":rose:", "\uD83C\uDF39")
            .put(":tada:", "\uD83C\uDF89")
            .build();

    public static String replaceCheatSheetEmojis(String text) {
        return replace(text, CHEAT_SHEET_TO_UNICODE);
    }

    public static String replaceUnicodeEmojis(String text) {
        return replace(text, CHEAT_SHEET_TO_UNICODE.inverse());
    }

    private static String replace(String text, Map<String, String> map) {
        if (text == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            text = text.replace(entry.getKey(), entry.getValue());
        }
        return text;
    }
}
