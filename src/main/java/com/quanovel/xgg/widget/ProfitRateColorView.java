/*
 * Draws a rounded horizontal bar whose four coloured segments show a rate. A grey track fills the
 * padded area, the segments are laid over it as fractions of the padded width, and a cached
 * rounded-rectangle mask then trims the corners. The rate comes from the first styleable attribute
 * or from setRate, and updateSegments recomputes the fractions before the next draw. Only the
 * magnitude of the rate shapes the widths, while its sign picks the palette.
 */
package com.quanovel.xgg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.quanovel.search.R;
import com.quanovel.search.ResourceIds;

import java.util.Arrays;

public class ProfitRateColorView extends View {
    private Paint paint = new Paint();
    private RectF barRect = new RectF();
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private int trackColor = Color.parseColor("#eeeeee");
    private final float[] segmentWidths = new float[RateStage.values().length];
    private float rate;
    private Bitmap maskBitmap;

    public ProfitRateColorView(Context context) {
        super(context);
        init(context, null);
    }

    public ProfitRateColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Draws on a software layer, where the DST_IN pass in onDraw keeps only the bar pixels
        // under the mask's opaque rounded rectangle.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ProfitRateColorView);
            rate = ta.getFloat(0, rate);
            ta.recycle();
        }
        updateSegments();
    }

    public void setRate(float rate) {
        this.rate = rate;
        updateSegments();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        int padL = getPaddingLeft();
        int padT = getPaddingTop();
        int padR = getPaddingRight();
        int padB = getPaddingBottom();
        paint.setColor(trackColor);
        canvas.drawRect(padL, padT, w - padR, h - padB, paint);
        int theme = rate < 0 ? 1 : 0;
        int paintW = w - padL - padR;
        int paintH = h - padT - padB;
        float startX = padL;
        for (int i = 0, len = segmentWidths.length; i < len; i++) {
            float singleSegW = segmentWidths[i];
            barRect.left = startX;
            barRect.top = padT;
            // Segments are laid end to end from the left padding, so a segment with zero width
            // draws nothing.
            barRect.right = singleSegW * paintW + barRect.left;
            barRect.bottom = barRect.top + paintH;
            paint.setColor(RateStage.values()[i].colors[theme]);
            canvas.drawRect(barRect, paint);
            startX = barRect.right;
        }
        paint.setXfermode(xfermode);
        canvas.drawBitmap(createMaskBitmap(), padL, padT, paint);
        paint.setXfermode(null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Drops the cached mask so the next draw rebuilds it at the new size.
        maskBitmap = null;
    }

    private Bitmap createMaskBitmap() {
        Bitmap bmp;
        if (maskBitmap != null) {
            bmp = maskBitmap;
        } else {
            // The padded width and height must both be positive, since createBitmap rejects zero
            // or negative sizes.
            bmp = maskBitmap = Bitmap.createBitmap(getWidth() - getPaddingLeft() - getPaddingRight(),
                    getHeight() - getPaddingTop() - getPaddingBottom(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            RectF rect = new RectF();
            rect.left = 0;
            rect.top = 0;
            rect.right = bmp.getWidth();
            rect.bottom = bmp.getHeight();
            float rx = getResources().getDimension(R.dimen.dp_2);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0xffffffff);
            canvas.drawRoundRect(rect, rx, rx, paint);
        }
        return bmp;
    }

    private void updateSegments() {
        Arrays.fill(segmentWidths, 0f);
        final int len = segmentWidths.length;
        float absRate = Math.abs(rate);
        final float ave = 1.0f / len;
        // Below 1 the filled fractions add up to the rate itself: for 0.6 the segments get 0.25,
        // 0.25 and 0.1, and the last one stays 0.
        if (absRate < 1) {
            float sum = 0;
            for (int i = 0; i < len; i++) {
                if (!(sum + ave < absRate)) {
                    segmentWidths[i] = absRate - sum;
                    break;
                }
                segmentWidths[i] = ave;
                sum += ave;
            }
        } else if (absRate < len * 1f) {
            int idx = (int) (absRate - 1);
            float lastW = (absRate - (idx + 1)) / len;
            // Keeps the widened stage at least a quarter segment wider, so at exactly 1.0 segment
            // 0 gets 0.3125.
            if (lastW < ave / 4f) {
                lastW = ave / 4f; // min width
            }
            Arrays.fill(segmentWidths, 0, len, ave - (lastW / (len - 1)));
            segmentWidths[idx] = lastW + ave;
        } else {
            // From 4 up, the last stage grows by a sixteenth of the width per unit of rate, so for
            // 6 it gets 0.375 and the others about 0.208.
            float lastW = (absRate - len) * (ave / 4);
            // The cap is reached at rate 16, where the last stage takes the whole bar and the
            // others drop to 0.
            if (lastW > 1 - ave) {
                lastW = 1 - ave; // max width
            }
            Arrays.fill(segmentWidths, 0, len - 1, ave - (lastW / (len - 1)));
            segmentWidths[len - 1] = lastW + ave;
        }
    }

    private enum RateStage {
        stage1("#f2b500", "#c3d316"),
        stage2("#f27800", "#8ecc16"),
        stage3("#f23f00", "#4cc722"),
        stage4("#eb1313", "#00b160");

        /**
         * Index 0 holds the colour for rates of zero and above, and index 1 the colour for
         * negative rates.
         */
        final int[] colors = new int[2];

        RateStage(String pos, String neg) {
            this.colors[0] = Color.parseColor(pos);
            this.colors[1] = Color.parseColor(neg);
        }
    }
}
