package com.alvivel.axt.utils;

/**
 * The app's name for the library's emoji conversion (unicode emojis and cheat-sheet codes).
 */
public class EmojiMapUtil extends com.alvivel.android.lib.util.EmojiMapUtil {
}
