// Stand-in for the RenderScript support library (android.support.v8.renderscript; no registry
// serves it): a renderer that runs in plain Java. Packs values into the bytes of a script variable.
package android.support.v8.renderscript;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FieldPacker {
    private final ByteBuffer buffer;

    public FieldPacker(int length) {
        buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
    }

    public void addF32(Float4 v) {
        buffer.putFloat(v.x).putFloat(v.y).putFloat(v.z).putFloat(v.w);
    }

    byte[] getData() {
        return buffer.array().clone();
    }
}
