/*
 * Image view that lets a CanvasDrawer callback change the canvas, such as by clipping it, just
 * before the image is drawn, and undoes that change afterwards.
 */
package com.quanovel.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ClipPathImageView extends ImageView {

    private CanvasDrawer clipPathCallback;

    public ClipPathImageView(Context context) {
        super(context);
    }

    public ClipPathImageView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipPathImageView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // Saving first lets restore undo any clip the callback applies, so the clip stays inside
        // onDraw; the background, drawn before onDraw, is not affected.
        canvas.save();

        if (clipPathCallback != null) {
            clipPathCallback.drawOn(this, canvas);
        }

        super.onDraw(canvas);

        canvas.restore();
    }

    public final void setClipPathCallBack(CanvasDrawer callback) {
        this.clipPathCallback = callback;
        // Redraws so a new or cleared callback shows on the next frame.
        invalidate();
    }
}
