/*
 * Main-thread handler that delivers a network-loaded bitmap to its target view. It does so only if
 * the view still exists and its tag still names the request's URL.
 */
package com.quanovel.library.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

class TaggedImageHandler extends Handler {
    final ImageLoader.NetworkLoadTask request;

    TaggedImageHandler(ImageLoader.NetworkLoadTask request) {
        this.request = request;
    }

    @Override
    public void handleMessage(Message msg) {
        // A task may carry no view reference, and then there is no view to update.
        if (request.viewRef != null) {
            View view = request.viewRef.get();
            if (view != null) {
                Bitmap bitmap = (Bitmap) msg.obj;
                String url = (String) view.getTag();
                // A tag that differs from the request URL means the view now wants another image,
                // so the bitmap is discarded.
                if (bitmap != null && url.equals(request.url)) {
                    ViewGroup.LayoutParams lp = ImageLoader.resizeLayoutParams(view.getLayoutParams(), bitmap,
                            request.width, request.height);
                    if (lp != null) {
                        view.setLayoutParams(lp);
                    }
                    // The target is weakly held and may already be null here.
                    ImageLoader.showBitmap(view, request.targetRef.get(), bitmap, false);
                }
            }
        }
    }
}
