package com.alvivel.axt.im.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

/**
 * Emoji of chat texts. They travel as Unicode (EmojiMapUtil turns cheat-sheet codes into Unicode
 * before sending), so the platform font draws them; each one is drawn at the given height.
 */
public class FaceConversionUtil {

    /**
     * A null text gives an empty one.
     */
    public static SpannableString replaceEmoji(Context context, String text, int width, int height) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        for (int i = 0; i < spannable.length(); ) {
            int codePoint = Character.codePointAt(spannable, i);
            int next = i + Character.charCount(codePoint);
            if (Character.getType(codePoint) == Character.OTHER_SYMBOL || Character.isSurrogate(spannable.charAt(i))) {
                spannable.setSpan(new AbsoluteSizeSpan(height), i, next, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = next;
        }
        return spannable;
    }
}
