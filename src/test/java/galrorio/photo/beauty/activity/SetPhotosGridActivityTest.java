/*
 * Exercises the collage screen: which layout Utils.pos selects, how a slot gets its picture from
 * the gallery, the camera or a crop result, how a slot's photo is panned, changed or deleted, and
 * what the background, colour, margin, remove, done, back, advert and crash-handling paths do.
 * Most tests open the screen with a layout number and fill slots by clicking them, then feed
 * onActivityResult a picture written to the screen's own mFileTemp. They read the outcome from
 * views, dialogs, toasts, Utils statics and the next started intent. The slot helpers depend on
 * that order, because a result fills the slot clicked last.
 */
package galrorio.photo.beauty.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import galrorio.photo.beauty.R;
import galrorio.photo.beauty.cropimage.CropImageActivity;
import galrorio.photo.beauty.customcontrols.SandboxViews;
import galrorio.photo.beauty.utills.ExceptionHandler;
import galrorio.photo.beauty.utills.InternalStorageContentProvider;
import galrorio.photo.beauty.utills.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetPhotosGridActivityTest extends Screens {

    /**
     * Utils.pos picks the layout and is read while the activity is built, so it is set first.
     */
    private SetPhotosGridActivity open(int pos) {
        Utils.pos = pos;
        SetPhotosGridActivity collage = Robolectric.buildActivity(SetPhotosGridActivity.class).setup().get();
        idle();
        return collage;
    }

    /**
     * Clicks a view inside a dialog, such as the picture-source or photo-options dialog, then
     * drains the looper.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * The newest dialog must be an AlertDialog; DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE
     * picks which button is pressed.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** The crop screen hands back a picture for the slot tapped last. */
    private static void cropped(SetPhotosGridActivity collage, int color) throws Exception {
        // The 30 x 20 picture goes into mFileTemp, and onActivityResult is called directly, so the
        // crop screen itself is skipped.
        write(picture(30, 20, color), collage.mFileTemp);
        collage.onActivityResult(SetPhotosGridActivity.REQUEST_CODE_CROP_IMAGE, Activity.RESULT_OK,
                new Intent().putExtra("image-path", collage.mFileTemp.getPath()));
    }

    private static void fill(SetPhotosGridActivity collage, int slot, int color) throws Exception {
        // Clicking the slot first is what makes it the slot the crop result fills.
        click(collage, slot);
        cropped(collage, color);
    }

    private static Bitmap photo(SetPhotosGridActivity collage, int slot) {
        ViewGroup frame = collage.findViewById(slot);
        // An empty slot has no child and gives null; otherwise the slot's first child is drawn
        // onto a bitmap the size of the slot.
        if (frame.getChildCount() == 0)
            return null;
        Bitmap b = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.getChildAt(0).draw(new Canvas(b));
        return b;
    }

    /**
     * Varargs turn the listed ids into an int[], so each case row reads as layout number, then
     * layout id.
     */
    private static int[] ids(int... ids) {
        return ids;
    }

    @Test
    public void theChosenLayoutIsShown() {
        int[][] cases = {ids(0, R.id.framelayout31), ids(11, R.id.framelayout3), ids(36, R.id.framelayout36),
                ids(37, R.id.framelayout37), ids(41, R.id.framelayout41)};
        // Each case opens a fresh screen and needs its own layout visible while framelayout1 stays
        // gone.
        for (int[] c : cases) {
            SetPhotosGridActivity collage = open(c[0]);
            assertEquals(View.VISIBLE, collage.findViewById(c[1]).getVisibility());
            assertEquals(View.GONE, collage.findViewById(R.id.framelayout1).getVisibility());
        }
    }

    @Test
    public void aGalleryPictureGoesThroughTheCropScreenIntoTheSlot() throws Exception {
        SetPhotosGridActivity collage = open(5);
        click(collage, R.id.frame_1);
        // bgallary1 in the picture-source dialog starts an ACTION_PICK.
        click(ShadowDialog.getLatestDialog(), R.id.bgallary1);
        Intent pick = next(collage);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture(100, 50, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves this Uri from the PNG bytes, and the result intent carries
        // the Uri as its data.
        shadowOf(collage.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(collage).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));

        // The picked picture is written to mFileTemp and the crop screen is opened on that path.
        Intent crop = next(collage);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(collage.mFileTemp.getPath(), crop.getStringExtra("image-path"));
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropScreen.findViewById(R.id.save).performClick();
        // Whatever the crop screen set as its result is fed back as if the platform had returned
        // it.
        shadowOf(collage).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        idle();

        assertTrue(((ViewGroup) collage.findViewById(R.id.frame_1)).getChildAt(0) instanceof SandboxViews);
        // 80 x 40 is four fifths of the picked 100 x 50 on each side, the rectangle the crop
        // screen saves when it is not moved.
        assertEquals(80, Utils.bmp.getWidth());
        assertEquals(40, Utils.bmp.getHeight());
    }

    @Test
    public void theCameraWritesToTheTempFileOrThroughTheProvider() throws Exception {
        // Below R the platform has the device's media provider scan a file: output first;
        // Robolectric has no media provider, so that platform step is left out here.
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 30;
        SetPhotosGridActivity collage = open(5);
        click(collage, R.id.frame2);
        click(ShadowDialog.getLatestDialog(), R.id.bcamera1);
        Intent camera = next(collage);
        // With storage mounted, the camera is told to write straight into mFileTemp.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals(Uri.fromFile(collage.mFileTemp), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // mFileTemp is chosen when the screen is created, so a new screen is opened after the
        // storage state changes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        collage = open(5);
        click(collage, R.id.frame2);
        click(ShadowDialog.getLatestDialog(), R.id.bcamera1);
        camera = next(collage);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(InternalStorageContentProvider.CONTENT_URI, output);
        // The test writes the photo through the provider as a camera would.
        try (OutputStream out = collage.getContentResolver().openOutputStream(output)) {
            picture(10, 10, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A camera result with no data intent must still lead on to the crop screen.
        shadowOf(collage).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = next(collage);
        // What went through the provider lands in filesDir/temp_photo.jpg, the path the crop
        // screen is given, and it decodes to the 10-wide picture written above.
        assertEquals(new File(collage.getFilesDir(), "temp_photo.jpg").getPath(), crop.getStringExtra("image-path"));
        assertEquals(10, BitmapFactory.decodeFile(crop.getStringExtra("image-path")).getWidth());
    }

    @Test
    public void slotOnePhotoOptionsActOnSlotOne() throws Exception {
        SetPhotosGridActivity collage = open(5);
        LinearLayout slot1 = collage.findViewById(R.id.frame_1);
        // Both rounds run on one screen: the first cancels and then deletes slot 1's photo, and
        // the second refills the emptied slot and changes its photo.
        for (int round = 0; round < 2; round++) {
            fill(collage, R.id.frame_1, Color.RED);
            // Slot 2 is filled after slot 1, so it is the slot clicked last when slot 1's photo is
            // tapped.
            fill(collage, R.id.frame2, Color.BLUE);
            // Tapping the photo view inside slot 1, not the slot itself, opens the photo-options
            // dialog.
            slot1.getChildAt(0).performClick();
            if (round == 0) {
                click(ShadowDialog.getLatestDialog(), R.id.tv_cancel);
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                slot1.getChildAt(0).performClick();
                click(ShadowDialog.getLatestDialog(), R.id.tv_delete);
                // Delete asks for confirmation in an AlertDialog, and its positive button empties
                // slot 1 and clears Utils.bmp.
                press(DialogInterface.BUTTON_POSITIVE);
                assertEquals(0, slot1.getChildCount());
                assertNull(Utils.bmp);
            } else {
                click(ShadowDialog.getLatestDialog(), R.id.tv_change);
                // Change reopens the picture-source dialog, and the next crop result must go to
                // slot 1: Utils.bmp turns green while slot 2's Utils.bmp1 stays blue, although
                // slot 2 was clicked more recently.
                assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bgallary1));
                cropped(collage, Color.GREEN);
                assertEquals(Color.GREEN, Utils.bmp.getPixel(0, 0));
                assertEquals(Color.BLUE, Utils.bmp1.getPixel(0, 0));
            }
            // In both rounds slot 2 holds one child, so refilling it replaces its photo instead of
            // adding a second one.
            assertEquals(1, ((ViewGroup) collage.findViewById(R.id.frame2)).getChildCount());
        }
    }

    @Test
    public void aSlotPhotoPansWhenDraggedAndATapOpensTheOptions() throws Exception {
        int[] halves = new int[40 * 20];
        for (int i = 0; i < halves.length; i++)
            halves[i] = i % 40 < 20 ? Color.RED : Color.BLUE;
        SetPhotosGridActivity collage = open(3);
        // Layout 3 uses frame_side, and the result is fed in by hand so that this two-colour
        // picture is used instead of the plain one from cropped.
        click(collage, R.id.frame_side);
        write(Bitmap.createBitmap(halves, 40, 20, Bitmap.Config.ARGB_8888), collage.mFileTemp);
        collage.onActivityResult(SetPhotosGridActivity.REQUEST_CODE_CROP_IMAGE, Activity.RESULT_OK,
                new Intent().putExtra("image-path", collage.mFileTemp.getPath()));
        View photo = ((ViewGroup) collage.findViewById(R.id.frame_side)).getChildAt(0);
        Bitmap before = photo(collage, R.id.frame_side);
        long t = SystemClock.uptimeMillis();
        // A 70-pixel drag to the right must change what the slot draws.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 120, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 120, 50, 0));
        assertFalse(before.sameAs(photo(collage, R.id.frame_side)));

        // The dialog from choosing the slot is kept so the tap below can be shown to open a
        // different one.
        Dialog picker = ShadowDialog.getLatestDialog();
        // A tap with no movement must open the photo-options dialog, recognised by its tv_delete.
        touch(photo, 50, 50);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        assertFalse(picker == ShadowDialog.getLatestDialog());
    }

    @Test
    public void removeEmptiesTheSlots() throws Exception {
        SetPhotosGridActivity collage = open(37);
        // Layout 37 has the ImageView frame326 and the ll_bg slot; once both are filled, BREMOVE
        // must empty ll_bg and put R.drawable.b back on frame326.
        fill(collage, R.id.frame326, Color.RED);
        fill(collage, R.id.ll_bg, Color.BLUE);
        assertEquals(1, ((ViewGroup) collage.findViewById(R.id.ll_bg)).getChildCount());
        click(collage, R.id.BREMOVE);
        assertEquals(0, ((ViewGroup) collage.findViewById(R.id.ll_bg)).getChildCount());
        ImageView circle = collage.findViewById(R.id.frame326);
        assertEquals(R.drawable.b, shadowOf(circle.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backgroundNeedsAPhotoThenSetsAPictureOrWhite() throws Exception {
        SetPhotosGridActivity collage = open(36);
        click(collage, R.id.bbackground);
        Gallery backgrounds = collage.findViewById(R.id.gview_Background);
        assertEquals(View.VISIBLE, backgrounds.getVisibility());
        // While no slot has a photo, choosing a background only shows the toast.
        backgrounds.performItemClick(null, 2, 2);
        assertEquals("Insert Photo First", ShadowToast.getTextOfLatestToast());

        fill(collage, R.id.frame321, Color.RED);
        backgrounds.performItemClick(null, 2, 2);
        View area = collage.findViewById(R.id.framelayout36);
        // Position 2 sets Utils.Background[2] on framelayout36 and a bitmap background on
        // frame322; position 0 sets plain white instead.
        assertEquals(Utils.Background[2], shadowOf(area.getBackground()).getCreatedFromResId());
        assertTrue(collage.findViewById(R.id.frame322).getBackground() instanceof BitmapDrawable);
        backgrounds.performItemClick(null, 0, 0);
        assertEquals(Color.WHITE, ((ColorDrawable) area.getBackground()).getColor());
    }

    @Test
    public void colourButtonSetsTheChosenColourBehindTheCollage() {
        SetPhotosGridActivity collage = open(5);
        click(collage, R.id.bcolor);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The idle lets the picker dialog lay out, so its hue bar and square have real sizes to
        // touch.
        idle();
        // Hue runs from 360 at the top of its bar to 0 at the bottom, so two thirds down is green.
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        // 360 x (1 - 2/3) = 120 degrees.
        touch(hue, 0, hue.getHeight() * 2 / 3f);
        // The square's top right corner is full saturation and full value.
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        touch(square, square.getWidth(), 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button sets the colour as framelayout1's background; hue 120 at full
        // saturation and value is 0xFF00FF00, Color.GREEN.
        assertEquals(Color.GREEN, ((ColorDrawable) collage.findViewById(R.id.framelayout1).getBackground()).getColor());
    }

    private static void touch(View view, float x, float y) {
        // Down and up land on the same point with no move between them, so the view sees a tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void marginBarPadsTheCollageOnceItHasAPhoto() throws Exception {
        SetPhotosGridActivity collage = open(5);
        click(collage, R.id.bmargin);
        assertEquals(View.VISIBLE, collage.findViewById(R.id.rl_seek).getVisibility());
        SeekBar margin = collage.findViewById(R.id.seek_width);
        // setProgress reaches the listener, so moving the bar while there is no photo shows the
        // toast and leaves the padding at 0.
        margin.setProgress(20);
        assertEquals("Insert Photo First", ShadowToast.getTextOfLatestToast());
        assertEquals(0, collage.findViewById(R.id.framelayout1).getPaddingLeft());
        fill(collage, R.id.frame_1, Color.RED);
        margin.setProgress(30);
        // Once slot 1 holds a photo, progress 30 pads framelayout1 by 30 pixels; the left and
        // bottom sides are checked.
        assertEquals(30, collage.findViewById(R.id.framelayout1).getPaddingLeft());
        assertEquals(30, collage.findViewById(R.id.framelayout1).getPaddingBottom());
    }

    @Test
    public void doneSaveWritesTheCollageAndOpensMyCreations() throws Exception {
        SetPhotosGridActivity collage = open(5);
        fill(collage, R.id.frame_1, Color.RED);
        // bdone opens a dialog whose negative button saves; it is pressed inside drawnBy below.
        click(collage, R.id.bdone);
        List<Thread> drawers = drawnBy(collage.findViewById(R.id.framelayout1), () -> press(DialogInterface.BUTTON_NEGATIVE));
        // The collage must be drawn for the file on the test thread only, even with the background
        // task on a real worker.
        assertEquals(Arrays.asList(Thread.currentThread()), drawers);
        File[] saved = new File(Environment.getExternalStorageDirectory(), Utils.app_name).listFiles();
        assertEquals(1, saved.length);
        Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
        // The written picture is as wide as framelayout1, and the last broadcast carries the saved
        // file's Uri.
        assertEquals(collage.findViewById(R.id.framelayout1).getWidth(), written.getWidth());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Uri.fromFile(saved[0]), broadcasts.get(broadcasts.size() - 1).getData());
        assertEquals(MyCreations_Activitys.class.getName(), next(collage).getComponent().getClassName());
    }

    @Test
    public void doneEditHandsTheCollageToTheEditor() throws Exception {
        SetPhotosGridActivity collage = open(5);
        // Choosing edit, the positive button, while every slot is empty only shows the toast and
        // starts nothing, which next reports as null.
        click(collage, R.id.bdone);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Insert Photo First", ShadowToast.getTextOfLatestToast());
        assertNull(next(collage));

        fill(collage, R.id.frame_1, Color.RED);
        click(collage, R.id.bdone);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(EditActivity.class.getName(), next(collage).getComponent().getClassName());
        // Utils.bp then holds a picture as wide as framelayout1 for the editor to read.
        assertEquals(collage.findViewById(R.id.framelayout1).getWidth(), Utils.bp.getWidth());
    }

    @Test
    public void backReturnsToTheChooser() {
        SetPhotosGridActivity collage = open(5);
        collage.onBackPressed();
        Intent chooser = next(collage);
        assertEquals(SetFramesActivity.class.getName(), chooser.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP is tested as a single bit, so other flags may be set alongside
        // it.
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(collage.isFinishing());
    }

    private static long adFailures() {
        // Counts log lines under the tag TAG whose message is exactly "Failed aDD due to:3"; the
        // test takes each one as an interstitial request.
        return ShadowLog.getLogsForTag("TAG").stream().filter(l -> l.msg.equals("Failed aDD due to:3")).count();
    }

    @Test
    public void anInterstitialIsRequestedAgainEvery90Seconds() {
        ShadowLog.clear();
        open(5);
        assertEquals(1, adFailures());
        // At 89 seconds there is no second request, and after 91 in all there is one, so the
        // repeat falls between 89 and 91 seconds.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(89));
        assertEquals(1, adFailures());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, adFailures());
    }

    @Test
    public void uncaughtExceptionsAreLoggedAndHandedToThePlatformOnce() throws Exception {
        List<Throwable> platform = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The handler keeps the platform's default in the static defaultHandler; clearing it lets
        // the handler installed in this test take the recording lambda below as that default.
        java.lang.reflect.Field first = ExceptionHandler.class.getDeclaredField("defaultHandler");
        first.setAccessible(true);
        first.set(null, null);
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> platform.add(e));
        try {
            open(5);
            // An editor is started after the collage screen, and a crash must still reach the
            // recording handler exactly once.
            Robolectric.buildActivity(EditActivity.class).setup();
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(handler instanceof ExceptionHandler);
            RuntimeException crash = new RuntimeException("crash");
            handler.uncaughtException(Thread.currentThread(), crash);
            assertEquals(1, platform.size());
            assertSame(crash, platform.get(0));
            // The first log line under EditActivity's class name must be at ERROR level.
            assertEquals(Log.ERROR, ShadowLog.getLogsForTag(EditActivity.class.getName()).get(0).type);
        } finally {
            // The previous default is restored so the recording lambda does not leak into later
            // tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
