/*
 * Runs a photo-editing screen that shows the picture held in Utils.bp in ivmain and lets the user
 * recolour it, frame it, cover it and decorate it. Toolbar clicks go through finalclick, which
 * shows one tool panel and hides the others: the effects strip, the border, overlay or sticker
 * gallery, or the brightness or saturation bar. Effect buttons set the effect field and start
 * LoadImage, which filters the source bmp with ImageFilters on a worker thread and then shows the
 * result. The brightness and saturation bars recolour the picture with ColorMatrix filters and
 * share Utils.bmpeffect as their base. Stickers and text become ClipArt views in layBg, and saving
 * snapshots relmain, writes a PNG, asks the media scanner to index it and opens
 * MyCreations_Activitys.
 */
package galrorio.photo.beauty.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import galrorio.photo.beauty.R;
import galrorio.photo.beauty.adapters.Border_ImageAdapter;
import galrorio.photo.beauty.adapters.Emogies_ImageAdapter;
import galrorio.photo.beauty.adapters.Over_ImageAdapter;
import galrorio.photo.beauty.customcontrols.ClipArt;
import galrorio.photo.beauty.customcontrols.PhotoSortorViews;
import galrorio.photo.beauty.utills.ExceptionHandler;
import galrorio.photo.beauty.utills.ImageFilters;
import galrorio.photo.beauty.utills.Utils;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Keeps the editor state in fields that the listeners, the two AsyncTask subclasses and the
 * adapter all share. Views are looked up once in onCreate, and later handlers assume those lookups
 * have already run.
 */
public class EditActivity extends AppCompatActivity {

    /**
     * Adapter over the image paths found in the Collage folder; onCreate fills it through add,
     * which appends to imageList.
     */
    private ImageAdapter1 imageAdapter;
    /**
     * Latest result of LoadImage; it starts equal to bmp and is replaced by each effect that runs,
     * and doInBackground returns it.
     */
    Bitmap btmp;
    /**
     * Unfiltered source picture; every branch in LoadImage filters this bitmap, so choosing a new
     * effect replaces the last one instead of adding to it.
     */
    Bitmap bmp;
    ImageView  bcolor, iv_brightness, img_setborder, iv_overlay, iv_removeText, ivshare, iv_remove;
    ImageView ivmain, iv_emogies, ivEffect, ivsave, ivmainborder, iv_saturation;
    EditText editAddText;
    SeekBar sk_saturation, sk_brightness;
    ProgressDialog pDialog;
    /**
     * Name of the chosen effect; buttonClicked sets it just before starting LoadImage, and
     * doInBackground reads it to pick the filter.
     */
    String effect;
    /**
     * Next id given to a sticker view; it starts at 1000 and goes up by one for each ClipArt that
     * is added, so stickers made in one session get distinct ids.
     */
    int count = 1000;
    ImageFilters imgFilter = new ImageFilters();
    LinearLayout lleffect, llbasic;
    /**
     * While true, the brightness bar leaves the picture untouched; opening the brightness tool in
     * finalclick sets it back to false.
     */
    Boolean blur = false;
    PhotoSortorViews photosorter;
    Canvas canvas;
    /**
     * Colour used to draw text in AddText; colorpicker opens its dialog at this colour and stores
     * the colour the user picks.
     */
    int cl = Color.BLACK;
    Gallery list_border, list_overlay, list_emogies;
    LinearLayout linBottom;
    /**
     * Asset file names of the text typefaces; AddText looks one up by index, so a valid index runs
     * from 0 to 13.
     */
    String[] font = {"a.ttf", "b.ttf", "c.ttf", "d.TTF", "e.TTF",
            "g.TTF", "h.TTF", "i.TTF", "j.TTF", "k.TTF", "l.TTF",
            "m.TTF", "n.OTF", "o.TTF"};
    RelativeLayout layBg, relmain;
    HorizontalScrollView horiViewEffect;
    int framval = 0;
    float x = 20, y = 20;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paint = mPaint;
    private float mAngle;
    ArrayList<String> s_List;
    /**
     * Backing list of ImageAdapter1: add appends a path, getCount returns its size and getView
     * decodes the entry at a position.
     */
    ArrayList<String> imageList = new ArrayList<String>();

