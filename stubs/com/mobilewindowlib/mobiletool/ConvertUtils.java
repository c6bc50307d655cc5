package com.mobilewindowlib.mobiletool;

/**
 * Stand-in for the maker's library conversion helper (not served by any registry); the parsing
 * is NumberUtils'.
 */
public class ConvertUtils {
    public static long toLong(String text) {
        return NumberUtils.parseNumber(text);
    }
}
