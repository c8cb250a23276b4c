// Stand-in for the RenderScript support library (android.support.v8.renderscript; no registry
// serves it): a renderer that runs in plain Java. A context for the scripts and allocations made with it.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    private final Context applicationContext;
    private boolean destroyed;

    private RenderScript(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static RenderScript create(Context context) {
        Context app = context.getApplicationContext();
        return new RenderScript(app != null ? app : context);
    }

    public final Context getApplicationContext() {
        return applicationContext;
    }

    /** Ends this context; nothing may be run with it afterwards. */
    public void destroy() {
        destroyed = true;
    }

    void validate() {
        if (destroyed) {
            throw new RSRuntimeException("RenderScript context was destroyed");
        }
    }
}
