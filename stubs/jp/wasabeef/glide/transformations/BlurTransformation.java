// Stand-in for glide-transformations' BlurTransformation (Glide 3): a box blur (one horizontal and one vertical pass).
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {

    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    /**
     * The pool and outWidth/outHeight are ignored and a new bitmap is allocated each time, whereas
     * the library first asks the pool.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h], tmp = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        pass(pixels, tmp, w, h, true);
        pass(tmp, pixels, w, h, false);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Averages each pixel with the radius pixels either side along rows (or columns), edges repeated. */
    private void pass(int[] in, int[] out, int w, int h, boolean rows) {
        int lines = rows ? h : w, len = rows ? w : h, n = 2 * radius + 1;
        for (int l = 0; l < lines; l++) {
            int[] sum = new int[4];
            for (int k = -radius; k <= radius; k++) add(sum, in[at(l, clamp(k, len), w, rows)], 1);
            for (int i = 0; i < len; i++) {
                out[at(l, i, w, rows)] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | (sum[3] / n);
                add(sum, in[at(l, clamp(i - radius, len), w, rows)], -1);
                add(sum, in[at(l, clamp(i + radius + 1, len), w, rows)], 1);
            }
        }
    }

    private static int at(int line, int i, int w, boolean rows) {
        return rows ? line * w + i : i * w + line;
    }

    private static int clamp(int i, int len) {
        return Math.max(0, Math.min(len - 1, i));
    }

    private static void add(int[] sum, int p, int sign) {
        sum[0] += sign * (p >>> 24);
        sum[1] += sign * (p >> 16 & 0xFF);
        sum[2] += sign * (p >> 8 & 0xFF);
        sum[3] += sign * (p & 0xFF);
    }

    @Override
    public String getId() {
        // This id leaves out the sampling factor that the library's id also names.
        return "BlurTransformation(radius=" + radius + ")";
    }
}
