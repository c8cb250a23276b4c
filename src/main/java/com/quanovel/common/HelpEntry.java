package com.quanovel.common;

import com.quanovel.library.json.JsonInterface;

/**
 * One help page of the "help_list" reply.
 */
public class HelpEntry implements JsonInterface {
    /**
     * key indexes the entry in HelpManager; a later entry with the same key replaces an earlier
     * one.
     */
    public String key;
    public String title;
    public String url;
}
