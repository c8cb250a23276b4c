// Stand-in for the analytics SDK's agent (Umeng analytics; no registry serves it): times each page
// from onPageStart to onPageEnd and logs the visit.
package com.umeng.analytics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final Map<String, Long> PAGE_STARTS = new HashMap<>();

    private MobclickAgent() {
    }

    public static synchronized void onPageStart(String page) {
        PAGE_STARTS.put(page, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(String page) {
        Long start = PAGE_STARTS.remove(page);
        if (start != null) {
            Log.d("MobclickAgent", "page " + page + " " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
