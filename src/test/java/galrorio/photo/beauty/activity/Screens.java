/*
 * Before each test the Robolectric device gets a camera feature and mounted external storage,
 * background tasks are set to run inline, and the Utils bitmaps that screens pass pictures through
 * are cleared. The helpers then make single-colour ARGB pictures, write them as PNG, read the
 * bitmap an ImageView shows, click and drain the main looper, and pop the next started intent.
 * drawnBy is the one helper that swaps the inline executor for a real worker thread for a single
 * tap.
 */
package galrorio.photo.beauty.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import galrorio.photo.beauty.utills.Utils;

import static org.robolectric.Shadows.shadowOf;

/** What the screens' tests share: a device with a camera and mounted storage, and test pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Screens {

    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Background tasks run as soon as they are started; their results come with idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These Utils bitmaps are static and can outlive one test's activities; clearing them
        // stops a picture from an earlier test standing in for one the next test never made.
        Utils.bp = Utils.bmpeffect = Utils.bmp = Utils.bmp1 = null;
    }

    /**
     * Every one of the width x height pixels gets the same colour; for 40 x 40 that is 1600
     * entries.
     */
    static Bitmap picture(int width, int height, int color) {
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, color);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    static void write(Bitmap picture, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect and the file decodes
            // to the same pixels.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static Bitmap shown(ImageView view) {
        // Throws ClassCastException when the drawable is not a BitmapDrawable, and
        // NullPointerException when the view has none.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        // performClick only calls the listener; the idle afterwards lets whatever the listener
        // posted finish before the test checks the screen.
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps, lets the background task run on a real worker thread, and returns the threads that drew the layout. */
    static List<Thread> drawnBy(ViewGroup layout, Runnable tap) throws Exception {
        List<Thread> threads = new ArrayList<>();
        // A 1 x 1 probe child records the thread of every draw it takes part in.
        layout.addView(new View(layout.getContext()) {
            @Override
            public void draw(Canvas canvas) {
                threads.add(Thread.currentThread());
                super.draw(canvas);
            }
        }, new ViewGroup.LayoutParams(1, 1));
        idle();
        // Draws caused only by adding the probe are dropped, so only draws after the tap are
        // counted.
        threads.clear();
        ExecutorService worker = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(worker);
        tap.run();
        idle();
        // The single worker runs tasks in submission order, so this empty task finishes only after
        // the work the tap started; the wait gives up with a TimeoutException after 10 seconds.
        worker.submit(() -> { }).get(10, TimeUnit.SECONDS);
        worker.shutdown();
        // The last idle delivers whatever the finished task posted to the main thread, and any
        // drawing that triggers is recorded.
        idle();
        return threads;
    }

    static Intent next(Activity activity) {
        // Returns null when no activity was started; each call takes the intent it returns off the
        // queue.
        return shadowOf(activity).getNextStartedActivity();
    }
}
