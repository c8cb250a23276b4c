package com.quanovel.library;

import android.support.annotation.NonNull;
import android.util.Log;

/**
 * A simple log utility with {@link android.util.Log} system.
 * <p>Note: Only debug method available.
 * </p>
 */
public class Logger {

    /**
     * Every message uses this one tag, so all app logs can be filtered together.
     */
    private static final String TAG = "=====com.dajian=====";

    /**
     * Constant switch; with true every debug call reaches Log.d.
     */
    private static final boolean ENABLED = true;

    private Logger() {
    }

    /**
     * Send a {@link android.util.Log#DEBUG} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void debug(@NonNull String msg) {
        if (ENABLED) {
            Log.d(TAG, msg);
        }
    }

}
