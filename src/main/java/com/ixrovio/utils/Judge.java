package com.ixrovio.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class Judge {
    // Mainland mobile numbers: 11 digits, "1" then 3-9.
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
