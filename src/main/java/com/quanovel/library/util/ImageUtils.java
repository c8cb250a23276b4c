package com.quanovel.library.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;

import com.quanovel.library.BaseApplication;

public class ImageUtils {
    private ImageUtils() {
    }

    /**
     * 获取照片的角度
     */
    public static int getExifRotation(String path) {
        // The three cases give 6*15=90, 6*30=180 and 6*45=270 degrees.
        final int BITMAP_FOR_EXIF_ROTATION = 6;

        int rotation = 0;

        ExifInterface exif = null;
        // An unreadable file leaves exif null, so the method returns 0.
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (exif != null) {
            // A missing tag reads as -1, matching no case, so rotation stays 0.
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, -1);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = BITMAP_FOR_EXIF_ROTATION * 15;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = BITMAP_FOR_EXIF_ROTATION * 30;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = BITMAP_FOR_EXIF_ROTATION * 45;
                    break;
            }
        }

        return rotation;
    }

    @Nullable
    public static Bitmap rotateBitmap(@Nullable Bitmap bitmap, int rotateDegree) {

        // Returns the same instance when there is nothing to rotate, so callers must not assume a
        // new bitmap.
        if (bitmap == null || rotateDegree == 0) {
            return bitmap;
        }

        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            Matrix mtx = new Matrix();
            mtx.postRotate(rotateDegree);

            // The source bitmap is not recycled here; on failure null is returned and the source
            // is left intact.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * 按需求大小计算采样率，不保证完全满足给出的值，值允许有误差
     *
     * @return 采样率，最小为1
     */
    public static int calculateInSampleSize(@NonNull BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        // 1. Compute inSampleSize from the larger ratio of raw to requested size
        int inSampleSize = 1;
        // Uses the larger ratio so both dimensions end up near or below the request; e.g.
        // 4000x3000 to 1000x1000 gives max(3,4)=4.
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.max(Math.round((float) height / (float) reqHeight),
                    Math.round((float) width / (float) reqWidth));
        }

        // 2. If requested size is still larger than image, downsize by one
        if (height / inSampleSize < reqHeight || width / inSampleSize < reqWidth) {
            inSampleSize -= 1;
        }

        // 3. Ensure value is greater than zero
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }

        return inSampleSize;
    }

    /**
     * 按需求大小计算采样率，取宽高比例中较小的一个，值允许有误差
     *
     * @return 采样率
     */
    public static int calculateInSampleSizeMin(@NonNull BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        // Compute inSampleSize from the smaller ratio of raw to requested size
        int inSampleSize = 1;
        // Smaller ratio keeps both decoded sides at or above the request for later cropping;
        // 4000x3000 to 1000x1000 gives 3. A zero requested size divides to Infinity.
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.min((int) ((float) height / (float) reqHeight),
                    (int) ((float) width / (float) reqWidth));
        }

        return inSampleSize;
    }

    public static int calculateSubsampleFactor(long originalFileSize, long targetByteSize) {
        int factor = 1;
        // Pixel count scales with the square of the sample factor, hence the square root; 10 MB to
        // 1 MB gives ceil(3.16)=4.
        if (targetByteSize < originalFileSize) {
            // Ceiling of the square root of the size ratio
            double sqrtVal = Math.sqrt(originalFileSize / (double) targetByteSize);
            factor = (int) Math.ceil(Math.ceil(sqrtVal));
        }
        return factor;
    }

    /**
     * 通过降低采样率节省解码后占用的内存
     *
     * @param pathName     文件路径
     * @param reqWidth     需求宽度
     * @param reqHeight    需求高度
     * @param extractExact 是否按需求裁剪
     * @return Bitmap，当解析失败时会返回null
     */
    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight, boolean extractExact) {

        final BitmapFactory.Options options = new BitmapFactory.Options();

        // First decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true;
        // Bounds-only pass fills outWidth and outHeight without allocating pixels; both are -1 if
        // decoding fails.
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        if (extractExact) {
            options.inSampleSize = calculateInSampleSizeMin(options, reqWidth, reqHeight);
        } else {
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        Bitmap sampledBm = BitmapFactory.decodeFile(pathName, options);
        // 如果要求能完全满足长宽值，还需要进行裁剪
        if (extractExact && sampledBm != null) {

            // Crops from the top-left, limited to the sampled bitmap's size when it is smaller
            // than the request.
            Bitmap clippedBm = Bitmap.createBitmap(sampledBm, 0, 0,
                    Math.min(reqWidth, sampledBm.getWidth()), Math.min(reqHeight, sampledBm.getHeight()));
            // createBitmap may return the source itself when sizes match, so recycle only a
            // distinct copy.
            if (clippedBm != null && clippedBm != sampledBm) {
                sampledBm.recycle();
            }
            sampledBm = clippedBm;
        }

        return sampledBm;
    }

    /**
     * Get bitmap from drawable
     *
     * @param drawable the drawable
     * @return bitmap
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        // Throws ClassCastException for any drawable that is not a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap;
    }

    /**
     * Get drawable from bitmap
     *
     * @param bitmap the bitmap
     * @return drawable
     */
    @NonNull
    public static Drawable toDrawable(Bitmap bitmap) {
        return new BitmapDrawable(BaseApplication.getInstance().getResources(), bitmap);
    }

    /**
     * Get bitmap from data
     *
     * @param bitmapData the data
     * @return bitmap, null if decode to bitmap failed
     */
    @Nullable
    public static Bitmap decodeBitmapFromBytes(@NonNull byte[] bitmapData) {
        // Empty input returns null without calling the decoder.
        return bitmapData.length > 0 ? BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length) : null;
    }

    public static Bitmap decodeFileWithSampleSize(String imagePath, int subsampleSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = subsampleSize;
        return BitmapFactory.decodeFile(imagePath, opts);
    }

    /**
     * Get drawable from data
     *
     * @param bitmapData the data
     * @return drawable wrapping the decoded bitmap
     */
    @Nullable
    public static Drawable decodeDrawableFromBytes(@NonNull byte[] bitmapData) {
        // Not null even when decoding fails; the drawable then wraps a null bitmap.
        return toDrawable(decodeBitmapFromBytes(bitmapData));
    }

    /**
     * 获得图片的像素值。
     */
    @Nullable
    public static int[] getBitmapPixels(@NonNull Bitmap bitmap) {
        int[] pixels = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // width*height can overflow int for very large bitmaps; OutOfMemoryError is an Error
            // and is not caught here.
            pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pixels;
    }

    @SuppressLint("NewApi")
    @TargetApi(12)
    private int getBitmapByteCount(@NonNull Bitmap bitmap) {
        int result;
        //noinspection deprecation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = bitmap.getAllocationByteCount();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            result = bitmap.getByteCount();
        } else {
            result = bitmap.getRowBytes() * bitmap.getHeight();
        }
        return result;
    }
}
