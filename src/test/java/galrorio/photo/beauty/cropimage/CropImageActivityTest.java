/*
 * Runs the crop screen on a 100 x 50 red-and-blue picture written to temp_photo.jpg in the app's
 * files folder, with the path and a free aspect ratio in the intent. One test drags the crop
 * rectangle, then checks that save overwrites the same file with the cropped area and returns
 * RESULT_OK with the path. The other checks that cancel leaves the file alone and that an
 * unreadable path ends the screen at once. Drags use the view's scale to turn bitmap distances
 * into screen distances.
 */
package galrorio.photo.beauty.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import galrorio.photo.beauty.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {
    /**
     * Each open overwrites this file, and save writes the crop back to the same path.
     */
    private final File temp = new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp_photo.jpg");

    /** A 100 x 50 picture, red on the left half and blue on the right. */
    private CropImageActivity open() throws Exception {
        int[] pixels = new int[100 * 50];
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = i % 100 < 50 ? Color.RED : Color.BLUE;
        try (FileOutputStream out = new FileOutputStream(temp)) {
            Bitmap.createBitmap(pixels, 100, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("image-path", temp.getPath()).putExtra("scale", true)
                .putExtra("aspectX", 0).putExtra("aspectY", 0);
        return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
    }

    /**
     * All three events share one time: down at (x, y), a single move by (dx, dy), and up where the
     * move ended.
     */
    private static void drag(CropImageActivity.CropView view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void movedAndResizedRectangleIsSavedBackToThePath() throws Exception {
        CropImageActivity screen = open();
        CropImageActivity.CropView view = screen.findViewById(R.id.crop_view);
        // view.scale is screen pixels per bitmap pixel, so distances in bitmap pixels are
        // multiplied by s.
        float s = view.scale;
        // Moved as far left as it goes: bitmap x 0 to 80; then the right edge pulled in by 40.
        drag(view, view.crop.centerX(), view.crop.centerY(), -1000, 0);
        // Starting the drag at crop.right grabs that edge instead of moving the whole rectangle.
        drag(view, view.crop.right, view.crop.centerY(), -40 * s, 0);
        // The bottom-right corner pulled out by 10 x 10 (the picture ends 5 below the rectangle).
        drag(view, view.crop.right, view.crop.bottom, 10 * s, 10 * s);
        screen.findViewById(R.id.save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(temp.getPath(), shadowOf(screen).getResultIntent().getStringExtra("image-path"));
        Bitmap saved = BitmapFactory.decodeFile(temp.getPath());
        assertEquals(50, saved.getWidth());
        assertEquals(45, saved.getHeight());
        // Saved pixel (25, 20) comes from bitmap column 25 of a rectangle starting at 0, inside
        // the red half.
        assertTrue(Color.red(saved.getPixel(25, 20)) > 200 && Color.blue(saved.getPixel(25, 20)) < 50);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelLeavesThePictureAndAnUnreadableOneEndsTheScreen() throws Exception {
        CropImageActivity screen = open();
        // The size is kept so it can show that cancel did not rewrite the picture.
        long size = temp.length();
        screen.findViewById(R.id.cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals(size, temp.length());

        Intent missing = new Intent().putExtra("image-path", new File(temp.getParent(), "none.jpg").getPath());
        // create() is enough because a path with no file makes the screen finish during onCreate,
        // cancelled and with a toast.
        CropImageActivity failed = Robolectric.buildActivity(CropImageActivity.class, missing).create().get();
        assertTrue(failed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
