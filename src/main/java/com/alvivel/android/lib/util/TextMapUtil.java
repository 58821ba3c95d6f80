package com.alvivel.android.lib.util;

/**
 * Number to text mappings.
 */
public class TextMapUtil {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * 0 to 99 in Chinese numerals: 3 -> 三, 10 -> 十, 12 -> 十二, 20 -> 二十, 21 -> 二十一. Other
     * numbers are returned as digits.
     */
    public static String numberToChineseNumber(int number) {
        if (number < 0 || number > 99) return String.valueOf(number);
        if (number < 10) return DIGITS[number];
        int tens = number / 10, ones = number % 10;
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }
}
