/*
 * Draws a translucent wave strip along the bottom of the view with a generated RenderScript
 * kernel, WaveScript. The kernel, the strip bitmap and its two allocations are created on the
 * first draw, when the view has a size, and released on detach. Each draw passes the current
 * ratios and fixed tuning values to the kernel, runs applyWave from input to output, copies the
 * result into the bitmap and draws it flush with the bottom edge. The setters only store a value
 * and request a redraw.
 */
package com.quanovel.xgg.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Float4;
import android.support.v8.renderscript.RenderScript;
import android.util.AttributeSet;
import android.view.View;

import com.quanovel.search.WaveScript;

/**
 * Draws a wave rendered with android.support.v8.renderscript.
 */
public class WaveView extends View {
    public static final float DEFAULT_AMPLITUDE_RATIO_1 = 0.03f;
    public static final float DEFAULT_AMPLITUDE_RATIO_2 = 0.10f;

    /**
     * Share of the view height left above the strip, so with 0.4 a view 200 pixels high gets a
     * 120-pixel strip drawn from y = 80.
     */
    private float baseHeightRatio = 0.4f;

    private float amplitudeRatio1 = DEFAULT_AMPLITUDE_RATIO_1;
    private float amplitudeRatio2 = DEFAULT_AMPLITUDE_RATIO_2;

    /**
     * Passed to the kernel as its time value on every draw.
     */
    private float offsetRatio = 0;

    private RenderScript renderScript;
    private WaveScript waveScript;

    private Bitmap waveBitmap;
    private Allocation inputAllocation;
    private Allocation outputAllocation;

    private Float4 topColor;
    private Float4 bottomColor;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initRenderScript() {
        renderScript = RenderScript.create(getContext());
        // Sized from the view's size at the first draw and not rebuilt on later size changes while
        // the script exists.
        waveBitmap = Bitmap.createBitmap(getWidth(),
                (int) (getHeight() * (1.0f - baseHeightRatio)),
                Bitmap.Config.ARGB_8888);
        inputAllocation = Allocation.createFromBitmap(renderScript, waveBitmap);
        outputAllocation = Allocation.createFromBitmap(renderScript, waveBitmap);
        waveScript = new WaveScript(renderScript);

        // Channels are scaled to 0..1 for the Float4 colours: alpha 0x38 is 56, which gives about
        // 0.22, and red 0xff gives 1.0.
        int colorTop = android.graphics.Color.parseColor("#38ff9999");
        int colorBottom = android.graphics.Color.parseColor("#38ff9999");
        topColor = new Float4(android.graphics.Color.red(colorTop) / 255.0f,
                android.graphics.Color.green(colorTop) / 255.0f,
                android.graphics.Color.blue(colorTop) / 255.0f,
                android.graphics.Color.alpha(colorTop) / 255.0f);
        bottomColor = new Float4(android.graphics.Color.red(colorBottom) / 255.0f,
                android.graphics.Color.green(colorBottom) / 255.0f,
                android.graphics.Color.blue(colorBottom) / 255.0f,
                android.graphics.Color.alpha(colorBottom) / 255.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layout editor preview skips all RenderScript work.
        if (isInEditMode())
            return;
        if (waveScript == null)
            initRenderScript();

        final int w = getWidth();
        final int h = getHeight();
        waveScript.setMinDepth(w);
        waveScript.setMaxDepth(h * (1.0f - baseHeightRatio));
        waveScript.setTopColor(topColor);
        waveScript.setBottomColor(bottomColor);
        waveScript.setThreshold(0.8f);
        waveScript.setStrength(0.5f);
        waveScript.setSpeed(2.2f);
        // The two amplitude ratios reach the kernel as its decay and spread values.
        waveScript.setDecay(amplitudeRatio1);
        waveScript.setSpread(amplitudeRatio2);
        waveScript.setTime(offsetRatio);
        waveScript.applyWave(inputAllocation, outputAllocation);
        outputAllocation.copyTo(waveBitmap);

        canvas.drawBitmap(waveBitmap, 0, getHeight() - waveBitmap.getHeight(), null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (waveScript != null) {
            inputAllocation.destroy();
            outputAllocation.destroy();
            waveScript.destroy();
            renderScript.destroy();
            // Nulling waveScript makes the next onDraw run initRenderScript again, for example
            // after the view is re-attached.
            waveScript = null;
            renderScript = null;
        }
    }

    public float getOffsetRatio() {
        return offsetRatio;
    }

    public void setOffsetRatio(float offsetRatio) {
        this.offsetRatio = offsetRatio;
        // Unlike invalidate in the other setters, postInvalidate may be called off the UI thread.
        postInvalidate();
    }

    public float getAmplitudeRatio1() {
        return amplitudeRatio1;
    }

    public void setAmplitudeRatio1(float ratio) {
        this.amplitudeRatio1 = ratio;
        invalidate();
    }

    public float getAmplitudeRatio2() {
        return amplitudeRatio2;
    }

    public void setAmplitudeRatio2(float ratio) {
        this.amplitudeRatio2 = ratio;
        invalidate();
    }
}
