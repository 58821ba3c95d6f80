/*
 * Detects and strips the characters of a CharSequence that isEmojiCharacter classifies as emoji,
 * testing one UTF-16 char at a time.
 */
package com.alvivel.axt.utils;

import org.apache.commons.lang3.StringUtils;

public class EmojiUtil {

    /**
     * Returns true at the first matching char. Null or empty input gives false.
     */
    static public boolean containsEmoji(CharSequence source) {
        if (StringUtils.isEmpty(source)) {
            return false;
        }

        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                //判断到了这里表明，确认有表情字符
                return true;
            }
        }

        return false;
    }

    /**
     * 过滤emoji表情
     */
    static public CharSequence filterEmoji(CharSequence source) {

        if (!containsEmoji(source)) {
            return source;//如果不包含，直接返回
        }
        //到这里铁定包含
        StringBuilder buf = null;

        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (!isEmojiCharacter(codePoint)) {
                if (buf == null) {
                    buf = new StringBuilder(source.length());
                }

                buf.append(codePoint);
            }
        }

        // buf stays null only when every char matched, which gives an empty string.
        if (buf == null) {
            return "";
        } else {
            return buf.toString();
        }

    }

    /**
     * The first clause matches values below 0x10000 outside the ranges 0x20–0xD7FF and
     * 0xE000–0xFFFD, except 0, tab, LF and CR. The remaining clauses list symbol code points and
     * ranges. Values above 0xFFFF can only arrive from int callers.
     */
    static public boolean isEmojiCharacter(int codePoint) {
        return ((codePoint != 0x0) &&
                (codePoint != 0x9) &&
                (codePoint != 0xA) &&
                (codePoint != 0xD) &&
                ((codePoint < 0x20) || (codePoint > 0xD7FF)) &&
                ((codePoint < 0xE000) || (codePoint > 0xFFFD)) &&
                (codePoint < 0x10000)) ||
                codePoint == 0xa9 ||
                codePoint == 0xae ||
                codePoint == 0x2122 ||
                codePoint == 0x3030 ||
                (codePoint >= 0x25b6 && codePoint <= 0x27bf) ||
                codePoint == 0x2328 ||
                (codePoint >= 0x23e9 && codePoint <= 0x23fa) ||
                (codePoint >= 0x1f000 && codePoint <= 0x1ffff) ||
                (codePoint >= 0x2702 && codePoint <= 0x27b0) ||
                (codePoint >= 0x1f601 && codePoint <= 0x1f64f);
    }
}
