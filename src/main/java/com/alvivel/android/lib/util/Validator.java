/*
 * Checks strings and TextView contents against regular expressions and emptiness rules. Every
 * pattern check goes through isMatches, which rejects null and needs the whole string to match.
 * The emptiness checks treat null, "" and whitespace-only text as empty. The any/all helpers
 * combine isEmpty over varargs, and the TextView overloads read and trim each view's text.
 */
package com.alvivel.android.lib.util;

import android.widget.TextView;

import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.List;

public class Validator {

    public static final String PATTERN_DIGITAL = "[0-9]+";
    public static final String PATTERN_EMAIL = "([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)";
    public static final String PATTERN_ALPHA_NUM = "[a-z0-9A-Z]+";
    public static final String PATTERN_MOBILE_PHONE = "[\\d]{11}"; // 11位数字
    /**
     * Needs at least two digits, with at most one hyphen between digits: "010-1234" and "12"
     * match, while "5" and "-12" do not.
     */
    public static final String PATTERN_PHONE_NO = "\\d+\\-?\\d+";
    public static final String PATTERN_ALPHA = "[a-zA-Z]+";

    public static boolean isMatches(String string, String pattern) {

        // String.matches anchors the pattern to the whole input, so "12a" fails PATTERN_DIGITAL.
        return string == null ? false : string.matches(pattern);
    }

    public static boolean isPhoneNo(String number) {
        return isMatches(number, PATTERN_PHONE_NO);
    }

    public static boolean isMobilePhone(String number) {
        return isMatches(number, PATTERN_MOBILE_PHONE);
    }

    public static boolean isAlphaNumber(String s) {
        return isMatches(s, PATTERN_ALPHA_NUM);
    }

    public static boolean isNumber(String s) {
        return isMatches(s, PATTERN_DIGITAL);
    }

    public static boolean isAlpha(String alpha) {
        return isMatches(alpha, PATTERN_ALPHA);
    }

    public static boolean isEmail(String email) {

        return isMatches(email, PATTERN_EMAIL);
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only input is trimmed to "" and so counts as empty.
        return isEmptyNotTrim(str != null ? str.trim() : str);
    }

    /**
     * Stops at the first non-empty string. With no arguments the result is false, so isAllEmpty()
     * called with no arguments returns true.
     */
    public static boolean hasAnyNotEmpty(String... strings) {
        boolean result = false;
        for (String str : strings) {
            if (!isEmpty(str)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * With no arguments this returns false, so isAllNotEmpty() called with no strings returns
     * true.
     */
    public static boolean hasAnyEmpty(String... strings) {
        boolean result = false;
        for (String str : strings) {
            if (isEmpty(str)) {
                result = true;
                break;
            }
        }

        return result;
    }

    public static boolean isAllNotEmpty(String... strings) {
        return !hasAnyEmpty(strings);
    }

    public static boolean isAllEmpty(String... strings) {
        return !hasAnyNotEmpty(strings);
    }

    public static boolean isEmptyNotTrim(String str) {
        return str == null || "".equals(str);
    }

    public static <T extends TextView> boolean isAllNotEmpty(final List<T> textViews) {

        // allMatch returns true for an empty list; a view whose text is only spaces fails the
        // check.
        return FluentIterable.from(textViews).allMatch(new Predicate<T>() {
            @Override
            public boolean apply(final T input) {
                return !Strings.isNullOrEmpty(input.getText().toString().trim());
            }
        });

    }

    public static <T extends TextView> boolean isAllNotEmpty(final T... textViews) {
        return isAllNotEmpty(Lists.newArrayList(textViews));
    }

    public static boolean isNotEmpty(final TextView textView) {

        return !Strings.isNullOrEmpty(textView.getText().toString().trim());
    }
}
