// Stand-in for the RenderScript support library (android.support.v8.renderscript; no registry
// serves it): a renderer that runs in plain Java. The built-in Gaussian blur of RGBA pixels.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur extends Script {
    private Allocation input;
    private float radius = 5f;

    private ScriptIntrinsicBlur(RenderScript rs) {
        super(rs);
    }

    /** The element must be U8_4. */
    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        if (!e.isCompatible(Element.U8_4(rs))) {
            throw new RSRuntimeException("Unsupported element type");
        }
        return new ScriptIntrinsicBlur(rs);
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /** The radius is in (0, 25]. */
    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new RSRuntimeException("Radius out of range (0 < r <= 25)");
        }
        this.radius = radius;
    }

    /** Blurs the input into out, which must have the input's size. */
    public void forEach(Allocation out) {
        rs.validate();
        int width = input.getType().getX();
        int height = input.getType().getY();
        if (out.getType().getX() != width || out.getType().getY() != height) {
            throw new RSRuntimeException("Dimension mismatch between input and output");
        }
        int reach = (int) Math.ceil(radius);
        // Sigma is half the radius here. The library's blur uses 0.4 * radius + 0.6, so radius 10
        // gives sigma 5 here against 4.6 there.
        float sigma = radius / 2f;
        float[] weights = new float[2 * reach + 1];
        float sum = 0;
        for (int i = -reach; i <= reach; i++) {
            weights[i + reach] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += weights[i + reach];
        }
        for (int i = 0; i < weights.length; i++) {
            weights[i] /= sum;
        }
        int[] rows = new int[width * height];
        pass(input.pixels, rows, width, height, 1, width, weights, reach);
        pass(rows, out.pixels, height, width, width, 1, weights, reach);
    }

    /** One 1D blur along lines of the given length; step is the distance between neighbours. */
    private static void pass(int[] src, int[] dst, int length, int lines, int step, int lineStep,
                             float[] weights, int reach) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                float a = 0, r = 0, g = 0, b = 0;
                for (int k = -reach; k <= reach; k++) {
                    int j = Math.min(length - 1, Math.max(0, i + k));
                    int c = src[base + j * step];
                    float w = weights[k + reach];
                    a += w * (c >>> 24);
                    r += w * ((c >> 16) & 0xff);
                    g += w * ((c >> 8) & 0xff);
                    b += w * (c & 0xff);
                }
                dst[base + i * step] = (Math.round(a) << 24) | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b);
            }
        }
    }
}
