// Stand-in for the push SDK's configuration class (XG push; no registry serves it).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static volatile boolean debug;

    private XGPushConfig() {
    }

    /** Turns the push service's own log lines on or off. */
    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }
}
