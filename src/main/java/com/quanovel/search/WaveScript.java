/*
 * Java binding for a RenderScript kernel compiled from the raw resource "wave", which processes
 * RGBA8 images. Each setter writes its value into a numbered global slot of the script and also
 * caches it in a Java field. Getters return only that cached copy and never read back from the
 * script. The FieldID and KernelID accessors expose the globals and the kernel for use in script
 * groups. applyWave checks that both allocations are U8_4 with equal shapes before launching the
 * kernel.
 */
package com.quanovel.search;

import android.content.res.Resources;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.FieldPacker;
import android.support.v8.renderscript.Float4;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Script;
import android.support.v8.renderscript.ScriptC;
import android.support.v8.renderscript.Type;

public class WaveScript extends ScriptC {
    /**
     * Raw resource name looked up in the app's package when no resource id is passed;
     * getIdentifier returns 0 if it is absent.
     */
    private static final String WAVE_RESOURCE = "wave";
    /**
     * Slot numbers index the script's globals in their compiled order; KERNEL_SLOT numbers the
     * forEach kernels separately, so it may repeat a global slot value.
     */
    private static final int TIME_SLOT = 0;
    private static final int STRENGTH_SLOT = 1;
    private static final int SPEED_SLOT = 2;
    private static final int DECAY_SLOT = 3;
    private static final int SPREAD_SLOT = 4;
    private static final int THRESHOLD_SLOT = 5;
    private static final int MIN_DEPTH_SLOT = 6;
    private static final int MAX_DEPTH_SLOT = 7;
    private static final int TOP_COLOR_SLOT = 8;
    private static final int BOTTOM_COLOR_SLOT = 9;
    private static final int KERNEL_SLOT = 1;
    private Element floatElement;
    private Element float4Element;
    private Element pixelElement;

