/*
 * LinearLayout that lets a CanvasDrawer callback change the canvas, such as by clipping it, both
 * for its own drawing and for its children's drawing. Each pass undoes the change afterwards.
 */
package com.quanovel.library.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ClipPathLinearLayout extends LinearLayout {

    private CanvasDrawer clipPathCallback;

    public ClipPathLinearLayout(Context context) {
        super(context);
    }

    public ClipPathLinearLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The three-argument LinearLayout constructor exists only from HONEYCOMB on.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ClipPathLinearLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The callback runs inside a save/restore pair, so its clip covers the background and
        // content drawn by super.draw but is removed before the parent continues drawing.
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
