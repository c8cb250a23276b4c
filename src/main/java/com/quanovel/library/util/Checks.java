package com.quanovel.library.util;

/**
 * Preconditions.
 */
public final class Checks {

    private Checks() {
    }

    /**
     * Throws a NullPointerException when the value is null.
     */
    public static <T> T check(T value) {
        // Returns the value, so the check fits inline, e.g. field = check(arg).
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
