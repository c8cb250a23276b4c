package com.quanovel.common;

import com.quanovel.library.http.HttpRequests;
import com.quanovel.library.http.HttpTask;
import com.quanovel.library.task.TaskManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The help pages (address and title per key, e.g. "pick_stock_help_list"), fetched from the
 * server and kept for the running process.
 */
public class HelpManager {

    /**
     * Read and written only inside synchronized static methods, so a lookup never sees a
     * half-filled map.
     */
    private static final Map<String, HelpEntry> entries = new HashMap<>();

    private HelpManager() {
    }

    /**
     * Loads the help list in the background; the entries replace the known ones.
     */
    public static void fetchHelpConfig() {
        // Each call starts a new request; nothing here stops two from running at once.
        String url = ApiParams.buildUrl("help_list", ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        HttpTask task = HttpRequests.request(url, params, new HelpListCallback());
        new TaskManager(true).load(task, null);
    }

    static synchronized void setEntries(List<HelpEntry> list) {
        // Cleared first, so keys missing from the new list disappear; with duplicate keys the last
        // entry wins.
        entries.clear();
        for (HelpEntry entry : list) {
            entries.put(entry.key, entry);
        }
    }

    /**
     * @return the page address for the key, or null before the list has been loaded
     */
    public static synchronized String getHelpUrl(String key) {
        HelpEntry entry = entries.get(key);
        return entry == null ? null : entry.url;
    }

    public static synchronized String getHelpTitle(String key) {
        HelpEntry entry = entries.get(key);
        return entry == null ? null : entry.title;
    }
}
