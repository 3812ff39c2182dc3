/*
 * Provides image effects built on two helpers. map reads all pixels into an int array, rewrites
 * each colour through a PixelOp while keeping the alpha byte, and writes a new bitmap. convolve
 * does the same with a 3x3 kernel. rgb clamps each channel to 0..255 before packing, so effects
 * may compute out-of-range values freely. Round corners and watermark work on the pixel array, or
 * a copy of it, directly. No state is kept between calls.
 */
package galrorio.photo.beauty.utills;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * The editor's effects. Each returns a new ARGB_8888 bitmap of the input's size, computed from
 * the input's pixels; the input is left unchanged and alpha is kept.
 */
public class ImageFilters {

    // Maps one pixel's r, g, b (0..255) to a new 0xRRGGBB value.
    private interface PixelOp {
        int apply(int r, int g, int b);
    }

    private static int[] pixels(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        // A stride of w packs rows back to back, so pixel (x, y) sits at y * w + x.
        src.getPixels(px, 0, w, 0, 0, w, h);
        return px;
    }

    private static Bitmap make(Bitmap src, int[] px) {
        int w = src.getWidth(), h = src.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static int clamp(double v) {
        // The cast truncates, so 127.9 becomes 127.
        return (int) Math.max(0, Math.min(255, v));
    }

    private static int rgb(double r, double g, double b) {
        // Example: rgb(300, 128, -5) clamps to 255, 128 and 0 and packs to 0xFF8000.
        return clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    private static Bitmap map(Bitmap src, PixelOp op) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            // Masking after each shift removes sign extension from the alpha bit. The op's result
            // is cut to 24 bits so it cannot change alpha, which matters for HSVToColor, whose
            // result carries alpha 0xFF.
            px[i] = (c & 0xff000000) | (op.apply(c >> 16 & 0xff, c >> 8 & 0xff, c & 0xff) & 0xffffff);
        }
        return make(src, px);
    }

