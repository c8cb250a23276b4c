// Stand-in for the RenderScript support library (android.support.v8.renderscript; no registry
// serves it): a renderer that runs in plain Java. Memory the scripts read and write: here a 2D grid of ARGB pixels
// copied from a bitmap.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {
    private final Type type;
    final int[] pixels;

    private Allocation(Type type, int[] pixels) {
        this.type = type;
        this.pixels = pixels;
    }

    /** An allocation of U8_4 cells holding a copy of the bitmap's pixels. */
    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        rs.validate();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new Allocation(new Type(Element.U8_4(rs), width, height, 0), pixels);
    }

    public Type getType() {
        return type;
    }

    /** Writes the cells into the bitmap, which must have this allocation's size. */
    public void copyTo(Bitmap bitmap) {
        if (bitmap.getWidth() != type.getX() || bitmap.getHeight() != type.getY()) {
            throw new RSRuntimeException("Bitmap size does not match the allocation");
        }
        bitmap.setPixels(pixels, 0, type.getX(), 0, 0, type.getX(), type.getY());
    }

    /** Frees the allocation; its cells are plain Java memory, so nothing else is held. */
    public void destroy() {
    }
}
