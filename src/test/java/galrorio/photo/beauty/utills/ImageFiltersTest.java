/*
 * Checks ImageFilters under Robolectric by building tiny bitmaps of known colours, running one
 * filter and comparing chosen output pixels with exact colours. Most cases use a 1×1 image read
 * back through at, so each expected value is the per-pixel rule applied to one colour. The 3×3 and
 * 10×10 cases test neighbour weighting and corner shape, and the flea and watermark case only
 * checks that some pixels change.
 */
package galrorio.photo.beauty.utills;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * Native graphics mode runs Bitmap and Canvas on real Android graphics code, so drawn and written
 * pixels read back exactly.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFiltersTest {
    private final ImageFilters filters = new ImageFilters();

    /**
     * Fills row by row with stride w, so colors must hold at least w*h values, left to right then
     * top to bottom.
     */
    private static Bitmap of(int w, int h, int... colors) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.setPixels(colors, 0, w, 0, 0, w, h);
        return b;
    }

    private static int at(Bitmap b) {
        return b.getPixel(0, 0);
    }

    @Test
    public void pixelRulesKeepAlphaAndLeaveTheInput() {
        Bitmap src = of(1, 1, Color.rgb(100, 150, 250));
        // Invert maps each channel to 255 minus it, so 100, 150, 250 become 155, 105, 5.
        // Brightness 80 gives 180, 230 and 330 clamped to 255.
        assertEquals(Color.rgb(155, 105, 5), at(filters.applyInvertEffect(src)));
        assertEquals(Color.rgb(180, 230, 255), at(filters.applyBrightnessEffect(src, 80)));
        assertEquals(Color.rgb(100, 0, 0), at(filters.applyColorFilterEffect(src, 255, 0, 0)));
        assertEquals(Color.rgb(140, 150, 250), at(filters.applyBoostEffect(src, 1, 40)));
        assertEquals(Color.rgb(100, 150, 255), at(filters.applyBoostEffect(src, 3, 67)));
        assertEquals(Color.rgb(128, 128, 255), at(filters.applyDecreaseColorDepthEffect(src, 64)));
        assertEquals(Color.rgb(255, 255, 255), at(filters.applyBlackFilter(src)));
        assertEquals(Color.BLACK, at(filters.applyBlackFilter(of(1, 1, Color.rgb(100, 100, 100)))));
        // 146 matches 0.299·100 + 0.587·150 + 0.114·250 = 146.45, truncated.
        assertEquals(Color.rgb(146, 146, 146), at(filters.applyGrayscaleEffect(src)));
        assertEquals(Color.rgb(161, 152, 147), at(filters.applySepiaToningEffect(src, 10, 1.5, 0.6, 0.12)));
        assertEquals(Color.rgb(0, 150, 250), at(filters.applyShadingFilter(src, Color.CYAN)));
        // Every filter above ran on src, yet it keeps its colour, so none of them may write into
        // its input.
        assertEquals(Color.rgb(100, 150, 250), at(src));
        assertEquals(200, Color.alpha(at(filters.applyInvertEffect(of(1, 1, Color.argb(200, 10, 10, 10))))));
    }

    @Test
    public void contrastSpreadsFromTheMiddleAndGammaLightens() {
        int c = at(filters.applyContrastEffect(of(1, 1, Color.rgb(100, 128, 160)), 70));
        // 128 stays put while 100 and 160 move away from it, to 47 and 220.
        assertEquals(Color.rgb(47, 128, 220), c);
        // 173 fits 255·(128/255)^(1/1.8) ≈ 173.9 with the fraction dropped.
        assertEquals(Color.rgb(173, 173, 173), at(filters.applyGammaEffect(of(1, 1, Color.rgb(128, 128, 128)), 1.8, 1.8, 1.8)));
    }

    @Test
    public void hueAndTintTurnTheColourWheel() {
        assertEquals(Color.BLUE, at(filters.applyHueFilter(of(1, 1, Color.GREEN), 2)));
        assertEquals(Color.GREEN, at(filters.applyTintEffect(of(1, 1, Color.RED), 120)));
    }

    @Test
    public void kernelsWeighTheNeighbours() {
        int[] px = new int[9];
        java.util.Arrays.fill(px, Color.BLACK);
        px[4] = Color.WHITE;
        Bitmap dot = of(3, 3, px);
        Bitmap blur = filters.applyGaussianBlurEffect(dot);
        // The values match a 1-2-1 by 1-2-1 kernel over 16, with each result truncated: the centre
        // gets 255·4/16 = 63.75, an edge neighbour 255·2/16 = 31.9 and a corner 255/16 = 15.9.
        assertEquals(Color.rgb(63, 63, 63), blur.getPixel(1, 1));
        assertEquals(Color.rgb(31, 31, 31), blur.getPixel(1, 0));
        assertEquals(Color.rgb(15, 15, 15), blur.getPixel(0, 0));
        Bitmap sharp = filters.applyMeanRemovalEffect(dot);
        // The lone white pixel stays white and its black neighbour stays black, so sharpening must
        // not spread the dot.
        assertEquals(Color.WHITE, sharp.getPixel(1, 1));
        assertEquals(Color.BLACK, sharp.getPixel(0, 1));
    }

    @Test
    public void roundCornersCutOnlyTheCorners() {
        int[] px = new int[100];
        java.util.Arrays.fill(px, Color.RED);
        Bitmap round = filters.applyRoundCornerEffect(of(10, 10, px), 4);
        // With radius 4 the corner pixels become fully transparent (0), while the middle of the
        // top edge and the centre stay red.
        assertEquals(0, round.getPixel(0, 0));
        assertEquals(0, round.getPixel(9, 9));
        assertEquals(Color.RED, round.getPixel(5, 0));
        assertEquals(Color.RED, round.getPixel(5, 5));
    }

    @Test
    public void fleaAndWatermarkMarkThePicture() {
        int[] px = new int[40 * 40];
        java.util.Arrays.fill(px, Color.BLACK);
        Bitmap black = of(40, 40, px);
        int[] out = new int[px.length];
        filters.applyFleaEffect(black).getPixels(out, 0, 40, 0, 0, 40, 40);
        assertNotEquals(0, java.util.Arrays.stream(out).filter(c -> c == Color.WHITE).count());
        filters.applyWaterMarkEffect(black, "W", 5, 30, Color.GREEN, 255, 30, false).getPixels(out, 0, 40, 0, 0, 40, 40);
        // Only asserts that drawing "W" changes some pixel. Its position and colour are not
        // checked.
        assertNotEquals(0, java.util.Arrays.stream(out).filter(c -> c != Color.BLACK).count());
    }
}
