/*
 * Main-thread handler that applies a bitmap carried in a message to the view of a cache-load task,
 * resizing the view's layout first when needed.
 */
package com.quanovel.library.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

class ImageLoadHandler extends Handler {
    final ImageLoader.CacheLoadTask request;

    ImageLoadHandler(ImageLoader.CacheLoadTask request) {
        this.request = request;
    }

    @Override
    public void handleMessage(Message msg) {
        // The view is only weakly referenced, so if it has been collected the message is dropped.
        View view = request.viewRef.get();
        if (view != null) {
            Bitmap bitmap = (Bitmap) msg.obj;
            String url = (String) view.getTag();
            // The view's tag holds the URL it currently wants; a different URL means the view was
            // reused for another image, so this stale bitmap is not shown.
            if (bitmap != null && url.equals(request.url)) {
                ViewGroup.LayoutParams lp = ImageLoader.resizeLayoutParams(view.getLayoutParams(), bitmap,
                        request.width, request.height);
                // A null return keeps the current layout parameters.
                if (lp != null) {
                    view.setLayoutParams(lp);
                }
                ImageLoader.showBitmap(view, request.targetRef.get(), bitmap, false);
            }
        }
    }
}
