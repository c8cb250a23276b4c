/*
 * Blurs a bitmap with the RenderScript support library's blur intrinsic and writes the result into
 * a new ARGB_8888 bitmap of the source's size. A private helper copies a bitmap pixel by pixel
 * into a new ARGB_8888 bitmap.
 */
package com.quanovel.xgg.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

/**
 * Image blur related utils.
 */
public class BlurUtils {

    /**
     * 25 is the largest radius the blur intrinsic accepts, since it takes radii above 0 and up to
     * 25.
     */
    public static final int DEFAULT_RADIUS = 25;

    private BlurUtils() {}

    /**
     * Blur input bitmap.
     *
     * @param radius blur radius
     */
    public static Bitmap blur(Context context, Bitmap srcBmp, int radius) {
        Bitmap outBmp = Bitmap.createBitmap(srcBmp.getWidth(), srcBmp.getHeight(), Bitmap.Config.ARGB_8888);
        // Each call creates its own RenderScript context and destroys it before returning, so
        // nothing carries over between calls.
        RenderScript rs = RenderScript.create(context);
        Allocation aIn = Allocation.createFromBitmap(rs, srcBmp);
        Allocation aOut = Allocation.createFromBitmap(rs, outBmp);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(aIn);
        script.setRadius(radius);
        script.forEach(aOut);
        aOut.copyTo(outBmp);
        rs.destroy();
        return outBmp;
    }

    private static Bitmap copyBitmap(Bitmap src) throws Exception {
        // Reads every pixel into one int array of width times height entries, so a 100 by 50
        // bitmap needs 5000 ints.
        int[] pxs = new int[src.getWidth() * src.getHeight()];
        src.getPixels(pxs, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        Bitmap bmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                Bitmap.Config.ARGB_8888);
        bmp.setPixels(pxs, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        return bmp;
    }
}
