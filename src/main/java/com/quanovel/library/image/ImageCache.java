/*
 * Contract for a bitmap cache keyed by string; getType reports which CacheType constant the
 * implementation stands for.
 */
package com.quanovel.library.image;

import android.graphics.Bitmap;

public interface ImageCache {

    boolean contains(String key);

    Bitmap put(String key, Bitmap bitmap);

    Bitmap get(String key);

    void clear();

    Bitmap  remove(String key);

    int getType();
}
