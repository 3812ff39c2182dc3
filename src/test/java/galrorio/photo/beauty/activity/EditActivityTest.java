/*
 * Drives the photo editor screen under Robolectric. Each test hands the editor a collage through
 * Utils.bp, then checks what the tool buttons, effect buttons, galleries, seek bars and save
 * button do to the views. The Screens helpers build the pictures, click views and drain the main
 * looper, and open adds the editor's own start-up on top of them. The saved-file and next-screen
 * checks rely on the storage and background-task setup that Screens applies before every test.
 */
package galrorio.photo.beauty.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import galrorio.photo.beauty.R;
import galrorio.photo.beauty.customcontrols.ClipArt;
import galrorio.photo.beauty.utills.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditActivityTest extends Screens {

    /**
     * The editor takes its collage from Utils.bp, so it is set before the activity is built; idle
     * then delivers any work posted during start-up.
     */
    private EditActivity open(Bitmap collage) {
        Utils.bp = collage;
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle();
        return editor;
    }

    /**
     * Reads the pixel at the middle of the bitmap the view shows; on a 40 x 40 picture that is
     * (20, 20).
     */
    private static int centre(ImageView view) {
        return shown(view).getPixel(shown(view).getWidth() / 2, shown(view).getHeight() / 2);
    }

    @Test
    public void eachToolOpensItsPanelAndClosesTheOthers() {
        EditActivity editor = open(picture(40, 40, Color.RED));
        click(editor, R.id.ivEffect);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.scrollEffct).getVisibility());
        click(editor, R.id.ivBorder);
        assertEquals(View.GONE, editor.findViewById(R.id.scrollEffct).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.gview_border).getVisibility());
        // Saturation is opened first so the brightness click can be seen to hide the saturation
        // bar, SeekBar_contrast.
        click(editor, R.id.ivSaturation);
        click(editor, R.id.ivbritness1);
        assertEquals(View.GONE, editor.findViewById(R.id.SeekBar_contrast).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.sk_seek).getVisibility());
        // A second click on the same tool hides its panel again.
        click(editor, R.id.ivbritness1);
        assertEquals(View.GONE, editor.findViewById(R.id.sk_seek).getVisibility());
    }

    @Test
    public void everyEffectButtonShowsTheCollageThroughItsFilter() {
        // Indices 800 to 1599 are rows 20 to 39, so the bottom half is yellow and pixel (0, 0)
        // stays in the rgb(10, 100, 200) top half.
        int[] halves = new int[40 * 40];
        Arrays.fill(halves, Color.rgb(10, 100, 200));
        Arrays.fill(halves, 800, 1600, Color.YELLOW);
        EditActivity editor = open(Bitmap.createBitmap(halves, 40, 40, Bitmap.Config.ARGB_8888));
        ImageView photo = editor.findViewById(R.id.ivfinal);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.scrollEffct)).getChildAt(0);
        // The scroll's first child holds the 19 effect buttons; each click must leave the shown
        // bitmap different from Utils.bp, and the button's text names the effect that failed.
        assertEquals(19, buttons.getChildCount());
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).performClick();
            idle();
            assertFalse(((Button) buttons.getChildAt(i)).getText().toString(), shown(photo).sameAs(Utils.bp));
        }
        click(editor, R.id.effect_invert);
        // Inverting takes 255 minus each channel: 255 - 10, 255 - 100, 255 - 200.
        assertEquals(Color.rgb(245, 155, 55), shown(photo).getPixel(0, 0));
        click(editor, R.id.effect_grayscale);
        // 84 matches 0.3 x 10 + 0.59 x 100 + 0.11 x 200 = 3 + 59 + 22, so grayscale starts from
        // the collage; starting from the inverted picture shown before it would give about 171.
        assertEquals(Color.rgb(84, 84, 84), shown(photo).getPixel(0, 0));
    }

    @Test
    public void overlayIsFaintAndBorderIsShown() {
        EditActivity editor = open(picture(40, 40, Color.RED));
        Gallery overlays = editor.findViewById(R.id.gallery_overlayEffects);
        // Gallery position and id are passed as the same number; overlay 1 must come from
        // Utils.imageOverlays[1] and be drawn at alpha 60 out of 255.
        overlays.performItemClick(null, 1, 1);
        ImageView overlay = editor.findViewById(R.id.iv_effectImg);
        assertEquals(60, overlay.getImageAlpha());
        assertEquals(Utils.imageOverlays[1], shadowOf(overlay.getDrawable()).getCreatedFromResId());
        Gallery borders = editor.findViewById(R.id.gview_border);
        ImageView border = editor.findViewById(R.id.iv_Border);
        // Border position 0 maps to R.drawable.png instead of an entry of Utils.border, while
        // position 2 uses Utils.border[2].
        borders.performItemClick(null, 0, 0);
        assertEquals(R.drawable.png, shadowOf(border.getBackground()).getCreatedFromResId());
        borders.performItemClick(null, 2, 2);
        assertEquals(Utils.border[2], shadowOf(border.getBackground()).getCreatedFromResId());
    }

    @Test
    public void saturationBarGreysThePicture() {
        EditActivity editor = open(picture(40, 40, Color.rgb(200, 50, 50)));
        SeekBar saturation = editor.findViewById(R.id.SeekBar_contrast);
        // setProgress alone reaches only onProgressChanged, so onStopTrackingTouch is called by
        // hand; progress 0 must leave all three channels equal, a grey pixel.
        saturation.setProgress(0);
        shadowOf(saturation).getOnSeekBarChangeListener().onStopTrackingTouch(saturation);
        int c = centre((ImageView) editor.findViewById(R.id.ivfinal));
        assertEquals(Color.red(c), Color.green(c));
        assertEquals(Color.green(c), Color.blue(c));
    }

    @Test
    public void brightnessBarStartsFromTheEditorsOwnCollage() {
        EditActivity first = open(picture(40, 40, Color.rgb(10, 10, 10)));
        ((SeekBar) first.findViewById(R.id.sk_seek)).setProgress(10);
        // Brightness follows setProgress with no stop-tracking call; 10 to 70 at progress 10 and
        // 100 to 130 at progress 5 both work out to 6 per step.
        assertEquals(Color.rgb(70, 70, 70), centre((ImageView) first.findViewById(R.id.ivfinal)));
        // The first editor leaves its brightened picture in the static Utils.bmpeffect, where the
        // second editor could pick it up.
        assertNotNull(Utils.bmpeffect);
        first.finish();

        EditActivity second = open(picture(40, 40, Color.rgb(100, 0, 0)));
        ((SeekBar) second.findViewById(R.id.sk_seek)).setProgress(5);
        // At 6 per step, starting from the 70-grey left in Utils.bmpeffect would give rgb(100,
        // 100, 100); 130, 30, 30 is this editor's own rgb(100, 0, 0) plus 30.
        assertEquals(Color.rgb(130, 30, 30), centre((ImageView) second.findViewById(R.id.ivfinal)));
    }

    @Test
    public void stickerIsPlacedDraggedAndDeselected() {
        EditActivity editor = open(picture(40, 40, Color.RED));
        ((Gallery) editor.findViewById(R.id.gview_Emogies)).performItemClick(null, 0, 0);
        RelativeLayout stickers = editor.findViewById(R.id.laybg);
        // Picking emoji 0 adds a ClipArt as the first child of laybg; the static ClipArt.image
        // must then hold that emoji's resource.
        ClipArt sticker = (ClipArt) stickers.getChildAt(0);
        assertEquals(Utils.mThumbIds_emogies[0], shadowOf(ClipArt.image.getDrawable()).getCreatedFromResId());
        long t = SystemClock.uptimeMillis();
        // The finger moves by (60, 40), from (5, 5) to (65, 45), and the sticker must move by the
        // same amount from (0, 0); the events share one time because only their order and
        // coordinates matter.
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 65, 45, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 65, 45, 0));
        assertEquals(60, sticker.getX(), 0.5);
        assertEquals(40, sticker.getY(), 0.5);
        // A touched sticker gets a background that marks it selected; a click on the layout behind
        // it clears that background.
        assertNotNull(sticker.getBackground());
        stickers.performClick();
        assertNull(sticker.getBackground());
    }

    @Test
    public void saveWritesTheEditedPictureAndBackCloses() throws Exception {
        EditActivity editor = open(picture(40, 40, Color.BLUE));
        // drawnBy swaps in a real worker for background tasks; only the test thread may draw
        // rlsave123 while the save runs.
        List<Thread> drawers = drawnBy(editor.findViewById(R.id.rlsave123), () -> click(editor, R.id.ivsave));
        assertEquals(Arrays.asList(Thread.currentThread()), drawers);
        // The save goes into a folder named Utils.app_name on external storage, which Screens
        // marks mounted, and that folder must hold exactly one non-empty file.
        File[] saved = new File(android.os.Environment.getExternalStorageDirectory(), Utils.app_name).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // After saving, the editor starts MyCreations_Activitys; ivback_final then finishes the
        // editor.
        assertEquals(MyCreations_Activitys.class.getName(), next(editor).getComponent().getClassName());
        click(editor, R.id.ivback_final);
        assertTrue(editor.isFinishing());
    }
}
