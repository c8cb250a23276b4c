// Stand-in for the RenderScript support library (android.support.v8.renderscript; no registry
// serves it): a renderer that runs in plain Java. The shape of an allocation: its element and its dimensions.
package android.support.v8.renderscript;

public class Type {
    private final Element element;
    private final int x;
    private final int y;
    private final int z;

    Type(Element element, int x, int y, int z) {
        this.element = element;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Element getElement() {
        return element;
    }

    /** Number of cells. */
    public int getCount() {
        return x * Math.max(y, 1) * Math.max(z, 1);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public boolean hasFaces() {
        // Always false in this stub; the library reports the type's faces.
        return false;
    }

    public boolean hasMipmaps() {
        return false;
    }
}
