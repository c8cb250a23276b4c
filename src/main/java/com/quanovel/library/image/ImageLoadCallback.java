/*
 * Single callback that reports whether an image load for a view and URL succeeded.
 */
package com.quanovel.library.image;

import android.view.View;

/**
 * 如果控件已经被回收了，将不会回调
 */
public interface ImageLoadCallback {
    void onComplete(boolean success, View view, String url);
}
