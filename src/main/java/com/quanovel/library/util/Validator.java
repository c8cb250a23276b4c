package com.quanovel.library.util;

import android.text.TextUtils;

/**
 * Checks of what the user types in the account forms.
 */
public final class Validator {

    private Validator() {
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isValidPhone(String phone) {
        // String.matches must match the whole string, so only "1" followed by exactly 10 ASCII
        // digits passes; spaces or a country prefix fail.
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    /**
     * 6 to 20 visible ASCII characters (letters, digits, symbols; no spaces).
     */
    public static boolean isValidPassword(String password) {
        // 0x21 to 0x7e is '!' to '~'. This excludes space (0x20) and every non-ASCII character.
        return !TextUtils.isEmpty(password) && password.matches("[\\x21-\\x7e]{6,20}");
    }
}
