package com.mobilewindowcenter.util;

/**
 * Stand-in for the theme centre's phone helper (not served by any registry): the code of the
 * carrier a mainland mobile number belongs to, by its first three digits. China Unicom numbers
 * and anything else get DEFAULT_CODE, China Mobile SECOND_CODE, China Telecom THIRD_CODE.
 */
public class PhoneEncoder {
    public static String DEFAULT_CODE = "unicom";
    public static String SECOND_CODE = "mobile";
    public static String THIRD_CODE = "telecom";

    private static final String MOBILE = "134 135 136 137 138 139 147 150 151 152 157 158 159 178 182 183 184 187 188";
    private static final String TELECOM = "133 153 177 180 181 189";

    public static String encode(String phone) {
        String number = phone == null ? "" : phone.trim();
        if (number.length() != 11 || !number.matches("1\\d+")) {
            return DEFAULT_CODE;
        }
        String prefix = number.substring(0, 3);
        return MOBILE.contains(prefix) ? SECOND_CODE : TELECOM.contains(prefix) ? THIRD_CODE : DEFAULT_CODE;
    }
}
