/*
 * Bitmap cache limited by memory and built on LruCache. Its capacity is a fraction of the VM's
 * maximum heap in bytes, and each entry is weighed by its bitmap's byte size, so evictions follow
 * memory use rather than entry count.
 */
package com.quanovel.library.image;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;

/**
 * get、put、remove 由 LruCache 提供
 */
public class LruImageCache extends LruCache<String, Bitmap> implements ImageCache {

    private static final String TAG = "BitmapLruCache";
    /**
     * Divides maxMemory to give the capacity; for example, a 268,435,456-byte heap limit gives
     * 67,108,864 bytes of cache.
     */
    private static int sizeDivisor = 4;

    private static void log(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }
    private final static boolean DEBUG = false;


    public LruImageCache() {
        super((int) (Runtime.getRuntime().maxMemory() / sizeDivisor));
    }

    @Override
    protected int sizeOf(String key, @NonNull Bitmap bitmap) {
        // Must return bytes to match the byte-based maxSize passed to the constructor.
        return (int) getBitmapSize(bitmap);
    }

    @Override
    public void clear() {
        // trimToSize(-1) keeps evicting until the size is at most -1, which removes every entry.
        super.trimToSize(-1);
    }

    @Override
    public boolean contains(@NonNull String key) {
        // Goes through get, so a hit also marks the entry as most recently used.
        return super.get(key) != null;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, @Nullable Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // Logs only evictions forced by capacity, not explicit removes or replacements.
        if (evicted && !TextUtils.isEmpty(key) && (null != oldValue)) {
            log("缓存池满了 ，开始删,目前的size是   " + size());
        }
    }

    @TargetApi(12)
    public long getBitmapSize(@NonNull Bitmap bitmap) {
        // getByteCount exists from API 12; before that the size is rowBytes times height, so a
        // 100×100 ARGB_8888 bitmap gives 400 × 100 = 40,000.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) ? bitmap.getByteCount()
                : (bitmap.getRowBytes() * bitmap.getHeight());
    }

    @Override
    public int getType() {
        return CacheType.LRU;
    }
}
