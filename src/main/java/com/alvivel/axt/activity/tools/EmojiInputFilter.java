/*
 * Input filter that runs typed or pasted text through EmojiUtil.filterEmoji and logs the input at
 * debug level. The returned sequence is what the EditText inserts in place of the typed text.
 */
package com.alvivel.axt.activity.tools;

import android.text.InputFilter;
import android.text.Spanned;

import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.utils.EmojiUtil;

import org.apache.commons.lang3.StringUtils;

public class EmojiInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        if (EmojiUtil.containsEmoji(source)) {
            LogUtil.d(StringUtils.join("~~~~input is emoji: " + source));
        }
        CharSequence charSequence = EmojiUtil.filterEmoji(source);
        LogUtil.d(StringUtils.join("~~~~input: " + source));
        return charSequence;
    }


}