    // 3x3 convolution; pixels beyond the edges repeat the edge pixels.
    private static Bitmap convolve(Bitmap src, int[] k, int div) {
        int w = src.getWidth(), h = src.getHeight();
        int[] in = pixels(src), out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int r = 0, g = 0, b = 0;
                for (int j = 0; j < 9; j++) {
                    // j walks the 3x3 window row by row. j % 3 - 1 is the column offset and j / 3
                    // - 1 the row offset, so k[4] weights the centre pixel.
                    int xx = Math.max(0, Math.min(w - 1, x + j % 3 - 1));
                    int yy = Math.max(0, Math.min(h - 1, y + j / 3 - 1));
                    int c = in[yy * w + xx];
                    r += (c >> 16 & 0xff) * k[j];
                    g += (c >> 8 & 0xff) * k[j];
                    b += (c & 0xff) * k[j];
                }
                // The sums are divided as ints, truncating toward zero. Negative sums from mean
                // removal then clamp to 0. Example: the Gaussian kernel on a flat grey of 100
                // gives 1600 / 16 = 100.
                out[y * w + x] = (in[y * w + x] & 0xff000000) | rgb(r / div, g / div, b / div);
            }
        }
        return make(src, out);
    }

    // Hue becomes (hue * mul + add) wrapped to 0..360.
    private static Bitmap hue(Bitmap src, final float mul, final float add) {
        // One array is reused for every pixel so no allocation happens per pixel.
        final float[] hsv = new float[3];
        return map(src, (r, g, b) -> {
            Color.colorToHSV(Color.rgb(r, g, b), hsv);
            // Java's % keeps the sign, so adding 360 before the second % wraps negatives. For
            // example, -30 gives (-30 + 360) % 360 = 330.
            hsv[0] = ((hsv[0] * mul + add) % 360 + 360) % 360;
            return Color.HSVToColor(hsv);
        });
    }

    public Bitmap applyBlackFilter(Bitmap src) {
        // Thresholds the plain channel mean. For example, (100 + 150 + 130) / 3 = 126 gives black.
        return map(src, (r, g, b) -> (r + g + b) / 3 >= 128 ? 0xffffff : 0);
    }

    public Bitmap applyGrayscaleEffect(Bitmap src) {
        return map(src, (r, g, b) -> {
            // The weights sum to 1, so white stays 255 and black stays 0.
            double grey = 0.299 * r + 0.587 * g + 0.114 * b;
            return rgb(grey, grey, grey);
        });
    }

    // type 1, 2, 3 boosts red, green, blue by percent.
    public Bitmap applyBoostEffect(Bitmap src, final int type, float percent) {
        // A percent of 50 gives f = 1.5, so a red of 200 becomes 300 and clamps to 255. Any type
        // other than 1 to 3 leaves pixels unchanged.
        final float f = 1 + percent / 100;
        return map(src, (r, g, b) -> rgb(type == 1 ? r * f : r, type == 2 ? g * f : g, type == 3 ? b * f : b));
    }

    public Bitmap applyBrightnessEffect(Bitmap src, final int value) {
        return map(src, (r, g, b) -> rgb(r + value, g + value, b + value));
    }

    public Bitmap applyColorFilterEffect(Bitmap src, final double red, final double green, final double blue) {
        return map(src, (r, g, b) -> rgb(r * red / 255, g * green / 255, b * blue / 255));
    }

    public Bitmap applyDecreaseColorDepthEffect(Bitmap src, int bitOffset) {
        final double o = bitOffset;
        // Rounds each channel to the nearest multiple of bitOffset. With 64, a value of 100 gives
        // round(1.5625) = 2, so 128.
        return map(src, (r, g, b) -> rgb(Math.round(r / o) * o, Math.round(g / o) * o, Math.round(b / o) * o));
    }

    public Bitmap applyContrastEffect(Bitmap src, double value) {
        // A value of 0 keeps colours unchanged. A value of 100 makes the factor (200/100)^2 = 4,
        // quadrupling each channel's distance from 128. A value of -100 makes it 0, flattening
        // everything to 128.
        final double f = Math.pow((100 + value) / 100, 2);
        return map(src, (r, g, b) -> rgb((r - 128) * f + 128, (g - 128) * f + 128, (b - 128) * f + 128));
    }

    // About one pixel in twenty becomes white.
    public Bitmap applyFleaEffect(Bitmap src) {
        final Random random = new Random();
        // A new Random on each call makes the specks differ from one run to the next.
        return map(src, (r, g, b) -> random.nextInt(20) == 0 ? 0xffffff : rgb(r, g, b));
    }

    public Bitmap applyGaussianBlurEffect(Bitmap src) {
        return convolve(src, new int[]{1, 2, 1, 2, 4, 2, 1, 2, 1}, 16);
    }

    public Bitmap applyGammaEffect(Bitmap src, final double red, final double green, final double blue) {
        // The exponent is 1/red, so red 2 lifts mid-tones: 64 becomes 255 * sqrt(0.251), about
        // 127.
        return map(src, (r, g, b) -> rgb(255 * Math.pow(r / 255.0, 1 / red),
                255 * Math.pow(g / 255.0, 1 / green), 255 * Math.pow(b / 255.0, 1 / blue)));
    }

    // Hue multiplied by level.
    public Bitmap applyHueFilter(Bitmap src, int level) {
        return hue(src, level, 0);
    }

    public Bitmap applyInvertEffect(Bitmap src) {
        return map(src, (r, g, b) -> rgb(255 - r, 255 - g, 255 - b));
    }

    public Bitmap applyMeanRemovalEffect(Bitmap src) {
        // The kernel sums to 1 with divisor 1, so flat areas stay unchanged while differences from
        // the neighbours are amplified.
        return convolve(src, new int[]{-1, -1, -1, -1, 9, -1, -1, -1, -1}, 1);
    }

    // Pixels outside a circle of radius round in each corner become transparent.
    public Bitmap applyRoundCornerEffect(Bitmap src, float round) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = pixels(src);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Each pixel centre is clamped into the rectangle inset by round on every side.
                // The distance to that point is zero inside it, and in a corner square it is the
                // distance to the corner circle's centre. With round 10, pixel (0,0) has dx = dy =
                // -9.5 and 180.5 > 100, so it becomes transparent.
                float dx = x + 0.5f - Math.max(round, Math.min(w - round, x + 0.5f));
                float dy = y + 0.5f - Math.max(round, Math.min(h - round, y + 0.5f));
                if (dx * dx + dy * dy > round * round) {
                    px[y * w + x] = 0;
                }
            }
        }
        return make(src, px);
    }

    // Greyscale, then each channel = grey + depth * factor.
    public Bitmap applySepiaToningEffect(Bitmap src, final int depth, final double red, final double green, final double blue) {
        return map(src, (r, g, b) -> {
            double grey = 0.299 * r + 0.587 * g + 0.114 * b;
            return rgb(grey + depth * red, grey + depth * green, grey + depth * blue);
        });
    }

    public Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
        final int sr = Color.red(shadingColor), sg = Color.green(shadingColor), sb = Color.blue(shadingColor);
        // Each channel is scaled by the shading colour's channel over 255, in integers. For
        // example, 200 * 128 / 255 = 100.
        return map(src, (r, g, b) -> rgb(r * sr / 255, g * sg / 255, b * sb / 255));
    }

    // Hue rotated by degree.
    public Bitmap applyTintEffect(Bitmap src, int degree) {
        return hue(src, 1, degree);
    }

    public Bitmap applyWaterMarkEffect(Bitmap src, String watermark, int x, int y, int color, int alpha, int size, boolean underline) {
        // Copying through the pixel array gives a new mutable bitmap, which Canvas needs, so src
        // is never drawn on.
        Bitmap out = make(src, pixels(src));
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setTextSize(size);
        paint.setAntiAlias(true);
        paint.setUnderlineText(underline);
        // y is the text's baseline, not its top.
        new Canvas(out).drawText(watermark, x, y, paint);
        return out;
    }
}
