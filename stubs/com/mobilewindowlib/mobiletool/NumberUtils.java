package com.mobilewindowlib.mobiletool;

import java.math.BigDecimal;

/**
 * Stand-in for the maker's library number helper (not served by any registry).
 */
public class NumberUtils {
    /** The whole part of a number written as text ("1450000000000", "12.5"); 0 when it is none. */
    public static long parseNumber(String text) {
        try {
            return new BigDecimal(text.trim()).longValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
