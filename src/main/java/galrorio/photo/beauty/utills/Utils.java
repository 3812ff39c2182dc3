package galrorio.photo.beauty.utills;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;

import galrorio.photo.beauty.R;

/**
 * State shared by the screens: the picked photos (bmp..bmp10 for slots 1 to 11), the collage
 * handed to the editor (bp) and the drawable lists of the galleries.
 */
public class Utils {

    /**
     * These are static, so each bitmap stays reachable until it is replaced or set to null.
     */
    public static Bitmap bp, bmpeffect, bmp, bmp1, bmp2, bmp3, bmp4, bmp5, bmp6, bmp7, bmp8, bmp9, bmp10;
    // pos: the chosen layout; img_pos: the slot tapped last (1-based).
    public static int pos, img_pos;
    // Folder under external storage where collages are saved.
    public static String app_name = "PhotoBeauty";

    public static int[] mThumbIds_emogies = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4};
    public static int[] small_border = {R.drawable.png, R.drawable.border1, R.drawable.border2, R.drawable.border3};
    /**
     * border is the same array as small_border, so a change to one shows in the other. The same
     * holds for imageOverlays and Background.
     */
    public static int[] border = small_border;
    public static int[] small_imageOverlays = {R.drawable.overlay1, R.drawable.overlay2, R.drawable.overlay3, R.drawable.overlay4};
    public static int[] imageOverlays = small_imageOverlays;
    // Position 0 (back0) is white.
    public static int[] small_back = {R.drawable.back0, R.drawable.back1, R.drawable.back2, R.drawable.back3};
    public static int[] Background = small_back;

    /** A copy of what the view draws, taken through its drawing cache, which is turned off again. */
    public static Bitmap snapshot(View view) {
        // The drawing cache is turned on only for this call. getDrawingCache can return null, for
        // example for a view with no size, and then null is returned.
        view.setDrawingCacheEnabled(true);
        Bitmap cache = view.getDrawingCache();
        // The cache is copied because its bitmap belongs to the view and is dropped when the cache
        // is disabled.
        Bitmap copy = cache == null ? null : cache.copy(cache.getConfig(), false);
        view.setDrawingCacheEnabled(false);
        return copy;
    }

    /** After a failed save: closes the stream, if any, and tells the user on the UI thread. */
    public static void notSaved(final Activity activity, OutputStream stream) {
        try {
            if (stream != null)
                stream.close();
        } catch (IOException ignored) {
        }
        // A Toast must be shown from the UI thread, and this may be called from a worker.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
