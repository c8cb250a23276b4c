/*
 * Draws its image as an antialiased circle with an optional ring. onDraw gets a bitmap from the
 * drawable, createCircleBitmap cuts the centered square of it into a circle on a fresh ARGB_8888
 * bitmap, computeMatrix scales that circle center-crop style into the padded content area, and the
 * ring is stroked on top in the same coordinates. Ring width and color come from XML attributes or
 * from setters that invalidate. A new circle bitmap is allocated on every draw, and the shared
 * fillPaint and shaderMatrix are reused across calls.
 */
package com.quanovel.library.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quanovel.library.R.styleable;
import com.quanovel.library.util.Utility;

/**
 * 用于实现圆形ImageView，将原图通过抗锯齿变为圆形图片之后再显示，同时可显示一个圆环<br>
 */
public class RoundImageView extends ImageView {
    //暂存图片的matrix
    private Matrix shaderMatrix = new Matrix();
    //绘制裁剪的填充
    private Paint fillPaint;
    //绘制圆环的画笔
    private Paint strokePaint;

    //圆环的宽度
    private int ringRadius;
    //圆环的颜色
    private @ColorInt int ringColor;

    public RoundImageView(Context context) {
        super(context);
        initialize(context, null);
    }

    public RoundImageView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public RoundImageView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setFilterBitmap(true);
        fillPaint.setDither(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        // Without attributes, both ring fields stay 0, so no ring is drawn until setRingRadius
        // gives a positive width.
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            if (theme != null) {
                TypedArray array = theme.obtainStyledAttributes(attrs, styleable.RoundImageView, 0, 0);

                ringRadius = array.getDimensionPixelSize(styleable.RoundImageView_ringRadius, ringRadius);
                ringColor = array.getColor(styleable.RoundImageView_ringColor, ringColor);
            }
        }
    }

    public int getRingColor() {
        return ringColor;
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        invalidate();
    }

    public int getRingRadius() {
        return ringRadius;
    }

    public void setRingRadius(int ringRadius) {
        this.ringRadius = ringRadius;
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        Drawable drawable = getDrawable();
        // super.onDraw is never called, so ImageView's own drawing is bypassed; with no drawable
        // or a zero size nothing at all is drawn.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }

        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Other drawables are rasterized at the padded content size through Utility.
            bitmap = Utility.drawableToBitmap(drawable, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        }

        if (bitmap == null) {
            return;
        }

        drawRoundBitmap(canvas, bitmap);
    }

    private void drawRoundBitmap(Canvas canvas, Bitmap bitmap) {
        // Restoring to this count undoes the clip, translate and matrix together, whatever was
        // saved after it.
        int saveCount = canvas.getSaveCount();
        canvas.save();

        // getCropToPadding exists only from API 16, so on older devices no padding clip is
        // applied.
        if (Build.VERSION.SDK_INT >= 16) {
            if (getCropToPadding()) {
                final int scrollX = getScrollX();
                final int scrollY = getScrollY();
                canvas.clipRect(scrollX + getPaddingLeft(), scrollY + getPaddingTop(),
                        scrollX + getRight() - getLeft() - getPaddingRight(),
                        scrollY + getBottom() - getTop() - getPaddingBottom());
            }
        }

        // Moves the origin to the content area, since computeMatrix works in content coordinates
        // that exclude padding.
        canvas.translate(getPaddingLeft(), getPaddingTop());

        bitmap = createCircleBitmap(bitmap);
        // The ring is drawn after this concat, so its stroke width is in bitmap pixels and is
        // scaled with the image: a 100px circle shown in a 200px area doubles it.
        canvas.concat(computeMatrix(bitmap));
        canvas.drawBitmap(bitmap, 0, 0, null);


        float strokeStartCoord = bitmap.getWidth() / 2F;

        if (ringRadius > 0) {
            strokePaint.setStrokeWidth(ringRadius);
            strokePaint.setColor(ringColor);
            // Subtracting half the stroke keeps the ring inside the circle; with size 100 and ring
            // 4 the center is 51,51 and the radius 50 - 2 - 1 = 47.
            canvas.drawCircle(strokeStartCoord + 1, strokeStartCoord + 1, strokeStartCoord - ringRadius / 2F - 1, strokePaint);
        }

        canvas.restoreToCount(saveCount);
    }

    /**
     * 用于通过抗锯齿技术，绘制bitmap，实现圆形效果
     *
     * @param bitmap 需要绘制成圆形的bitmap
     */
    public Bitmap createCircleBitmap(@NonNull Bitmap bitmap) {
        //只取其中是有bitmapSize*bitmapSize的部分
        final int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Only the centered square is used: a 300x200 bitmap gives size 200, sourceLeft 50 and
        // sourceTop 0.
        final float center = size / 2f;

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int sourceLeft = (bitmap.getWidth() - size) >> 1;
        final int sourceTop = (bitmap.getHeight() - size) >> 1;
        Rect source = new Rect(sourceLeft, sourceTop, sourceLeft + size, sourceTop + size);
        Rect dest = new Rect(0, 0, size, size);

        int color = Color.WHITE;

        canvas.drawARGB(0, 0, 0, 0);

        // fillPaint is shared, so the SRC_IN mode left from the previous call must be cleared
        // before drawing the mask.
        fillPaint.setXfermode(null);
        fillPaint.setColor(color);
        // The white circle is only a mask; its antialiased alpha shapes the edge, and the color
        // itself never reaches the output.
        canvas.drawCircle(center + 1, center + 1, center - 2, fillPaint);

        // SRC_IN keeps bitmap pixels only where the mask circle already has alpha, so everything
        // outside it stays transparent.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, source, dest, fillPaint);

        return output;
    }

    /**
     * 用于按照CENTER_CROP的方式，计算矩阵
     */
    private Matrix computeMatrix(Bitmap bitmap) {
        float scale;
        float dx = 0, dy = 0;

        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // Compares aspect ratios by cross-multiplying; a relatively wider bitmap is fitted to the
        // height and centered horizontally, otherwise to the width. Content 200x100 with a 100x100
        // bitmap gives scale 2 and dy -50, so the circle overflows vertically.
        if (bitmapWidth * viewHeight > viewWidth * bitmapHeight) {
            scale = (float) viewHeight / (float) bitmapHeight;
            dx = (viewWidth - bitmapWidth * scale) * 0.5f;
        } else {
            scale = (float) viewWidth / (float) bitmapWidth;
            dy = (viewHeight - bitmapHeight * scale) * 0.5f;
        }

        // The same Matrix instance is returned each time, so a later call overwrites what an
        // earlier caller holds.
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(Math.round(dx), Math.round(dy));

        return shaderMatrix;
    }


}
