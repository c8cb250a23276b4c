/*
 * Bitmap cache that holds each bitmap through a SoftReference in a HashMap. The garbage collector
 * may reclaim the bitmaps under memory pressure while their keys stay in the map, so a stored
 * entry can later read as null.
 */
package com.quanovel.library.image;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class SoftImageCache implements ImageCache{

    private static final String TAG = "BitmapSoftCache";
    private Map<String,SoftReference<Bitmap>> cache=new HashMap<>();

    private static void log(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    private static final boolean DEBUG = false;
    public SoftImageCache() {
        log("iam soft");
    }

    @Override
    public boolean contains(String key) {
        // Checks only the key, so this can return true while get returns null once the referent
        // has been cleared.
        return cache.containsKey(key);
    }

    @Override
    @Nullable
    public Bitmap put(String key, Bitmap bitmap) {
        // Returns the bitmap previously stored under the key, or null when there was none or it
        // had already been reclaimed.
        return unwrap(cache.put(key,new SoftReference<>(bitmap)));
    }


    @Override
    @Nullable
    public Bitmap get(String key){
        return unwrap(cache.get(key));
    }

    @Override
    public void clear() {
        cache.clear();
    }

    @Override
    @Nullable
    public Bitmap remove(String key) {
        return unwrap(cache.remove(key));
    }

    @Nullable
    private Bitmap unwrap(@Nullable SoftReference<Bitmap> ref) {
        // Treats a missing entry and a cleared reference the same way, returning null for both.
        return ref != null ? ref.get() : null;
    }

    @Override
    public int getType() {
        return CacheType.SOFT;
    }
}
