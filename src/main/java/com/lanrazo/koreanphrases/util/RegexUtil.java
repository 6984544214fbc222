/*
 * One precompiled pattern decides whether text looks like an email address.
 */
package com.lanrazo.koreanphrases.util;

import java.util.regex.Pattern;

/**
 * Input checks for the account screens.
 */
public class RegexUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
