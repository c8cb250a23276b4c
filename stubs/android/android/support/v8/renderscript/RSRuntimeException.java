// Stand-in for the RenderScript support library (android.support.v8.renderscript; no registry
// serves it): a renderer that runs in plain Java. The renderer's unchecked error.
package android.support.v8.renderscript;

public class RSRuntimeException extends RuntimeException {
    public RSRuntimeException(String message) {
        super(message);
    }
}
