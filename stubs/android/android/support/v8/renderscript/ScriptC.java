// Stand-in for the RenderScript support library (android.support.v8.renderscript; no registry
// serves it): a renderer that runs in plain Java. A script compiled from source; its raw resource must exist.
package android.support.v8.renderscript;

import android.content.res.Resources;

import java.io.IOException;

public class ScriptC extends Script {
    protected ScriptC(RenderScript rs, Resources resources, int resourceID) {
        super(rs);
        rs.validate();
        try {
            // Only checks that the resource opens.
            resources.openRawResource(resourceID).close();
        } catch (IOException | Resources.NotFoundException e) {
            throw new RSRuntimeException("Loading of ScriptC script failed: " + e);
        }
    }
}