    /**
     * Finds the views, shows the source picture, attaches the gallery adapters and sets every
     * listener; it also lists the Collage folder into imageAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so that an uncaught throw during the rest of the setup also
        // goes to ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(EditActivity.this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        sk_brightness = (SeekBar) findViewById(R.id.sk_seek);
        ivmain = (ImageView) findViewById(R.id.ivfinal);
        relmain = (RelativeLayout) findViewById(R.id.rlsave123);

        horiViewEffect = (HorizontalScrollView) findViewById(R.id.scrollEffct);
        sk_saturation = (SeekBar) findViewById(R.id.SeekBar_contrast);
        img_setborder = (ImageView) findViewById(R.id.iv_Border);
        list_border = (Gallery) findViewById(R.id.gview_border);

        list_overlay = (Gallery) findViewById(R.id.gallery_overlayEffects);


        iv_emogies = (ImageView) findViewById(R.id.iv_addEmogies);

        layBg = (RelativeLayout) findViewById(R.id.laybg);
        list_emogies = (Gallery) findViewById(R.id.gview_Emogies);
        ivEffect = (ImageView) findViewById(R.id.ivEffect);
        iv_overlay = (ImageView) findViewById(R.id.ivoverlay);
        iv_brightness = (ImageView) findViewById(R.id.ivbritness1);
        ivmainborder = (ImageView) findViewById(R.id.ivBorder);
        iv_saturation = (ImageView) findViewById(R.id.ivSaturation);

        ivmain.setImageBitmap(Utils.bp);
        // With the drawing cache on, getDrawingCache can later return a bitmap of what ivmain
        // shows; the brightness and saturation bars use that bitmap as their base when
        // Utils.bmpeffect is null.
        ivmain.setDrawingCacheEnabled(true);
        bmp = Utils.bp;
        // The brightness base of an earlier edit belongs to another picture.
        Utils.bmpeffect = null;
        // btmp starts as the source picture, so LoadImage always has a bitmap to return, even when
        // no branch assigns one.
        btmp = bmp;

        s_List = new ArrayList<String>();

        Emogies_ImageAdapter adapter = new Emogies_ImageAdapter(EditActivity.this, Utils.mThumbIds_emogies);
        list_emogies.setAdapter(adapter);

        Border_ImageAdapter Border = new Border_ImageAdapter(EditActivity.this, Utils.small_border);
        list_border.setAdapter(Border);

        Over_ImageAdapter overLy = new Over_ImageAdapter(EditActivity.this, Utils.small_imageOverlays);
        list_overlay.setAdapter(overLy);

        // The overlay gallery shows thumbnails from Utils.small_imageOverlays, and a click puts
        // the full image at the same position of Utils.imageOverlays into iv_effectImg. Alpha 60
        // out of 255 keeps the overlay faint.
        list_overlay.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ImageView img_effect = (ImageView) findViewById(R.id.iv_effectImg);

                img_effect.setAlpha(60);
                ivmain.getDrawingCache();
                img_effect.setImageResource(Utils.imageOverlays[position]);
            }
        });

        // mkdirs creates the Collage folder if it is missing. If listFiles returns null, the for
        // loop throws a NullPointerException; the empty catch swallows it and leaves imageAdapter
        // empty or unset.
        try {

            String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();

            File dir = new File(ExternalStorageDirectoryPath + "/Collage");
            dir.mkdirs();

            File[] files = dir.listFiles();
            imageAdapter = new ImageAdapter1(this);
            for (File file : files) {
                imageAdapter.add(file.getAbsolutePath());
            }

        } catch (Exception e) {
        }

        // Each click adds a new ClipArt to layBg. Its picture is set through the static
        // ClipArt.image straight after the constructor runs, before any other sticker is made.
        // Clicking the sticker later clears the selection on all stickers.
        list_emogies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                final ClipArt sticker = new ClipArt(EditActivity.this);
                ClipArt.image.setImageResource(Utils.mThumbIds_emogies[position]);
                layBg.addView(sticker);
                sticker.setId(count++);
                sticker.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        disableall();
                    }
                });
            }
        });

        // Position 0 uses R.drawable.png as the frame. Any other position uses the Utils.border
        // entry with the same index, so Utils.border must have at least as many entries as the
        // gallery.
        list_border.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (position == 0) {

                    img_setborder.setBackgroundResource(R.drawable.png);
                } else
                    img_setborder.setBackgroundResource(Utils.border[position]);
            }
        });

        // The range 0..512 is centred on 256, and loadBitmapSat divides by 256. The bar therefore
        // starts at factor 1 (unchanged) and spans 0 (gray) to 2. For example, progress 128 gives
        // a factor of 0.5.
        sk_saturation.setMax(512);
        sk_saturation.setProgress(256);

        sk_saturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Saturation is applied only when the finger lifts, so one bitmap is built per drag
            // instead of one per step.
            public void onStopTrackingTouch(SeekBar seekBar) {
                loadBitmapSat();

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });

        // The range 0..30 becomes an offset of 0..180 per colour channel, because
        // changeBitmapContrastBrightness multiplies the progress by 6.
        sk_brightness.setMax(30);
        sk_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // If Utils.bmpeffect is set, each move brightens that same stored base, so repeated
            // moves do not add up. Otherwise the first move brightens the current drawing cache of
            // ivmain and then stores the drawing cache in Utils.bmpeffect. Progress 0 changes
            // nothing, so sliding back to 0 leaves the last brightened picture on screen.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Bitmap bitmap;
                if (Utils.bmpeffect != null) {
                    bitmap = Utils.bmpeffect;
                    if (!blur && progress > 0) {
                        ivmain.setImageBitmap(changeBitmapContrastBrightness(bitmap, progress));
                    }
                } else {
                    bitmap = ivmain.getDrawingCache();
                    if (!blur && progress > 0) {
                        ivmain.setImageBitmap(changeBitmapContrastBrightness(bitmap, progress));
                        Utils.bmpeffect = ivmain.getDrawingCache();
                    }

                }

            }
        });
        // A tap on the background clears the selection on every sticker.
        layBg.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                disableall();
            }
        });

    }

    /**
     * Calls disableAll on each direct child of layBg that is a ClipArt and skips any other child
     * view.
     */
    public void disableall() {
        for (int i = 0; i < layBg.getChildCount(); i++) {
            if (layBg.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) layBg.getChildAt(i)).disableAll();
            }
        }
    }

    /**
     * The base is Utils.bmpeffect when a brightness change has stored one, and the drawing cache
     * of ivmain otherwise. For example, progress 384 gives 384 / 256 = 1.5, which boosts colour by
     * half.
     */
    private void loadBitmapSat() {

        if (Utils.bmpeffect != null) {
            float sat = sk_saturation.getProgress() / 256f;
            ivmain.setImageBitmap(updateSat(Utils.bmpeffect, sat));
        } else {
            Bitmap bitmap = ivmain.getDrawingCache();
            float sat = sk_saturation.getProgress() / 256f;
            ivmain.setImageBitmap(updateSat(bitmap, sat));

        }
    }


    /**
     * Click handler for the toolbar icons. Each tool case hides every other panel and toggles its
     * own, so at most one panel is shown after any tool click. Any exception is printed and the
     * click is otherwise ignored.
     */
    public void finalclick(View v) {
        try {

            switch (v.getId()) {
                case R.id.ivback_final:
                    disableall();
                    onBackPressed();
                    break;

                // Toggles the effects strip; the inner catch swallows any failure in the
                // visibility changes, so disableall still runs.
                case R.id.ivEffect:
                    try {
                        if (list_overlay.getVisibility() == View.VISIBLE)
                            list_overlay.setVisibility(View.GONE);
                        if (sk_brightness.getVisibility() == View.VISIBLE)
                            sk_brightness.setVisibility(View.GONE);
                        if (sk_saturation.getVisibility() == View.VISIBLE)
                            sk_saturation.setVisibility(View.GONE);
                        if (list_border.getVisibility() == View.VISIBLE)
                            list_border.setVisibility(View.GONE);
                        if (horiViewEffect.getVisibility() == View.VISIBLE)
                            horiViewEffect.setVisibility(View.GONE);
                        else
                            horiViewEffect.setVisibility(View.VISIBLE);
                        if (list_emogies.getVisibility() == View.VISIBLE)
                            list_emogies.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }

                    disableall();
                    break;


                case R.id.ivBorder:
                    disableall();
                    if (list_overlay.getVisibility() == View.VISIBLE)
                        list_overlay.setVisibility(View.GONE);
                    if (sk_brightness.getVisibility() == View.VISIBLE)
                        sk_brightness.setVisibility(View.GONE);
                    if (sk_saturation.getVisibility() == View.VISIBLE)
                        sk_saturation.setVisibility(View.GONE);
                    if (horiViewEffect.getVisibility() == View.VISIBLE)
                        horiViewEffect.setVisibility(View.GONE);
                    if (list_border.getVisibility() == View.VISIBLE)
                        list_border.setVisibility(View.GONE);
                    else
                        list_border.setVisibility(View.VISIBLE);
                    if (list_emogies.getVisibility() == View.VISIBLE)
                        list_emogies.setVisibility(View.GONE);
                    break;

                case R.id.ivSaturation:
                    disableall();
                    if (list_overlay.getVisibility() == View.VISIBLE)
                        list_overlay.setVisibility(View.GONE);
                    if (sk_brightness.getVisibility() == View.VISIBLE)
                        sk_brightness.setVisibility(View.GONE);
                    if (sk_saturation.getVisibility() == View.VISIBLE)
                        sk_saturation.setVisibility(View.GONE);
                    else
                        sk_saturation.setVisibility(View.VISIBLE);
                    if (horiViewEffect.getVisibility() == View.VISIBLE)
                        horiViewEffect.setVisibility(View.GONE);
                    if (list_border.getVisibility() == View.VISIBLE)
                        list_border.setVisibility(View.GONE);
                    if (list_emogies.getVisibility() == View.VISIBLE)
                        list_emogies.setVisibility(View.GONE);
                    break;

                case R.id.iv_addEmogies:
                    if (list_overlay.getVisibility() == View.VISIBLE)
                        list_overlay.setVisibility(View.GONE);
                    if (sk_brightness.getVisibility() == View.VISIBLE)
                        sk_brightness.setVisibility(View.GONE);
                    if (sk_saturation.getVisibility() == View.VISIBLE)
                        sk_saturation.setVisibility(View.GONE);
                    if (horiViewEffect.getVisibility() == View.VISIBLE)
                        horiViewEffect.setVisibility(View.GONE);
                    if (list_border.getVisibility() == View.VISIBLE)
                        list_border.setVisibility(View.GONE);
                    if (list_emogies.getVisibility() == View.VISIBLE)
                        list_emogies.setVisibility(View.GONE);
                    else {
                        list_emogies.setVisibility(View.VISIBLE);
                        // Opening the sticker gallery also sets the background of ivmainborder to
                        // R.drawable.bored; closing it leaves that background as it is.
                        ivmainborder.setBackgroundResource(R.drawable.bored);
                    }
                    break;

                case R.id.ivbritness1:
                    disableall();
                    // Re-enables the brightness bar, which ignores moves while blur is true.
                    blur = false;
                    if (list_overlay.getVisibility() == View.VISIBLE)
                        list_overlay.setVisibility(View.GONE);
                    if (sk_brightness.getVisibility() == View.VISIBLE)
                        sk_brightness.setVisibility(View.GONE);
                    else
                        sk_brightness.setVisibility(View.VISIBLE);
                    if (sk_saturation.getVisibility() == View.VISIBLE)
                        sk_saturation.setVisibility(View.GONE);
                    if (horiViewEffect.getVisibility() == View.VISIBLE)
                        horiViewEffect.setVisibility(View.GONE);
                    if (list_border.getVisibility() == View.VISIBLE)
                        list_border.setVisibility(View.GONE);
                    if (list_emogies.getVisibility() == View.VISIBLE)
                        list_emogies.setVisibility(View.GONE);
                    break;

                case R.id.ivoverlay:
                    disableall();
                    if (list_overlay.getVisibility() == View.VISIBLE)
                        list_overlay.setVisibility(View.GONE);
                    else
                        list_overlay.setVisibility(View.VISIBLE);

                    if (sk_brightness.getVisibility() == View.VISIBLE)
                        sk_brightness.setVisibility(View.GONE);
                    if (sk_saturation.getVisibility() == View.VISIBLE)
                        sk_saturation.setVisibility(View.GONE);
                    if (horiViewEffect.getVisibility() == View.VISIBLE)
                        horiViewEffect.setVisibility(View.GONE);
                    if (list_border.getVisibility() == View.VISIBLE)
                        list_border.setVisibility(View.GONE);
                    if (list_emogies.getVisibility() == View.VISIBLE)
                        list_emogies.setVisibility(View.GONE);
                    break;

                // Hides every panel and then clears the sticker selection. Both happen before
                // SaveImageAsync is created, because its constructor takes the snapshot straight
                // away.
                case R.id.ivsave:
                    Log.v("TAG", "CLICKED");

                    Log.v("TAG", "ADD START");
                    Log.v("TAG", "ADD OVER");

                    if (list_overlay.getVisibility() == View.VISIBLE)
                        list_overlay.setVisibility(View.GONE);
                    if (sk_brightness.getVisibility() == View.VISIBLE)
                        sk_brightness.setVisibility(View.GONE);
                    if (sk_saturation.getVisibility() == View.VISIBLE)
                        sk_saturation.setVisibility(View.GONE);
                    if (horiViewEffect.getVisibility() == View.VISIBLE)
                        horiViewEffect.setVisibility(View.GONE);
                    if (list_border.getVisibility() == View.VISIBLE)
                        list_border.setVisibility(View.GONE);
                    if (list_emogies.getVisibility() == View.VISIBLE)
                        list_emogies.setVisibility(View.GONE);

                    Log.v("TAG", "DIS ST");
                    disableall();
                    Log.v("TAG", "DIS OV, SV ST");
                    new SaveImageAsync().execute();
                    Log.v("TAG", "SV OV");
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress dialog is shown and the picture taken in the constructor, so this task must be
     * created on the UI thread. It is dismissed in onPostExecute once saveImg returns.
     */
    class SaveImageAsync extends AsyncTask<Integer, Void, Boolean> {
        /**
         * Created with the activity as its context, together with the task; the constructor shows
         * it and onPostExecute dismisses it.
         */
        ProgressDialog progressdialog = new ProgressDialog(EditActivity.this);
        /**
         * Snapshot of relmain taken in the constructor; doInBackground passes it to saveImg.
         */
        Bitmap Final_Bitmap;

        public SaveImageAsync() {
            progressdialog.setMessage("Please Wait....");
            progressdialog.show();
            // The composed layout, with the photo, border, overlay and stickers inside relmain, is
            // drawn here on the UI thread; the worker only writes this copy.
            Final_Bitmap = Utils.snapshot(relmain);
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // The result is always true; onPostExecute does not read it and only dismisses the
            // dialog.
            saveImg(Final_Bitmap);
            return true;

        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressdialog.dismiss();


        }
    }

    /**
     * Runs on the worker thread of SaveImageAsync. It writes the bitmap to a folder named
     * Utils.app_name under external storage, asks the media scanner to index the file and opens
     * MyCreations_Activitys. The file name is a space, the current time in milliseconds and
     * ".png"; for example, the time 1234 gives " 1234.png".
     */
    private void saveImg(Bitmap Final_Bitmap) {
        try {
            String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
            File f = new File(ExternalStorageDirectoryPath + "/" + Utils.app_name);
            f.mkdirs();
            File file = new File(f, " " + System.currentTimeMillis() + ".png");

            // If a file of that name already exists, it is deleted and created again below, so the
            // write always starts from an empty file.
            if (file.exists())
                file.delete();
            FileOutputStream ostream = null;
            try {
                if (!file.exists())
                    file.createNewFile();
                ostream = new FileOutputStream(file);
                // PNG is lossless, so Bitmap.compress ignores the quality value 10 and writes the
                // full image.
                Final_Bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
                ostream.close();


            } catch (Exception e) {
                e.printStackTrace();
                // Nothing was saved: the stream is closed, the user told, and no scan or screen follows.
                Utils.notSaved(EditActivity.this, ostream);
                return;
            }

            // The scan broadcast asks the media scanner to index the new file, so gallery apps can
            // find it without a rescan of storage.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            Log.v("TAG", "DISMISS DIALOG");
            // After saving, the user is taken to MyCreations_Activitys.
            startActivity(new Intent(EditActivity.this, MyCreations_Activitys.class));

        } catch (OutOfMemoryError e) {
            // saveImg runs off the UI thread, so the toast is posted through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "insufficient storage space", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Returns a new bitmap with the same size and config as bmp, in which every RGB channel is
     * shifted by the brightness times 6; bmp itself is not changed.
     */
    public static Bitmap changeBitmapContrastBrightness(Bitmap bmp, float brightness) {
        // The brightness is used as an offset. For example, 10 becomes +60 added to each of R, G
        // and B, while alpha keeps a zero offset. Channels are clamped at 255 by the colour filter.
        float bright = brightness * 6.0f;
        ColorMatrix cm = new ColorMatrix(new float[]
                {1, 0, 0, 0, bright,
                        0, 1, 0, 0, bright,
                        0, 0, 1, 0, bright,
                        0, 0, 0, 1, 0});

        // The result is drawn into a blank bitmap of the same size and config, with the colour
        // filter applied to the source pixels as they are drawn.
        Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmp, 0, 0, paint);

        return ret;
    }

    // Scales the RGB channels by contrast and offsets them by brightness.
    public static Bitmap changeBitmapContrastBrightness(Bitmap bmp, float contrast, float brightness) {
        // Each RGB channel becomes contrast × value + brightness, and alpha is unchanged. For
        // example, contrast 1.5 and brightness −20 turn a channel of 100 into 130, and results are
        // clamped to 0..255.
        ColorMatrix cm = new ColorMatrix(new float[]
                {contrast, 0, 0, 0, brightness,
                        0, contrast, 0, 0, brightness,
                        0, 0, contrast, 0, brightness,
                        0, 0, 0, 1, 0});

        Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmp, 0, 0, paint);

        return ret;
    }

    /**
     * Draws s at text size 100 in the font chosen by id and the colour cl, and adds the result to
     * layBg as a new ClipArt. Any exception is swallowed and no sticker is added. That covers an
     * id outside 0..13, and an empty s, which measures to width 0, so createBitmap throws.
     */
    private void AddText(String s, int id) {
        try {
            Typeface type = Typeface.createFromAsset(getAssets(), font[id]);
            Paint paint = new Paint();

            paint.setTextSize(100);
            paint.setTypeface(type);
            paint.setColor(cl);
            paint.setTextAlign(Paint.Align.LEFT);
            // The baseline is the ascent, made positive and rounded, so the tops of the glyphs
            // start at row 0. For example, an ascent of −92.6 gives a baseline of 93.
            float baseline = (int) (-paint.ascent() + 0.5f);
            int width = (int) (paint.measureText(s) + 0.5f);
            int height = (int) (baseline + paint.descent());
            // The bitmap is exactly as wide as the measured text and as tall as baseline plus
            // descent, with 50 extra rows left blank at the bottom.
            Bitmap image = Bitmap.createBitmap(width, height + 50, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(image);
            canvas.drawText(s, 0, baseline, paint);
            BitmapDrawable d = new BitmapDrawable(getResources(), image);

            ClipArt sticker = new ClipArt(EditActivity.this);
            ClipArt.image.setImageDrawable(d);
            layBg.addView(sticker);
            sticker.setId(count++);
            sticker.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    disableall();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Opens a colour dialog that starts at cl. OK stores the picked colour in cl and applies it to
     * editAddText, and cancel changes nothing. Any exception is swallowed.
     */
    public void colorpicker() {
        try {

            AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditActivity.this, cl, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    editAddText.setTextColor(color);
                    cl = color;
                }

            });
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Click handler for the effect buttons. Each button stores a name that matches a branch in
     * LoadImage and starts a new task. The bitmap passed to execute is not read, because
     * doInBackground filters the field bmp.
     */
    public void buttonClicked(View v) {

        switch (v.getId()) {
            case R.id.effect_black:
                effect = "effect_black";
                new LoadImage().execute(bmp);

                break;

            case R.id.effect_boost_1:

                effect = "effect_boost_1";
                new LoadImage().execute(bmp);

                break;

            case R.id.effect_boost_2:

                effect = "effect_boost_2";
                new LoadImage().execute(bmp);

                break;

            case R.id.effect_boost_3:

                effect = "effect_boost_3";
                new LoadImage().execute(bmp);

                break;


            case R.id.effect_brightness:

                effect = "effect_brightness";
                new LoadImage().execute(bmp);

                break;


            case R.id.effect_color_blue:

                effect = "effect_color_blue";
                new LoadImage().execute(bmp);

                break;


            case R.id.effect_color_depth_32:

                effect = "effect_color_depth_32";
                new LoadImage().execute(bmp);

                break;


            case R.id.effect_color_depth_64:

                effect = "effect_color_depth_64";
                new LoadImage().execute(bmp);

                break;


            case R.id.effect_color_green:

                effect = "effect_color_green";
                new LoadImage().execute(bmp);

                break;


            case R.id.effect_color_red:

                effect = "effect_color_red";
                new LoadImage().execute(bmp);

                break;


            case R.id.effect_contrast:

                effect = "effect_contrast";
                new LoadImage().execute(bmp);

                break;

            case R.id.effect_flea:

                effect = "effect_flea";
                new LoadImage().execute(bmp);

                break;

            case R.id.effect_gamma:

                effect = "effect_gamma";
                new LoadImage().execute(bmp);

                break;

            case R.id.effect_gaussian_blue:

                effect = "effect_gaussian_blue";
                new LoadImage().execute(bmp);

                break;


            case R.id.effect_grayscale:

                effect = "effect_grayscale";
                new LoadImage().execute(bmp);

                break;


            case R.id.effect_hue:

                effect = "effect_hue";
                new LoadImage().execute(bmp);

                break;

            case R.id.effect_invert:

                effect = "effect_invert";
                new LoadImage().execute(bmp);

                break;


            case R.id.effect_mean_remove:

                effect = "effect_mean_remove";
                new LoadImage().execute(bmp);
                break;

            case R.id.effect_sepia:

                effect = "effect_sepia";
                new LoadImage().execute(bmp);

                break;

        }


    }

    /**
     * Applies the effect named by the effect field to bmp off the UI thread, with a progress
     * dialog the user cannot cancel.
     */
    private class LoadImage extends AsyncTask<Bitmap, String, Bitmap> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // The dialog is kept in the activity field pDialog, and onPostExecute dismisses
            // whatever pDialog holds at that time.
            pDialog = new ProgressDialog(EditActivity.this);
            pDialog.setMessage("Loading Image ....");
            pDialog.show();
            pDialog.setCancelable(false);

        }

        protected Bitmap doInBackground(Bitmap... args) {

            try {

                // These tests compare references with ==, so effect must hold the same string
                // literals that buttonClicked assigns. A string built at run time with the same
                // text would match no branch.
                if (effect == "effect_black") {

                    btmp = imgFilter.applyBlackFilter(bmp);
                } else if (effect == "effect_none") {

                    btmp = Utils.bp;

                } else if (effect == "effect_boost_1") {
                    btmp = imgFilter.applyBoostEffect(bmp, 1, 40);

                } else if (effect == "effect_boost_2") {
                    btmp = imgFilter.applyBoostEffect(bmp, 2, 30);

                } else if (effect == "effect_boost_3") {

                    btmp = imgFilter.applyBoostEffect(bmp, 3, 67);
                } else if (effect == "effect_brightness") {

                    btmp = imgFilter.applyBrightnessEffect(bmp, 80);
                } else if (effect == "effect_color_red") {

                    btmp = imgFilter.applyColorFilterEffect(bmp, 255, 0, 0);

                } else if (effect == "effect_color_green") {

                    btmp = imgFilter.applyColorFilterEffect(bmp, 0, 255, 0);

                } else if (effect == "effect_color_blue") {
                    btmp = imgFilter.applyColorFilterEffect(bmp, 0, 0, 255);


                } else if (effect == "effect_color_depth_64") {
                    btmp = imgFilter.applyDecreaseColorDepthEffect(bmp, 64);


                } else if (effect == "effect_color_depth_32") {
                    btmp = imgFilter.applyDecreaseColorDepthEffect(bmp, 32);

                } else if (effect == "effect_contrast") {
                    btmp = imgFilter.applyContrastEffect(bmp, 70);


                } else if (effect == "effect_flea") {
                    btmp = imgFilter.applyFleaEffect(bmp);


                } else if (effect == "effect_gaussian_blue") {
                    btmp = imgFilter.applyGaussianBlurEffect(bmp);

                } else if (effect == "effect_gamma") {
                    btmp = imgFilter.applyGammaEffect(bmp, 1.8, 1.8, 1.8);

                } else if (effect == "effect_grayscale") {
                    btmp = imgFilter.applyGrayscaleEffect(bmp);

                } else if (effect == "effect_hue") {

                    btmp = imgFilter.applyHueFilter(bmp, 2);

                } else if (effect == "effect_invert") {

                    btmp = imgFilter.applyInvertEffect(bmp);

                } else if (effect == "effect_mean_remove") {

                    btmp = imgFilter.applyMeanRemovalEffect(bmp);
                } else if (effect == "effect_round_corner") {

                    btmp = imgFilter.applyRoundCornerEffect(bmp, 45);
                } else if (effect == "effect_sepia") {

                    btmp = imgFilter.applySepiaToningEffect(bmp, 10, 1.5, 0.6, 0.12);

                } else if (effect == "effect_sepia_green") {

                    btmp = imgFilter.applySepiaToningEffect(bmp, 10, 0.88, 2.45, 1.43);
                } else if (effect == "effect_sepia_blue") {

                    btmp = imgFilter.applySepiaToningEffect(bmp, 10, 1.2, 0.87, 2.1);

                } else if (effect == "effect_sheding_cyan") {

                    btmp = imgFilter.applyShadingFilter(bmp, Color.CYAN);

                } else if (effect == "effect_sheding_yellow") {

                    btmp = imgFilter.applyShadingFilter(bmp, Color.YELLOW);
                } else if (effect == "effect_sheding_green") {

                    btmp = imgFilter.applyShadingFilter(bmp, Color.GREEN);
                } else if (effect == "effect_tint") {

                    btmp = imgFilter.applyTintEffect(bmp, 100);
                } else if (effect == "effect_watermark") {

                    btmp = imgFilter.applyWaterMarkEffect(bmp, "", 200, 200, Color.GREEN, 80, 24, false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return btmp;
        }

        /**
         * Runs on the UI thread. It shows the filtered bitmap, or shows a toast if the result is
         * null, and dismisses the dialog in both cases.
         */
        protected void onPostExecute(Bitmap image) {

            if (image != null) {
                ivmain.setImageBitmap(image);
                pDialog.dismiss();

            } else {

                pDialog.dismiss();
                Toast.makeText(EditActivity.this,
                        "Image Does Not exist or Network Error", Toast.LENGTH_SHORT)
                        .show();

            }

        }
    }


    /**
     * Ends the activity at once, with no confirmation and without saving the edits.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * The saturation is a factor, where 0 is grayscale and 1 is unchanged. The output is always
     * ARGB_8888.
     */
    private Bitmap updateSat(Bitmap sourceBitmap, float saturation) {
        Bitmap bmpResult = Bitmap.createBitmap(sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasResult = new Canvas(bmpResult);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);
        canvasResult.drawBitmap(sourceBitmap, 0, 0, paint);

        return bmpResult;
    }


    /**
     * List adapter that shows the paths in imageList as 150 × 150 pixel thumbnails. getItem
     * returns null and every item id is 0, so callers can only work with positions.
     */
    public class ImageAdapter1 extends BaseAdapter {
        private Context _context;

        public ImageAdapter1(Context context) {
            _context = context;
        }

        void add(String path) {
            imageList.add(path);
        }

        public int getCount() {
            return imageList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView when one is given and creates and styles a new ImageView otherwise.
         * It then sets the image for this position and returns the view.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                imageView = new ImageView(_context);
                imageView.setLayoutParams(new AbsListView.LayoutParams(150, 150));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(3, 8, 3, 8);
            } else {
                imageView = (ImageView) convertView;
            }

            // The file is decoded at full size on each call. For a path that cannot be decoded,
            // decodeFile returns null and the view shows no image.
            Bitmap bm = BitmapFactory.decodeFile(imageList.get(position));
            imageView.setImageBitmap(bm);
            imageView.setOnClickListener(new View.OnClickListener() {

                @SuppressLint("NewApi")
                public void onClick(View v) {
                }
            });
            return imageView;
        }
    }
}
