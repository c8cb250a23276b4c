// Stand-in for the RenderScript support library (android.support.v8.renderscript; no registry
// serves it): a renderer that runs in plain Java. The type of one cell of an allocation: a data type and a vector size.
package android.support.v8.renderscript;

public class Element {
    private enum DataType { UNSIGNED_8, FLOAT_32 }

    private final DataType dataType;
    private final int vectorSize;

    private Element(DataType dataType, int vectorSize) {
        this.dataType = dataType;
        this.vectorSize = vectorSize;
    }

    /** Four unsigned bytes: one RGBA pixel. */
    public static Element U8_4(RenderScript rs) {
        // A new instance per call; the library caches per context.
        return new Element(DataType.UNSIGNED_8, 4);
    }

    public static Element F32(RenderScript rs) {
        return new Element(DataType.FLOAT_32, 1);
    }

    public static Element F32_4(RenderScript rs) {
        return new Element(DataType.FLOAT_32, 4);
    }

    public boolean isCompatible(Element other) {
        return this == other || (other != null && dataType == other.dataType && vectorSize == other.vectorSize);
    }
}
