/*
 * Stores the chosen refresh interval separately for Wi-Fi and non-Wi-Fi connections, as enum names
 * in a private SharedPreferences file, defaulting to FIVE_SECONDS and FIFTEEN_SECONDS. getInterval
 * returns the stored choice only inside the trading-hours window and NONE outside it, so callers
 * get a zero interval off hours.
 */
package com.quanovel.common.refresh;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanovel.common.XggApplication;

import java.util.Calendar;

public class RefreshSettings {
    private static final String KEY_WIFI_REFRESH = "STOCK_REFRESH_WIFI";
    private static final String KEY_NO_WIFI_REFRESH = "STOCK_REFRESH_NO_WIFI";
    private static final String DEFAULT_WIFI_INTERVAL = RefreshInterval.FIVE_SECONDS.name();
    private static final String DEFAULT_NO_WIFI_INTERVAL = RefreshInterval.FIFTEEN_SECONDS.name();

    private RefreshSettings() {
    }

    public static RefreshInterval getInterval(boolean wifi) {
        return isTradingHours()
                ? RefreshInterval.valueOf(getPreferences()
                .getString(getPreferenceKey(wifi), getDefaultInterval(wifi)))
                : RefreshInterval.NONE;
    }

    public static void setInterval(RefreshInterval interval, boolean wifi) {
        getPreferences().edit().putString(getPreferenceKey(wifi), interval.name()).apply();
    }

    private static String getPreferenceKey(boolean wifi) {
        return wifi ? KEY_WIFI_REFRESH : KEY_NO_WIFI_REFRESH;
    }

    private static String getDefaultInterval(boolean wifi) {
        return wifi ? DEFAULT_WIFI_INTERVAL : DEFAULT_NO_WIFI_INTERVAL;
    }

    private static SharedPreferences getPreferences() {
        return XggApplication.getInstance()
                .getSharedPreferences("STOCK_REFRESH_INTERVAL", Context.MODE_PRIVATE);
    }

    /**
     * Uses the device's local time, Monday to Friday only. Example: 9:14 fails and 9:15 passes;
     * 11:31 passes and 11:32 fails; 12:58 fails and 12:59 passes; 15:01 passes and 15:02 fails.
     * Every minute of hours 10, 13 and 14 passes.
     */
    private static boolean isTradingHours() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        return weekday >= Calendar.MONDAY
                && weekday <= Calendar.FRIDAY
                && hour >= 9 && hour <= 15
                && !(hour == 9 && minute < 15) && !(hour == 11 && minute > 31)
                && !(hour == 12 && minute < 59) && !(hour == 15 && minute > 1);
    }
}
