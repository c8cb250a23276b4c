/*
 * Server reply envelope; HttpCallback treats code 200 as success, shows info as a Toast and parses
 * data.
 */
package com.quanovel.library.http;

import com.google.gson.JsonObject;
import com.quanovel.library.json.JsonInterface;

public class HttpResponseObject implements JsonInterface {

    /**
     * 返回码
     */
    public int code;

    /**
     * 返回的文本
     */
    public String info;

    public JsonObject data;

    public JsonObject data_1;
}