    public WaveScript(RenderScript rs) {
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier(WAVE_RESOURCE, "raw", rs.getApplicationContext().getPackageName()));
    }
    public WaveScript(RenderScript rs, Resources resources, int resourceID) {
        super(rs, resources, resourceID);
        // These defaults are set on the cached fields without setVar, so the script's globals keep
        // their own compiled initial values until a setter is called.
        this.floatElement = Element.F32(rs);
        strength = 0.6f;
        speed = 1.3f;
        decay = 0.2f;
        spread = 0.2f;
        threshold = 0.5f;
        minDepth = 700f;
        maxDepth = 1200f;
        this.float4Element = Element.F32_4(rs);
        this.pixelElement = Element.U8_4(rs);
    }

    /**
     * This initializer runs before the constructor body, so the Java copy of time starts at 0.
     */
    private float time = (float) 0;

    /**
     * Pattern shared by the float setters: push to the script first, then cache. Setters are
     * synchronized but getters are not.
     */
    public synchronized void setTime(float v) {
        setVar(TIME_SLOT, v);
        time = v;
    }

    public float getTime() {
        return time;
    }

    /**
     * Returns a handle to the global slot for binding in a script group; the null argument means
     * no cached field id.
     */
    public Script.FieldID timeFieldId() {
        return createFieldID(TIME_SLOT, null);
    }

    private float strength;

    public synchronized void setStrength(float v) {
        setVar(STRENGTH_SLOT, v);
        strength = v;
    }

    public float getStrength() {
        return strength;
    }

    public Script.FieldID strengthFieldId() {
        return createFieldID(STRENGTH_SLOT, null);
    }

    private float speed;

    public synchronized void setSpeed(float v) {
        setVar(SPEED_SLOT, v);
        speed = v;
    }

    public float getSpeed() {
        return speed;
    }

    public Script.FieldID speedFieldId() {
        return createFieldID(SPEED_SLOT, null);
    }

    private float decay;

    public synchronized void setDecay(float v) {
        setVar(DECAY_SLOT, v);
        decay = v;
    }

    public float getDecay() {
        return decay;
    }

    public Script.FieldID decayFieldId() {
        return createFieldID(DECAY_SLOT, null);
    }

    private float spread;

    public synchronized void setSpread(float v) {
        setVar(SPREAD_SLOT, v);
        spread = v;
    }

    public float getSpread() {
        return spread;
    }

    public Script.FieldID spreadFieldId() {
        return createFieldID(SPREAD_SLOT, null);
    }

    private float threshold;

    public synchronized void setThreshold(float v) {
        setVar(THRESHOLD_SLOT, v);
        threshold = v;
    }

    public float getThreshold() {
        return threshold;
    }

    public Script.FieldID thresholdFieldId() {
        return createFieldID(THRESHOLD_SLOT, null);
    }

    private float minDepth;

    public synchronized void setMinDepth(float v) {
        setVar(MIN_DEPTH_SLOT, v);
        minDepth = v;
    }

    public float getMinDepth() {
        return minDepth;
    }

    public Script.FieldID minDepthFieldId() {
        return createFieldID(MIN_DEPTH_SLOT, null);
    }

    private float maxDepth;

    public synchronized void setMaxDepth(float v) {
        setVar(MAX_DEPTH_SLOT, v);
        maxDepth = v;
    }

    public float getMaxDepth() {
        return maxDepth;
    }

    public Script.FieldID maxDepthFieldId() {
        return createFieldID(MAX_DEPTH_SLOT, null);
    }

    private Float4 topColor;

    /**
     * Colors are packed by hand: 16 bytes hold four 32-bit floats, sent as one F32_4 element (dims
     * {1}). Until this is called, getTopColor returns null.
     */
    public synchronized void setTopColor(Float4 v) {
        topColor = v;
        FieldPacker fp = new FieldPacker(16);
        fp.addF32(v);
        setVar(TOP_COLOR_SLOT, fp, float4Element, new int[] {1});
    }

    public Float4 getTopColor() {
        return topColor;
    }

    public Script.FieldID topColorFieldId() {
        return createFieldID(TOP_COLOR_SLOT, null);
    }

    private Float4 bottomColor;

    /**
     * Packs the color the same way as setTopColor; getBottomColor returns null until this is
     * called.
     */
    public synchronized void setBottomColor(Float4 v) {
        bottomColor = v;
        FieldPacker fp = new FieldPacker(16);
        fp.addF32(v);
        setVar(BOTTOM_COLOR_SLOT, fp, float4Element, new int[] {1});
    }

    public Float4 getBottomColor() {
        return bottomColor;
    }

    public Script.FieldID bottomColorFieldId() {
        return createFieldID(BOTTOM_COLOR_SLOT, null);
    }

    /**
     * Kernel handle for chaining the wave kernel in a script group, using the same slot as
     * applyWave.
     */
    public Script.KernelID waveKernelId() {
        return  createKernelID(KERNEL_SLOT, 59, null, null);
    }

    public void applyWave(Allocation ain, Allocation aout) {
        // Runs over the whole allocation, with no launch options.
        applyWave(ain, aout, null);
    }

    public void applyWave(Allocation ain, Allocation aout, Script.LaunchOptions sc) {
        // Both allocations must have elements compatible with RGBA8 (U8_4); other formats are
        // rejected before launch.
        if (!ain.getType().getElement().isCompatible(pixelElement)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        if (!aout.getType().getElement().isCompatible(pixelElement)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        Type t0 = ain.getType();
        Type t1 = aout.getType();
        // Shapes must match exactly: for example, a 100x50 input with a 100x51 output throws, as
        // do differing face or mipmap flags.
        if ((t0.getCount() != t1.getCount()) || (t0.getX() != t1.getX()) || (t0.getY() != t1.getY()) || (t0.getZ() != t1.getZ()) || (t0.hasFaces() != t1.hasFaces()) || (t0.hasMipmaps() != t1.hasMipmaps())) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        // Runs the kernel once for each input cell and writes to the matching output cell, within
        // any range set in sc.
        forEach(KERNEL_SLOT, ain, aout, null, sc);
    }

}
