// Stand-in for the RenderScript support library (android.support.v8.renderscript; no registry
// serves it): a renderer that runs in plain Java. The base of scripts: their global variables, by slot, and
// their kernels.
package android.support.v8.renderscript;

import java.util.HashMap;
import java.util.Map;

public class Script {
    /** A script global, by slot. */
    public static final class FieldID {
        final Script script;
        final int slot;

        FieldID(Script script, int slot) {
            this.script = script;
            this.slot = slot;
        }
    }

    /** A script kernel, by slot. */
    public static final class KernelID {
        final Script script;
        final int slot;
        final int signature;

        KernelID(Script script, int slot, int signature) {
            this.script = script;
            this.slot = slot;
            this.signature = signature;
        }
    }

    /** Limits of a kernel launch; none set means every cell. */
    public static final class LaunchOptions {
    }

    final RenderScript rs;
    /** Values of the script's globals: Float for a float, the packed bytes otherwise. */
    final Map<Integer, Object> vars = new HashMap<>();

    Script(RenderScript rs) {
        this.rs = rs;
    }

    protected void setVar(int index, float v) {
        rs.validate();
        vars.put(index, v);
    }

    protected void setVar(int index, FieldPacker v, Element e, int[] dims) {
        rs.validate();
        // Element and dims are dropped in this stub, unlike the library, which passes them to the
        // runtime along with the bytes.
        vars.put(index, v.getData());
    }

    protected FieldID createFieldID(int slot, Element e) {
        return new FieldID(this, slot);
    }

    protected KernelID createKernelID(int slot, int signature, Element in, Element out) {
        return new KernelID(this, slot, signature);
    }

    /**
     * Runs kernel slot over every cell of ain into aout. A kernel's code is in the script's compiled
     * resource, which this Java renderer does not execute, so each cell passes through unchanged.
     */
    protected void forEach(int slot, Allocation ain, Allocation aout, FieldPacker v, LaunchOptions sc) {
        rs.validate();
        if (ain.pixels.length != aout.pixels.length) {
            throw new RSRuntimeException("Dimension mismatch between ain and aout");
        }
        System.arraycopy(ain.pixels, 0, aout.pixels, 0, ain.pixels.length);
    }

    /** Frees the script; its globals are plain Java memory, so they are just dropped. */
    public void destroy() {
        vars.clear();
    }
}
