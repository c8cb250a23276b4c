/*
 * Persists a list of HostConfig entries as JSON in a private app file and uses them to rewrite
 * URLs. A shared-preferences switch gates resolution: when it is on, resolveUrl loads the list and
 * takes the first enabled entry whose wildcard pattern matches the URL's host. It then replaces
 * the host with that entry's ip and port. A missing config file is created empty on first load.
 */
package com.quanovel.library.test;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.quanovel.library.BaseApplication;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.library.util.Utility;

import java.io.FileNotFoundException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 域名配置存储
 *
 */
public class HostConfigStore
{
    public static final String CONFIG_FILE_NAME = "test_config.ini";

    private HostConfigStore()
    {
    }

    public static boolean saveConfigs(List<HostConfig> configs)
    {
        boolean success = false;
        // The explicit list type keeps HostConfig as the element type during serialization.
        String text = JsonErrorHandler.toJson((Object) configs, new HostConfigListType().getType());
        try {
            success = Utility.writeString(text, BaseApplication.getInstance().openFileOutput(CONFIG_FILE_NAME, Context.MODE_PRIVATE));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return success;
    }

    public static List<HostConfig> loadConfigs()
    {
        List<HostConfig> result = null;
        try {
            String text = Utility.readString(BaseApplication.getInstance().openFileInput(CONFIG_FILE_NAME));
            result = JsonErrorHandler.parseList(text, HostConfig.class);
        } catch (FileNotFoundException e) {
            // A missing file yields an empty list that is also written out, so the file exists on
            // later loads.
            result = new ArrayList<>();
            saveConfigs(result);
        }
        return result;
    }

    private static final String ENABLE_KEY = "PREF_ENABLE_CONFIG";

    public static void setConfigEnabled(boolean enabled)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(ENABLE_KEY, enabled);
        editor.apply();
    }

    public static boolean isConfigEnabled()
    {
        // Defaults to false, so overrides stay off until setConfigEnabled(true) is called.
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance())
                .getBoolean(ENABLE_KEY, false);
    }

    public static ResolvedUrl resolveUrl(String url)
    {
        if (!isConfigEnabled()) {
            return null;
        }
        List<HostConfig> configs = loadConfigs();
        if (configs.isEmpty()) {
            return null;
        }
        try {
            String host = new URL(url).getHost();
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            for (HostConfig hostConfig : configs) {
                // 将配置中的通配符host转换为正则表达式
                String replacedHostConfig = hostConfig.host.replace(".", "\\.");
                // Example: *.foo.bar becomes .*\.foo\.bar, which matches a.foo.bar but not
                // foo.bar, since matches() needs the whole host and the pattern keeps the leading
                // dot.
                replacedHostConfig = replacedHostConfig.replace("*", ".*");
                if (hostConfig.enable && host.matches(replacedHostConfig)) {
                    ResolvedUrl resolvedUrl = new ResolvedUrl();
                    resolvedUrl.host = host;
                    resolvedUrl.originalUrl = url;
                    // Every occurrence of the host text in the URL is replaced with ip or ip:port.
                    resolvedUrl.resolvedUrl = url.replace(host, hostConfig.getIpHost());
                    return resolvedUrl;
                }
            }
        } catch (Exception e) {
            // A malformed URL or any other failure ends here, and null is returned.
            e.printStackTrace();
        }
        return null;
    }
}
