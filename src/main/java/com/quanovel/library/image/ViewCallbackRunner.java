/*
 * Reports a finished image load to its callback on the view, then removes that callback from the
 * loader's list for the view's context.
 */
package com.quanovel.library.image;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

class ViewCallbackRunner implements Runnable {
    final ImageLoader loader;
    final WeakReference viewRef;
    final ImageLoadCallback callback;
    final boolean success;
    final String url;

    ViewCallbackRunner(ImageLoader loader, WeakReference viewRef, ImageLoadCallback callback, boolean success, String url) {
        this.loader = loader;
        this.viewRef = viewRef;
        this.callback = callback;
        this.success = success;
        this.url = url;
    }

    @Override
    public void run() {
        View v = null;
        // If there is no reference or the view has been collected, nothing is reported, as
        // ImageLoadCallback promises.
        if (viewRef != null) {
            v = (View) viewRef.get();
        }
        if (callback != null && v != null) {
            callback.onComplete(success, v, url);
            // Callbacks are grouped under the string form of the view's Context; removing this one
            // after it fires keeps the list from holding finished callbacks.
            List ls=(List) loader.callbacksByContext.get(v.getContext().toString());
            if(ls!=null){
                ls.remove(callback);
            }
        }
    }
}
