/*
 * Answers connectivity questions by asking the platform ConnectivityManager afresh on each call,
 * so no network state is cached here. Some checks look only at the active network, while
 * getNetworkType inspects the mobile and Wi-Fi networks separately. The results are booleans, a
 * short type label, or a "type-subtype" description.
 */
package com.quanovel.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quanovel.library.BaseApplication;

public class NetworkUtils {
    private static final String TAG = "NetUtil";
    private static final boolean DEBUG = false;

    public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(@NonNull Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Non-null and available is required; no active network gives false.
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * 判断当前是否没有网络或连接的是WIFI，移动网络等其他网络返回false
     */
    public static boolean isNotMobileNetwork() {
        // Uses the application instance instead of a caller's Context, so it needs no argument.
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean b;
        // With no active network the answer is true, the same as for Wi-Fi; mobile and every other
        // type give false.
        if (networkInfo == null)
            b = true;
        else {
            int activeMode = networkInfo.getType();
            if (activeMode == ConnectivityManager.TYPE_WIFI) {
                b = true;
            } else if (activeMode == ConnectivityManager.TYPE_MOBILE) {
                b = false;
            } else {
                b = false;
            }
        }
        return b;
    }

    /**
     * 获取网络类型
     *
     * @return ""表示未链接，"WIFI"表示WIFI网络，"3G"表示移动网络
     */
    @NonNull
    public static String getNetworkType(@NonNull Context context) {
        String netWorkType = "";
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state;
        // Mobile is checked before Wi-Fi, so when both report CONNECTED the later Wi-Fi check
        // overwrites the label and "WIFI" wins; if neither is connected the result stays "".
        NetworkInfo networkInfo3 = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo3 != null) {
            state = networkInfo3.getState();
            // States are compared by their names rather than by reference; a null state leaves the
            // label unchanged.
            if (state != null
                    && state.toString().equals(NetworkInfo.State.CONNECTED.toString())) {
                netWorkType = "3G";
            }
        }

        NetworkInfo networkInfo2 = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo2 != null) {
            state = networkInfo2.getState();
            if (state != null
                    && state.toString().equals(NetworkInfo.State.CONNECTED.toString())) {
                netWorkType = "WIFI";
            }
        }
        return netWorkType;
    }

    @Nullable
    public static String getActiveNetworkDescription(@NonNull Context context) {
        // Goes through the application context, so the caller's Context only needs to reach it.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            // Joins the type and subtype names with a hyphen, e.g. "MOBILE" and "LTE" give
            // "MOBILE-LTE".
            return info.getTypeName() + "-" + info.getSubtypeName();
        } else {
            return null;
        }
    }

    /**
     * Same test as isNetworkAvailable, but through getActiveNetworkInfo, so a missing
     * ConnectivityManager yields false instead of a dereference.
     */
    public static boolean isNetworkConnected(@NonNull Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isAvailable();
    }

    private static NetworkInfo getActiveNetworkInfo(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
