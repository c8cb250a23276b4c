/*
 * RelativeLayout that lets a CanvasDrawer callback change the canvas, such as by clipping it, both
 * for its own drawing and for its children's drawing. Each pass undoes the change afterwards.
 */
package com.quanovel.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ClipPathRelativeLayout extends RelativeLayout {

    private CanvasDrawer clipPathCallback;

    public ClipPathRelativeLayout(@NonNull Context context) {
        super(context);
    }

    public ClipPathRelativeLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipPathRelativeLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The save/restore pair keeps any clip from the callback limited to the background and
        // content drawn by super.draw.
        canvas.save();

        if (clipPathCallback != null) {
            clipPathCallback.drawOn(this, canvas);
        }

        super.draw(canvas);

        canvas.restore();
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // Children are drawn through this method, so the callback is applied again here, in its
        // own save/restore pair.
        canvas.save();

        if (clipPathCallback != null) {
            clipPathCallback.drawOn(this, canvas);
        }

        super.dispatchDraw(canvas);

        canvas.restore();
    }

    public final void setClipPathCallBack(CanvasDrawer callback) {
        this.clipPathCallback = callback;
        // Redraws so a new or cleared callback shows on the next frame.
        invalidate();
    }
}
