/*
 * Filters edits to a text field so that only a non-negative decimal number no larger than maxValue
 * can be entered. The whole resulting text is checked, and a point may appear at most once, never
 * first, with at most one digit after it.
 */
package com.alvivel.axt.view.text;

import android.text.InputFilter;
import android.text.Spanned;

public class EditInputFilter implements InputFilter {
    public static final String EMPTY = "";
    public static final String POINT = ".";
    /**
     * Inclusive upper bound: a parsed value equal to it passes.
     */
    private int maxValue;
    public static final int PONTINT_LENGTH = 1;

    public EditInputFilter(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 判断新输入的字符合法性
        String oldtext = dest.toString();
        // Builds the text as it would read after the edit, by putting the inserted piece in place
        // of the replaced range.
        String newtext = oldtext.substring(0, dstart) + source.subSequence(start, end) + oldtext.substring(dend);
        String s;
        // An empty source is a deletion; returning null tells the framework to keep the edit
        // unchanged.
        if (EMPTY.equals(source.toString())) {
            // 删除等特殊字符，直接返回
            s = null;

        } else {
            // 限制.的输入
            if (oldtext.contains(POINT) && source.toString().equals(POINT)) {
                // Returning an empty string drops the inserted text, so a second point is refused.
                s = EMPTY;

            } else if (oldtext.length() == 0 && source.toString().equals(POINT)) {
                // A point cannot be the first character.
                s = EMPTY;

            } else {
                if (!source.toString().equals(EMPTY) && !source.toString().equals(POINT)) {

                    // Requires digits first, then an optional point and digits: "12." passes, "1a"
                    // does not.
                    Boolean isNumStr = newtext.matches("^\\d+(\\.\\d*)?$");

                    if (!isNumStr) {
                        return EMPTY;
                    }

                    // With maxValue 100 and "99" shown, typing "1" gives "991", which parses above
                    // 100 and is refused.
                    double dold = Double.parseDouble(newtext);
                    if (dold > maxValue) {
                        return EMPTY;
                    } else if (dold == maxValue && source.toString().equals(POINT)) {
                        return EMPTY;
                    }
                }


                //限制小数点位数
                if (oldtext.contains(POINT) && newtext.contains(POINT)) {
                    int index = newtext.indexOf(POINT);
                    // Digits after the point in the resulting text are limited to one while the old
                    // text has a point. "12.5" with a digit typed at the end gives two decimals and
                    // is rejected.
                    if (newtext.length() - index - 1 > PONTINT_LENGTH) {
                        return EMPTY;
                    }
                }

                // The inserted text is kept as typed.
                s = source.toString();
            }
        }
        return s;
    }

}
