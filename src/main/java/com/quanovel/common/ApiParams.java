package com.quanovel.common;

import android.content.pm.PackageManager;

import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the API addresses of the two servers and the parameters every request carries.
 * The hosts are the app's own; library.test.HostConfigStore is what points them elsewhere.
 */
public class ApiParams {

    public enum ApiServer {
        /** stock server */
        SC("http://sc.app-host.example/sc/"),
        /** user center */
        UC("http://uc.app-host.example/uc/");

        public final String baseUrl;

        ApiServer(String baseUrl) {
            this.baseUrl = baseUrl;
        }
    }

    private ApiParams() {
    }

    /**
     * @param name the API name, e.g. "stock_list" or "user/" + uid
     */
    public static String buildUrl(String name, ApiServer server) {
        // No separator is added here; every baseUrl ends in "/", so SC with "stock_list" gives the
        // SC base followed directly by stock_list.
        return server.baseUrl + name;
    }

    /**
     * A new mutable map each call: callers add their own entries ("method", "page", ...).
     * uid and open_id are only present while a user is signed in.
     */
    public static Map<String, String> buildCommonParams(ApiServer server) {
        Map<String, String> params = new HashMap<>();
        XggApplication app = XggApplication.getInstance();
        User user = UserStore.loadUser();
        // Signed out, or without auth info, both keys are left out; each is checked on its own, so
        // one can be sent without the other.
        if (user != null && user.authInfo != null) {
            if (user.authInfo.auth != null && user.authInfo.auth.uid != null) {
                params.put("uid", user.authInfo.auth.uid);
            }
            if (user.authInfo.open_id != null) {
                params.put("open_id", user.authInfo.open_id);
            }
        }
        // network_type is always set, whatever the sign-in state.
        params.put("network_type", NetworkUtils.getNetworkType(app));
        try {
            String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            if (version != null) {
                params.put("app_version", version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }
}
