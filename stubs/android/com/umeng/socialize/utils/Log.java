// Stand-in for the share SDK's log helper (Umeng share; no registry serves it).
package com.umeng.socialize.utils;

public class Log {
    private Log() {
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
