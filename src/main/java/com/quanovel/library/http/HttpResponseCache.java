/*
 * Disk cache that stores each HttpResponseObject as JSON in a file inside http_cache under the app
 * cache directory. Each file is named by the MD5 of the request's URL and cacheable parameters.
 * get, put and contains delegate to readResponse, saveResponse and isCached, and each of these
 * finds its file through getCacheFile.
 */
package com.quanovel.library.http;

import android.content.Context;
import android.support.annotation.WorkerThread;

import com.quanovel.library.BaseApplication;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.library.task.ResultCache;
import com.quanovel.library.util.FileUtils;
import com.quanovel.library.util.Md5Utils;
import com.quanovel.library.util.Utility;

import java.io.File;
import java.util.Map;

public class HttpResponseCache implements ResultCache<HttpRequestObject, HttpResponseObject> {

    private static final String CACHE_DIR_NAME = "http_cache";

    private Context context = BaseApplication.getInstance();

    @WorkerThread
    @Override
    public HttpResponseObject get(HttpRequestObject data) {
        return readResponse(data);
    }

    @WorkerThread
    @Override
    public void put(HttpRequestObject data, HttpResponseObject result) {
        saveResponse(data, result);
    }

    @WorkerThread
    @Override
    public boolean contains(HttpRequestObject data) {
        return isCached(data);
    }

    @WorkerThread
    public boolean isCached(HttpRequestObject data) {
        return getCacheFile(data).exists();
    }

    @WorkerThread
    public void saveResponse(HttpRequestObject requestObject, HttpResponseObject responseObject) {
        File cacheFile = getCacheFile(requestObject);
        String responseString = JsonErrorHandler.toJson(responseObject, HttpResponseObject.class);
        Utility.writeStringToFile(responseString, cacheFile);
    }

    @WorkerThread
    public HttpResponseObject readResponse(HttpRequestObject requestObject) {
        return JsonErrorHandler.fromJson(Utility.readStringFromFile(getCacheFile(requestObject)), HttpResponseObject.class);
    }

    private File getCacheFile(HttpRequestObject requestObject) {
        File rootDir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        // The directory is ensured on every lookup, not just once.
        FileUtils.ensureDirectory(rootDir);
        StringBuilder requestBuilder = new StringBuilder(requestObject.url + "||");
        // params must be non-null. Pairs are appended with no separator, in the map's iteration
        // order, so for example url u with {page=2, app_version=5} hashes the string "u||page=2".
        for (Map.Entry<String, String> entry : requestObject.params.entrySet()) {
            if (isCacheableParam(entry.getKey())) {
                requestBuilder.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        return new File(rootDir, Md5Utils.md5Of(requestBuilder.toString()));
    }

    /**
     * Client details are left out of the key, so the same request still finds its cached response
     * after the network type or app version changes.
     */
    protected boolean isCacheableParam(String key) {
        switch (key) {
            case "network_type":
            case "app_version":
                return false;
        }
        return true;
    }

}
