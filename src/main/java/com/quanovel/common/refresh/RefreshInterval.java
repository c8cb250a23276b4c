/*
 * Refresh-rate choices, each with a label string resource and a period kept in milliseconds
 * (seconds × 1000, so FIFTEEN_SECONDS holds 15000). The two-argument constructor sets selectable
 * to false, so only NONE, IMMEDIATELY and FIVE_SECONDS are selectable.
 */
package com.quanovel.common.refresh;

import android.support.annotation.StringRes;

import com.quanovel.common.R;

public enum RefreshInterval {
    NONE(R.string.refresh_no, 0, true),
    IMMEDIATELY(R.string.refresh_immediately, 1, true),
    FIVE_SECONDS(R.string.refresh_5s, 5, true),
    FIFTEEN_SECONDS(R.string.refresh_15s, 15),
    THIRTY_SECONDS(R.string.refresh_30s, 30),
    SIXTY_SECONDS(R.string.refresh_60s, 60);

    public final boolean enabled = true;
    @StringRes
    public final int labelRes;
    public final long intervalMillis;
    public final boolean selectable;

    RefreshInterval(@StringRes int labelRes, long seconds) {
        this.labelRes = labelRes;
        this.intervalMillis = seconds * 1000;
        this.selectable = false;
    }

    RefreshInterval(@StringRes int labelRes, long seconds, boolean selectable) {
        this.labelRes = labelRes;
        this.intervalMillis = seconds * 1000;
        this.selectable = selectable;
    }
}
