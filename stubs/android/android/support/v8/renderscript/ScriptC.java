// Stand-in for the RenderScript support library (android.support.v8.renderscript; no registry
// serves it): a renderer that runs in plain Java. A script compiled from source, loaded from a raw resource.
package android.support.v8.renderscript;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ScriptC extends Script {
    /** The compiled script, as read from the resource. */
    final byte[] bitcode;

    protected ScriptC(RenderScript rs, Resources resources, int resourceID) {
        super(rs);
        rs.validate();
        try (InputStream in = resources.openRawResource(resourceID)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
            }
            bitcode = out.toByteArray();
        } catch (IOException | Resources.NotFoundException e) {
            throw new RSRuntimeException("Loading of ScriptC script failed: " + e);
        }
    }
}
