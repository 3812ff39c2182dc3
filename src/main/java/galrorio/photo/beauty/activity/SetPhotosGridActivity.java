/*
 * Builds a photo collage on one of many fixed arrangements. In onCreate, Utils.pos picks the
 * arrangement and binds its slot views; tapping a slot opens a gallery-or-camera chooser and
 * records the slot number in Utils.img_pos. The chosen image is copied or captured into a temp
 * file and passed through CropImageActivity. onActivityResult then decodes it into the matching
 * slot and into the shared Utils bitmap fields. Background tiles, a picked color and a uniform
 * padding restyle the collage root, framelayout. Done either hands a drawing-cache snapshot to
 * EditActivity through Utils.bp or writes a PNG on a worker thread, while a 90-second countdown,
 * restarted from its remainder in onResume, shows an interstitial ad once one has loaded.
 */
package galrorio.photo.beauty.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.github.siyamed.shapeimageview.HeartImageView;
import com.github.siyamed.shapeimageview.StarImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import galrorio.photo.beauty.R;
import galrorio.photo.beauty.adapters.ImageAdaptersBackground;
import galrorio.photo.beauty.cropimage.CropImageActivity;
import galrorio.photo.beauty.customcontrols.SandboxViews;
import galrorio.photo.beauty.utills.ExceptionHandler;
import galrorio.photo.beauty.utills.InternalStorageContentProvider;
import galrorio.photo.beauty.utills.Utils;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Lint's API-level check is turned off for the whole class; View.setBackground, used in
 * setImageBg, needs API 16. The class is its own OnClickListener so that taps on the SandboxViews
 * placed in slot 1 reach onClick and open the edit menu.
 */
@SuppressLint("NewApi")
public class SetPhotosGridActivity extends Activity implements OnClickListener {
    /**
     * Horizontal strip of background thumbnails. It is toggled by the background button and hidden
     * whenever the margin button shows the seek bar.
     */
    Gallery list_background;
    /**
     * Its progress becomes the same padding on all four sides of framelayout.
     */
    SeekBar smargin;
    ImageView back, home;
    Bitmap effect_shepia, bp;
    Button BREMOVE, bmargin, bbackground, bcolor;
    ImageView f, BDONE;
    private TextView txt_frame;
    RelativeLayout rlseek;
    /**
     * Holds the SandboxViews most recently added to a slot, or most recently tapped in slot 1. The
     * delete action in EditOptions removes every child of this view's parent container.
     */
    SandboxViews view;
    /**
     * The shaped slot views are assigned only by the arrangements that contain them and stay null
     * otherwise. onActivityResult and the background and remove handlers check them for null
     * before use.
     */
    HeartImageView heartImageView, heartImageView1;
    StarImageView starImageView;
    CircularImageView imageview, imageview1, imageview2, imageview3, imageview4;
    /**
     * Extra background container that only arrangements 41 and 42 bind. The background strip
     * restyles it together with framelayout.
     */
    LinearLayout linear_bg;
    /**
     * framelayout is the root of the active arrangement: it is padded, recolored, cached for
     * editing and snapshotted for saving. frame to frame10 are the slot containers for img_pos 1
     * to 11, and each stays null when the active arrangement lacks it.
     */
    public LinearLayout framelayout, frame, frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8, frame9, frame10;
    /**
     * Remaining countdown time, refreshed on every 50 ms tick, so that onResume can restart the ad
     * timer where it stood.
     */
    private long mTimerMilliseconds;
    int a = 0, b = 0, c = 0;
    /**
     * The one chooser dialog that selectImage reuses; its content and button listeners are set
     * again on each call.
     */
    Dialog dialog;
    /**
     * 90 * 1000 = 90000 ms, the full wait before each interstitial attempt.
     */
    private static final long AD_DELAY_MILLISECONDS = 90 * 1000;
    /**
     * Set by resumeAdTimer and cleared when the countdown finishes; onResume restarts the timer
     * only while it is set.
     */
    private boolean mAdTimerInProgress;
    /**
     * Stays null when no network was present during onCreate.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * The countdown now running. createTimer cancels it before replacing it, so at most one runs
     * at a time.
     */
    private CountDownTimer mCountDownTimer;

 
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult. Gallery and
     * camera results both lead into the crop request.
     */
    public static final int REQUEST_CODE_GALLERY = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
    /**
     * Name of the working image file used by the gallery copy, the camera output and the crop step
     * alike.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
   
    /**
     * Every picked image passes through this file. It is set near the end of onCreate: on external
     * storage when that is mounted, otherwise in the app's private files directory.
     */
    File mFileTemp;
    Uri fileUri;

    /**
     * Wires the toolbar buttons and the background strip, binds the slots of the arrangement
     * chosen by Utils.pos, picks the temp file location, and starts the ad countdown if online.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate, so anything thrown later on a thread without its own
        // handler, this setup included, goes to ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        super.onCreate(savedInstanceState);
        // Only Resources.NotFoundException is caught here; any other exception from the setup
        // below still leaves onCreate.
        try {
            setContentView(R.layout.activity_set_photos_grid);
            back = (ImageView) findViewById(R.id.bback);
            BDONE = (ImageView) findViewById(R.id.bdone);
            BREMOVE = (Button) findViewById(R.id.BREMOVE);
            bbackground = (Button) findViewById(R.id.bbackground);
            // requestWindowFeature must come before any content is set on the dialog, which
            // selectImage only does later.
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            bmargin = (Button) findViewById(R.id.bmargin);
            bcolor = (Button) findViewById(R.id.bcolor);
            bcolor.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    colorpicker();
                }
            });
            smargin = (SeekBar) findViewById(R.id.seek_width);
            rlseek = (RelativeLayout) findViewById(R.id.rl_seek);
            list_background = (Gallery) findViewById(R.id.gview_Background);
            txt_frame = (TextView) findViewById(R.id.txt_frame);
            // The Roboto font is loaded from the assets folder and applied to the title text only.
            Typeface tf = Typeface.createFromAsset(getAssets(),
                    "fonts/Roboto-Regular.ttf");
            txt_frame.setTypeface(tf);


            // finish() only marks the activity to close; onCreate still runs through the rest of
            // the setup below.
            if (!isDeviceSupportCamera()) {
                Toast.makeText(getApplicationContext(), "Sorry! Your device doesn't support camera", Toast.LENGTH_LONG).show();
                finish();
            }

            // The thumbnails come from Utils.small_back, but a click indexes Utils.Background with
            // the same position, so the two arrays must line up: tapping thumbnail 3 applies
            // Utils.Background[3].
            ImageAdaptersBackground imgBackground = new ImageAdaptersBackground(this, Utils.small_back);
            list_background.setAdapter(imgBackground);


            list_background.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Background changes are refused until one of bmp to bmp4 (slots 1 to 5) holds
                    // a bitmap; the later slot fields are not part of this check.
                    if (Utils.bmp == null && Utils.bmp1 == null && Utils.bmp2 == null && Utils.bmp3 == null && Utils.bmp4 == null) {
                        Toast.makeText(getApplicationContext(), "Insert Photo First", Toast.LENGTH_LONG).show();
                    } else {
                        // Position 0 means plain white for the root and for linear_bg; any other
                        // position uses the drawable at Utils.Background[position] as the
                        // background.
                        if (position == 0) {
                            framelayout.setBackgroundColor(Color.parseColor("#ffffff"));
                            if (linear_bg != null) {
                                linear_bg.setBackgroundColor(Color.parseColor("#ffffff"));
                            }
                        } else {
                            framelayout.setBackgroundResource(Utils.Background[position]);
                            if (linear_bg != null) {
                                linear_bg.setBackgroundResource(Utils.Background[position]);
                            }
                        }
                        // The circular slot views follow the same choice one by one; views the
                        // active arrangement left null are skipped inside setImageBg.
                        setImageBg(position, imageview);
                        setImageBg(position, imageview1);
                        setImageBg(position, imageview2);
                        setImageBg(position, imageview3);
                        setImageBg(position, imageview4);
                    }
                }

                // With white, only the border is recolored. Otherwise the tile is cropped to a
                // circle and set as the view background, and the border is cleared to transparent.
                private void setImageBg(int position, CircularImageView imageView) {
                    if (imageView != null) {
                        try {
                            if (position == 0) {
                                imageView.setBorderColor(Color.parseColor("#ffffff"));
                            } else {
                                // The tile is decoded fresh on each call because getCircleBitmap
                                // recycles the bitmap it is given, so a single decoded copy could
                                // not serve all five views.
                                imageView.setBackground(new BitmapDrawable(getResources(), getCircleBitmap(BitmapFactory.decodeResource(getResources(), Utils.Background[position]))));
                                imageView.setBorderColor(Color.TRANSPARENT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });

            // Remove first resets every slot on screen: each shaped view gets the placeholder
            // drawable b and each bound container is emptied. After that, only the shared bitmap
            // field of the last chosen slot, Utils.img_pos, is cleared.
            BREMOVE.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeAllImages();
                    removeAllViews();
                    try {
                        // img_pos maps to the shared fields as 1→bmp, 2→bmp1 and so on up to
                        // 11→bmp10, each paired with the container frame to frame10.
                        if (Utils.img_pos == 1) {
                            Utils.bmp = null;
                            if (frame != null) {
                                frame.removeAllViews();
                            }
                        } else if (Utils.img_pos == 2) {
                            Utils.bmp1 = null;
                            if (frame1 != null) {
                                frame1.removeAllViews();
                            }
                        } else if (Utils.img_pos == 3) {
                            Utils.bmp2 = null;
                            if (frame2 != null) {
                                frame2.removeAllViews();
                            }
                        } else if (Utils.img_pos == 4) {
                            Utils.bmp3 = null;
                            if (frame3 != null) {
                                frame3.removeAllViews();
                            }
                        } else if (Utils.img_pos == 5) {
                            Utils.bmp4 = null;
                            if (frame4 != null) {
                                frame4.removeAllViews();
                            } else if (frame6 != null) {
                                frame6.removeAllViews();
                                Utils.bmp6 = null;
                            }

                        } else if (Utils.img_pos == 6) {
                            frame5.removeAllViews();
                            Utils.bmp5 = null;
                            if (frame6 != null) {
                                frame6.removeAllViews();
                                Utils.bmp6 = null;
                            }
                        } else if (Utils.img_pos == 7) {
                            frame6.removeAllViews();
                            Utils.bmp6 = null;
                            if (frame6 != null) {
                                frame6.removeAllViews();
                                Utils.bmp6 = null;
                            }
                        } else if (Utils.img_pos == 8) {
                            frame7.removeAllViews();
                            Utils.bmp7 = null;
                            if (frame6 != null) {
                                frame6.removeAllViews();
                                Utils.bmp6 = null;
                            }
                        } else if (Utils.img_pos == 9) {
                            frame8.removeAllViews();
                            Utils.bmp8 = null;
                        } else if (Utils.img_pos == 10) {
                            frame9.removeAllViews();
                            Utils.bmp9 = null;
                        } else if (Utils.img_pos == 11) {
                            frame10.removeAllViews();
                            Utils.bmp10 = null;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Empties each slot container that the active arrangement bound, dropping its
                // SandboxViews child; the Utils bitmap fields are left untouched.
                private void removeAllViews() {
                    try {
                        if (frame != null) {
                            frame.removeAllViews();
                        }
                        if (frame1 != null) {
                            frame1.removeAllViews();
                        }
                        if (frame2 != null) {
                            frame2.removeAllViews();
                        }
                        if (frame3 != null) {
                            frame3.removeAllViews();
                        }
                        if (frame4 != null) {
                            frame4.removeAllViews();
                        }
                        if (frame5 != null) {
                            frame5.removeAllViews();
                        }
                        if (frame6 != null) {
                            frame6.removeAllViews();
                        }
                        if (frame7 != null) {
                            frame7.removeAllViews();
                        }
                        if (frame8 != null) {
                            frame8.removeAllViews();
                        }
                        if (frame9 != null) {
                            frame9.removeAllViews();
                        }
                        if (frame10 != null) {
                            frame10.removeAllViews();
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }

                // Puts the placeholder drawable b into each shaped slot view that exists, so
                // circular, heart and star slots look empty again.
                private void removeAllImages() {
                    if (imageview != null) {
                        imageview.setImageResource(R.drawable.b);
                    }
                    if (imageview1 != null) {
                        imageview1.setImageResource(R.drawable.b);
                    }
                    if (imageview2 != null) {
                        imageview2.setImageResource(R.drawable.b);
                    }
                    if (imageview3 != null) {
                        imageview3.setImageResource(R.drawable.b);
                    }
                    if (imageview4 != null) {
                        imageview4.setImageResource(R.drawable.b);
                    }
                    if (heartImageView != null) {
                        heartImageView.setImageResource(R.drawable.b);
                    }
                    if (heartImageView1 != null) {
                        heartImageView1.setImageResource(R.drawable.b);
                    }
                    if (starImageView != null) {
                        starImageView.setImageResource(R.drawable.b);
                    }
                }
            });
            // Done asks whether to edit first. The positive button, Edit, opens EditActivity; the
            // negative button, Save, writes the collage to storage through SaveImageAsync.
            BDONE.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AlertDialog.Builder ab = new AlertDialog.Builder(SetPhotosGridActivity.this).setTitle("Edit Image before save?")
                                .setMessage("Do you wish to continue for editing?")
                                .setPositiveButton("Edit", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(SetPhotosGridActivity.this, EditActivity.class);
                                        // With the drawing cache on, getDrawingCache returns a
                                        // bitmap of the whole arrangement, including padding and
                                        // background. It is handed on through the static Utils.bp,
                                        // not through the intent.
                                        framelayout.setDrawingCacheEnabled(true);
                                        // Only bmp to bmp4 are checked, as in the other handlers;
                                        // an arrangement with none of those set only shows the
                                        // toast.
                                        if (Utils.bmp == null && Utils.bmp1 == null && Utils.bmp2 == null && Utils.bmp3 == null && Utils.bmp4 == null) {
                                            Toast.makeText(getApplicationContext(),
                                                    "Insert Photo First", Toast.LENGTH_LONG)
                                                    .show();
                                        } else {
                                            Utils.bp = framelayout.getDrawingCache();
                                            startActivity(intent);
                                        }
                                    }
                                })
                                .setNegativeButton("Save", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Save has no photo check; the task's constructor shows
                                        // the progress dialog and takes the snapshot before
                                        // execute hands the write to a worker thread.
                                        new SaveImageAsync().execute();
                                    }
                                })
                                .setIcon(R.drawable.ic_warning_black_24dp);
                        ab.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Back in the toolbar only finishes; unlike onBackPressed, it does not start
                    // SetFramesActivity.
                    finish();
                }
            });

            bmargin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Showing the margin seek bar hides the background strip, so the two panels
                    // never overlap after this button is pressed; hiding the bar leaves the strip
                    // as it is.
                    if (rlseek.getVisibility() == View.GONE) {
                        rlseek.setVisibility(View.VISIBLE);
                        list_background.setVisibility(View.GONE);
                    } else {
                        rlseek.setVisibility(View.GONE);

                    }

                }
            });

            smargin.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                // These four values are overwritten together on every change, so they always hold
                // the same number.
                int left = 0, top = 0, right = 0, bottom = 0;

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {


                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // The progress is applied unchanged, as pixels, to every side: progress 20
                    // gives 20 px of padding all round and shrinks the slots inward. With no photo
                    // in slots 1 to 5, each change only shows a toast and the padding stays as it
                    // was.
                    left = progress;
                    right = progress;
                    bottom = progress;
                    top = progress;
                    if (Utils.bmp == null && Utils.bmp1 == null && Utils.bmp2 == null && Utils.bmp3 == null && Utils.bmp4 == null) {
                        Toast.makeText(getApplicationContext(), "Insert Photo First", Toast.LENGTH_LONG).show();
                    } else {
                        framelayout.setPadding(left, top, right, bottom);
                    }
                }
            });

            bbackground.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reverse toggle of the margin button: showing the strip hides the seek
                    // bar.
                    if (list_background.getVisibility() == View.GONE) {
                        list_background.setVisibility(View.VISIBLE);
                        rlseek.setVisibility(View.GONE);
                    } else {
                        list_background.setVisibility(View.GONE);
                    }
                }
            });
            // Utils.pos, set before this screen opens, selects the arrangement that is made
            // visible and the slot fields that are bound. A value with no branch, such as 33, 34
            // or anything above 42, leaves framelayout and every slot unassigned.
            if (Utils.pos == 0) {
                // Arrangement 0 has four LinearLayout slots for img_pos 1 to 4 and one circular
                // view for img_pos 5. Because frame4 stays null here, a slot 5 result goes to
                // imageview4.
                framelayout = (LinearLayout) findViewById(R.id.framelayout31);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame290);
                frame1 = (LinearLayout) findViewById(R.id.frame291);
                frame2 = (LinearLayout) findViewById(R.id.frame292);
                frame3 = (LinearLayout) findViewById(R.id.frame293);
                imageview4 = (CircularImageView) findViewById(R.id.frame294);
                // Every arrangement starts from this same fixed background color, which the
                // background strip or the color picker replaces later.
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                // Each slot listener shows the chooser and then stores its slot number. The order
                // does no harm because the image only arrives later, in onActivityResult, which
                // reads Utils.img_pos at that point.
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
                imageview4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;


                    }
                });


            } else if (Utils.pos == 1) {
                // Arrangement 1 has five LinearLayout slots, img_pos 1 to 5, each filled with a
                // SandboxViews child when a picture arrives.
                framelayout = (LinearLayout) findViewById(R.id.framelayout32);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame295);
                frame1 = (LinearLayout) findViewById(R.id.frame296);
                frame2 = (LinearLayout) findViewById(R.id.frame297);
                frame3 = (LinearLayout) findViewById(R.id.frame298);
                frame4 = (LinearLayout) findViewById(R.id.frame299);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
                frame4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;


                    }
                });
            } else if (Utils.pos == 2) {
                // Arrangement 2 has six LinearLayout slots; img_pos 6 lands in frame5 and is
                // stored in Utils.bmp5.
                framelayout = (LinearLayout) findViewById(R.id.framelayout33);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame309);
                frame1 = (LinearLayout) findViewById(R.id.frame310);
                frame2 = (LinearLayout) findViewById(R.id.frame311);
                frame3 = (LinearLayout) findViewById(R.id.frame312);
                frame4 = (LinearLayout) findViewById(R.id.frame313);
                frame5 = (LinearLayout) findViewById(R.id.frame314);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
                frame4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;


                    }
                });
                frame5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 6;
                    }
                });
            } else if (Utils.pos == 3) {
                // Arrangement 3 has two slots, frame and frame1, for img_pos 1 and 2.
                framelayout = (LinearLayout) findViewById(R.id.sidephotolayout);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame_side);
                frame1 = (LinearLayout) findViewById(R.id.sideframe);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
            } else if (Utils.pos == 4) {
                // Arrangement 4 also has two slots, frame and frame1, for img_pos 1 and 2.
                framelayout = (LinearLayout) findViewById(R.id.bottomphoto);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.framebottom);
                frame1 = (LinearLayout) findViewById(R.id.bottomframe);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;
                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
            } else if (Utils.pos == 5) {
                // Arrangement 5 has three slots, img_pos 1 to 3, in frame to frame2.
                framelayout = (LinearLayout) findViewById(R.id.framelayout1);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame_1);
                frame1 = (LinearLayout) findViewById(R.id.frame2);
                frame2 = (LinearLayout) findViewById(R.id.frame3);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;
                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;
                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });

            } else if (Utils.pos == 6) {
                // Arrangement 6 has three slots, img_pos 1 to 3, in frame to frame2.
                framelayout = (LinearLayout) findViewById(R.id.framelayout2);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame21);
                frame1 = (LinearLayout) findViewById(R.id.frame22);
                frame2 = (LinearLayout) findViewById(R.id.frame23);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;
                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;
                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
            } else if (Utils.pos == 7) {
                // Arrangement 7 has three slots, img_pos 1 to 3, in frame to frame2.
                framelayout = (LinearLayout) findViewById(R.id.framelayout7);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame71);
                frame1 = (LinearLayout) findViewById(R.id.frame72);
                frame2 = (LinearLayout) findViewById(R.id.frame73);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;
                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;
                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });

            } else if (Utils.pos == 8) {
                // Arrangement 8 has three slots, img_pos 1 to 3, in frame to frame2.
                framelayout = (LinearLayout) findViewById(R.id.framelayout4);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame41);
                frame1 = (LinearLayout) findViewById(R.id.frame42);
                frame2 = (LinearLayout) findViewById(R.id.frame43);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;
                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;
                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });

            } else if (Utils.pos == 9) {
                // Arrangement 9 has three slots, img_pos 1 to 3, in frame to frame2.
                framelayout = (LinearLayout) findViewById(R.id.framelayout5);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame51);
                frame1 = (LinearLayout) findViewById(R.id.frame52);
                frame2 = (LinearLayout) findViewById(R.id.frame53);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;
                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;
                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });

            } else if (Utils.pos == 10) {
                // Arrangement 10 has three slots, img_pos 1 to 3, in frame to frame2.
                framelayout = (LinearLayout) findViewById(R.id.framelayout6);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame61);
                frame1 = (LinearLayout) findViewById(R.id.frame62);
                frame2 = (LinearLayout) findViewById(R.id.frame63);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });


            } else if (Utils.pos == 11) {
                // Arrangement 11 has four slots, img_pos 1 to 4, in frame to frame3.
                framelayout = (LinearLayout) findViewById(R.id.framelayout3);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame31);
                frame1 = (LinearLayout) findViewById(R.id.frame32);
                frame2 = (LinearLayout) findViewById(R.id.frame33);
                frame3 = (LinearLayout) findViewById(R.id.frame34);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
            } else if (Utils.pos == 12) {
                // Arrangement 12 has four slots, img_pos 1 to 4, in frame to frame3.
                framelayout = (LinearLayout) findViewById(R.id.framelayout8);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame81);
                frame1 = (LinearLayout) findViewById(R.id.frame82);
                frame2 = (LinearLayout) findViewById(R.id.frame83);
                frame3 = (LinearLayout) findViewById(R.id.frame84);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });

            } else if (Utils.pos == 13) {
                // Arrangement 13 has four slots, img_pos 1 to 4, in frame to frame3.
                framelayout = (LinearLayout) findViewById(R.id.framelayout9);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame91);
                frame1 = (LinearLayout) findViewById(R.id.frame92);
                frame2 = (LinearLayout) findViewById(R.id.frame93);
                frame3 = (LinearLayout) findViewById(R.id.frame94);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });

            } else if (Utils.pos == 14) {
                // Arrangement 14 has four slots, img_pos 1 to 4, in frame to frame3.
                framelayout = (LinearLayout) findViewById(R.id.framelayout10);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame101);
                frame1 = (LinearLayout) findViewById(R.id.frame102);
                frame2 = (LinearLayout) findViewById(R.id.frame103);
                frame3 = (LinearLayout) findViewById(R.id.frame104);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
            } else if (Utils.pos == 15) {
                // Arrangement 15 has four slots, img_pos 1 to 4, in frame to frame3.
                framelayout = (LinearLayout) findViewById(R.id.framelayout11);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame111);
                frame1 = (LinearLayout) findViewById(R.id.frame112);
                frame2 = (LinearLayout) findViewById(R.id.frame113);
                frame3 = (LinearLayout) findViewById(R.id.frame114);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
            } else if (Utils.pos == 16) {
                // Arrangement 16 has four slots, img_pos 1 to 4, in frame to frame3.
                framelayout = (LinearLayout) findViewById(R.id.framelayout12);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame121);
                frame1 = (LinearLayout) findViewById(R.id.frame122);
                frame2 = (LinearLayout) findViewById(R.id.frame123);
                frame3 = (LinearLayout) findViewById(R.id.frame124);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
            } else if (Utils.pos == 17) {
                // Arrangement 17 has six slots, img_pos 1 to 6, in frame to frame5.
                framelayout = (LinearLayout) findViewById(R.id.framelayout13);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame131);
                frame1 = (LinearLayout) findViewById(R.id.frame132);
                frame2 = (LinearLayout) findViewById(R.id.frame133);
                frame3 = (LinearLayout) findViewById(R.id.frame134);
                frame4 = (LinearLayout) findViewById(R.id.frame135);
                frame5 = (LinearLayout) findViewById(R.id.frame136);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
                frame4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;


                    }
                });

                frame5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 6;
                    }
                });
            } else if (Utils.pos == 18) {
                // Arrangement 18 has six slots, img_pos 1 to 6, in frame to frame5.
                framelayout = (LinearLayout) findViewById(R.id.framelayout14);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame141);
                frame1 = (LinearLayout) findViewById(R.id.frame142);
                frame2 = (LinearLayout) findViewById(R.id.frame143);
                frame3 = (LinearLayout) findViewById(R.id.frame144);
                frame4 = (LinearLayout) findViewById(R.id.frame145);
                frame5 = (LinearLayout) findViewById(R.id.frame146);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
                frame4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;


                    }
                });

                frame5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 6;
                    }
                });
            } else if (Utils.pos == 19) {
                // Arrangement 19 has six slots, img_pos 1 to 6, in frame to frame5.
                framelayout = (LinearLayout) findViewById(R.id.framelayout15);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame151);
                frame1 = (LinearLayout) findViewById(R.id.frame152);
                frame2 = (LinearLayout) findViewById(R.id.frame153);
                frame3 = (LinearLayout) findViewById(R.id.frame154);
                frame4 = (LinearLayout) findViewById(R.id.frame155);
                frame5 = (LinearLayout) findViewById(R.id.frame156);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
                frame4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;


                    }
                });

                frame5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 6;
                    }
                });
            } else if (Utils.pos == 20) {
                // Arrangement 20 has eleven slots and is the only one that binds frame9 and
                // frame10, so img_pos 10 and 11, stored in Utils.bmp9 and bmp10, are reachable
                // only here.
                framelayout = (LinearLayout) findViewById(R.id.framelayout16);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame161);
                frame1 = (LinearLayout) findViewById(R.id.frame162);
                frame2 = (LinearLayout) findViewById(R.id.frame163);
                frame3 = (LinearLayout) findViewById(R.id.frame164);
                frame4 = (LinearLayout) findViewById(R.id.frame165);
                frame5 = (LinearLayout) findViewById(R.id.frame166);
                frame6 = (LinearLayout) findViewById(R.id.frame167);
                frame7 = (LinearLayout) findViewById(R.id.frame168);
                frame8 = (LinearLayout) findViewById(R.id.frame169);
                frame9 = (LinearLayout) findViewById(R.id.frame170);
                frame10 = (LinearLayout) findViewById(R.id.frame171);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
                frame4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;


                    }
                });

                frame5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 6;
                    }
                });
                frame6.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 7;
                    }
                });
                frame7.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 8;
                    }
                });
                frame8.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 9;
                    }
                });
                frame9.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 10;
                    }
                });
                frame10.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 11;
                    }
                });
            } else if (Utils.pos == 21) {
                // Arrangement 21 has nine slots, img_pos 1 to 9, in frame to frame8.
                framelayout = (LinearLayout) findViewById(R.id.framelayout19);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame191);
                frame1 = (LinearLayout) findViewById(R.id.frame192);
                frame2 = (LinearLayout) findViewById(R.id.frame193);
                frame3 = (LinearLayout) findViewById(R.id.frame194);
                frame4 = (LinearLayout) findViewById(R.id.frame195);
                frame5 = (LinearLayout) findViewById(R.id.frame196);
                frame6 = (LinearLayout) findViewById(R.id.frame197);
                frame7 = (LinearLayout) findViewById(R.id.frame198);
                frame8 = (LinearLayout) findViewById(R.id.frame199);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
                frame4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;


                    }
                });

                frame5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 6;
                    }
                });
                frame6.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 7;
                    }
                });
                frame7.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 8;
                    }
                });
                frame8.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 9;
                    }
                });
            } else if (Utils.pos == 22) {
                // Arrangement 22 has six slots, img_pos 1 to 6, in frame to frame5.
                framelayout = (LinearLayout) findViewById(R.id.framelayout20);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame201);
                frame1 = (LinearLayout) findViewById(R.id.frame202);
                frame2 = (LinearLayout) findViewById(R.id.frame203);
                frame3 = (LinearLayout) findViewById(R.id.frame204);
                frame4 = (LinearLayout) findViewById(R.id.frame205);
                frame5 = (LinearLayout) findViewById(R.id.frame206);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
                frame4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;


                    }
                });

                frame5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 6;
                    }
                });

            } else if (Utils.pos == 23) {
                // Arrangement 23 has seven slots; img_pos 7 uses frame6 and Utils.bmp6.
                framelayout = (LinearLayout) findViewById(R.id.framelayout21);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame211);
                frame1 = (LinearLayout) findViewById(R.id.frame212);
                frame2 = (LinearLayout) findViewById(R.id.frame213);
                frame3 = (LinearLayout) findViewById(R.id.frame214);
                frame4 = (LinearLayout) findViewById(R.id.frame215);
                frame5 = (LinearLayout) findViewById(R.id.frame216);
                frame6 = (LinearLayout) findViewById(R.id.frame217);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
                frame4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;


                    }
                });

                frame5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 6;
                    }
                });
                frame6.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 7;
                    }
                });

            } else if (Utils.pos == 24) {
                // Arrangement 24 has four slots, img_pos 1 to 4, in frame to frame3.
                framelayout = (LinearLayout) findViewById(R.id.framelayout22);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame221);
                frame1 = (LinearLayout) findViewById(R.id.frame222);
                frame2 = (LinearLayout) findViewById(R.id.frame223);
                frame3 = (LinearLayout) findViewById(R.id.frame224);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
            } else if (Utils.pos == 25) {
                // Arrangement 25 has six slots, img_pos 1 to 6, in frame to frame5.
                framelayout = (LinearLayout) findViewById(R.id.framelayout23);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame231);
                frame1 = (LinearLayout) findViewById(R.id.frame232);
                frame2 = (LinearLayout) findViewById(R.id.frame233);
                frame3 = (LinearLayout) findViewById(R.id.frame234);
                frame4 = (LinearLayout) findViewById(R.id.frame235);
                frame5 = (LinearLayout) findViewById(R.id.frame236);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
                frame4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;

                    }
                });
                frame5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 6;
                    }
                });
            } else if (Utils.pos == 26) {
                // Arrangement 26 has four slots, img_pos 1 to 4, in frame to frame3.
                framelayout = (LinearLayout) findViewById(R.id.framelayout25);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame251);
                frame1 = (LinearLayout) findViewById(R.id.frame252);
                frame2 = (LinearLayout) findViewById(R.id.frame253);
                frame3 = (LinearLayout) findViewById(R.id.frame254);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });

            } else if (Utils.pos == 27) {
                // Arrangement 27 has seven slots, img_pos 1 to 7, in frame to frame6.
                framelayout = (LinearLayout) findViewById(R.id.framelayout26);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame261);
                frame1 = (LinearLayout) findViewById(R.id.frame262);
                frame2 = (LinearLayout) findViewById(R.id.frame263);
                frame3 = (LinearLayout) findViewById(R.id.frame264);
                frame4 = (LinearLayout) findViewById(R.id.frame265);
                frame5 = (LinearLayout) findViewById(R.id.frame266);
                frame6 = (LinearLayout) findViewById(R.id.frame267);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
                frame4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;

                    }
                });
                frame5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 6;
                    }
                });
                frame6.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 7;
                    }
                });
            } else if (Utils.pos == 28) {
                // Arrangement 28 has seven slots, img_pos 1 to 7, in frame to frame6.
                framelayout = (LinearLayout) findViewById(R.id.framelayout27);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame271);
                frame1 = (LinearLayout) findViewById(R.id.frame272);
                frame2 = (LinearLayout) findViewById(R.id.frame273);
                frame3 = (LinearLayout) findViewById(R.id.frame274);
                frame4 = (LinearLayout) findViewById(R.id.frame275);
                frame5 = (LinearLayout) findViewById(R.id.frame276);
                frame6 = (LinearLayout) findViewById(R.id.frame277);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
                frame4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;

                    }
                });
                frame5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 6;
                    }
                });
                frame6.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 7;
                    }
                });

            } else if (Utils.pos == 29) {
                // Arrangement 29 has eight slots; img_pos 8 uses frame7 and Utils.bmp7.
                framelayout = (LinearLayout) findViewById(R.id.framelayout30);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame301);
                frame1 = (LinearLayout) findViewById(R.id.frame302);
                frame2 = (LinearLayout) findViewById(R.id.frame303);
                frame3 = (LinearLayout) findViewById(R.id.frame304);
                frame4 = (LinearLayout) findViewById(R.id.frame305);
                frame5 = (LinearLayout) findViewById(R.id.frame306);
                frame6 = (LinearLayout) findViewById(R.id.frame307);
                frame7 = (LinearLayout) findViewById(R.id.frame308);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
                frame4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;

                    }
                });
                frame5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 6;
                    }
                });
                frame6.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 7;
                    }
                });
                frame7.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 8;
                    }
                });
            } else if (Utils.pos == 30) {
                // Arrangement 30 has nine slots; img_pos 9 uses frame8 and Utils.bmp8.
                framelayout = (LinearLayout) findViewById(R.id.framelayout29);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame281);
                frame1 = (LinearLayout) findViewById(R.id.frame282);
                frame2 = (LinearLayout) findViewById(R.id.frame283);
                frame3 = (LinearLayout) findViewById(R.id.frame284);
                frame4 = (LinearLayout) findViewById(R.id.frame285);
                frame5 = (LinearLayout) findViewById(R.id.frame286);
                frame6 = (LinearLayout) findViewById(R.id.frame287);
                frame7 = (LinearLayout) findViewById(R.id.frame288);
                frame8 = (LinearLayout) findViewById(R.id.frame289);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
                frame4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;

                    }
                });
                frame5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 6;
                    }
                });
                frame6.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 7;
                    }
                });
                frame7.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 8;
                    }
                });
                frame8.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 9;
                    }
                });
            } else if (Utils.pos == 31) {
                // Arrangement 31 binds only slots 1, 2 and 5. The circular view takes img_pos 5,
                // so img_pos 3 and 4 are never set on this arrangement.
                framelayout = (LinearLayout) findViewById(R.id.framelayout34);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame315);
                frame1 = (LinearLayout) findViewById(R.id.frame316);
                imageview4 = (CircularImageView) findViewById(R.id.frame317);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;

                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                imageview4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;

                    }
                });
            } else if (Utils.pos == 32) {
                // Arrangement 32 looks up the same view ids as arrangement 0, so both show the
                // same arrangement with the same five slots.
                framelayout = (LinearLayout) findViewById(R.id.framelayout31);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame290);
                frame1 = (LinearLayout) findViewById(R.id.frame291);
                frame2 = (LinearLayout) findViewById(R.id.frame292);
                frame3 = (LinearLayout) findViewById(R.id.frame293);
                imageview4 = (CircularImageView) findViewById(R.id.frame294);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;
                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
                imageview4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;

                    }
                });
            }else if (Utils.pos == 35) {
                // Arrangement 35 has the same shape as 31: two LinearLayout slots for img_pos 1
                // and 2, and a circular view for img_pos 5.
                framelayout = (LinearLayout) findViewById(R.id.framelayout35);
                framelayout.setVisibility(View.VISIBLE);
                frame = (LinearLayout) findViewById(R.id.frame318);
                frame1 = (LinearLayout) findViewById(R.id.frame319);
                imageview4 = (CircularImageView) findViewById(R.id.frame320);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;
                    }
                });
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;
                    }
                });
                imageview4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;

                    }
                });
            } else if (Utils.pos == 36) {
                // Arrangement 36 has five circular views and no LinearLayout slots. Every result
                // goes through the image-view branch of onActivityResult, and the background strip
                // gives each view its own circle-cropped tile.
                framelayout = (LinearLayout) findViewById(R.id.framelayout36);
                framelayout.setVisibility(View.VISIBLE);
                imageview = (CircularImageView) findViewById(R.id.frame321);
                imageview1 = (CircularImageView) findViewById(R.id.frame322);
                imageview2 = (CircularImageView) findViewById(R.id.frame323);
                imageview3 = (CircularImageView) findViewById(R.id.frame324);
                imageview4 = (CircularImageView) findViewById(R.id.frame325);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));

                imageview.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;
                    }
                });
                imageview1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;
                    }
                });
                imageview2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                imageview3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
                imageview4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;

                    }
                });
            } else if (Utils.pos == 37) {
                // Arrangement 37 has circular slots for img_pos 1 to 4, a heart slot for img_pos 5
                // and the ll_bg container as frame6 for img_pos 7; no view takes img_pos 6.
                framelayout = (LinearLayout) findViewById(R.id.framelayout37);
                framelayout.setVisibility(View.VISIBLE);
                imageview = (CircularImageView) findViewById(R.id.frame326);
                imageview1 = (CircularImageView) findViewById(R.id.frame327);
                imageview2 = (CircularImageView) findViewById(R.id.frame328);
                imageview3 = (CircularImageView) findViewById(R.id.frame329);
                heartImageView = (HeartImageView) findViewById(R.id.frame330);
                frame6 = (LinearLayout) findViewById(R.id.ll_bg);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));

                imageview.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 1;
                    }
                });
                imageview1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;
                    }
                });
                imageview2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;
                    }
                });
                imageview3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
                heartImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;

                    }
                });
                frame6.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 7;

                    }
                });
            } else if (Utils.pos == 38) {
                // Arrangement 38 has a heart slot for img_pos 5 and a background container, bound
                // as frame6, that takes img_pos 7.
                framelayout = (LinearLayout) findViewById(R.id.framelayout38);
                framelayout.setVisibility(View.VISIBLE);
                heartImageView = (HeartImageView) findViewById(R.id.frame331);
                frame6 = (LinearLayout) findViewById(R.id.ll_bg2);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                heartImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;

                    }
                });
                frame6.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 7;

                    }
                });
            } else if (Utils.pos == 39) {
                // Arrangement 39 adds a second heart for img_pos 6. Since frame5 stays null, slot
                // 6 results fall through to heartImageView1.
                framelayout = (LinearLayout) findViewById(R.id.framelayout39);
                framelayout.setVisibility(View.VISIBLE);
                heartImageView = (HeartImageView) findViewById(R.id.frame332);
                heartImageView1 = (HeartImageView) findViewById(R.id.frame333);
                frame6 = (LinearLayout) findViewById(R.id.ll_bg3);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                heartImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;

                    }
                });
                heartImageView1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 6;

                    }
                });
                frame6.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 7;

                    }
                });
            } else if (Utils.pos == 40) {
                // Arrangement 40 has a star slot for img_pos 5. A result reaches it only after
                // frame4, imageview4 and heartImageView have all been found null.
                framelayout = (LinearLayout) findViewById(R.id.framelayout40);
                framelayout.setVisibility(View.VISIBLE);
                starImageView = (StarImageView) findViewById(R.id.frame334);
                frame6 = (LinearLayout) findViewById(R.id.ll_bg4);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                starImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 5;

                    }
                });
                frame6.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 7;

                    }
                });
            } else if (Utils.pos == 41) {
                // Arrangement 41 binds frame1 to frame3 for img_pos 2 to 4 only; frame stays null,
                // so img_pos 1 is never set here. linear_bg gets no click listener and is only
                // restyled by the background strip.
                framelayout = (LinearLayout) findViewById(R.id.framelayout41);
                framelayout.setVisibility(View.VISIBLE);
                frame1 = (LinearLayout) findViewById(R.id.frame335);
                frame2 = (LinearLayout) findViewById(R.id.frame336);
                frame3 = (LinearLayout) findViewById(R.id.frame337);
                linear_bg = (LinearLayout) findViewById(R.id.ll_bg5);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;

                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
            } else if (Utils.pos == 42) {
                // Arrangement 42 has the same shape as 41, with its own containers and ll_bg6 as
                // linear_bg.
                framelayout = (LinearLayout) findViewById(R.id.framelayout42);
                framelayout.setVisibility(View.VISIBLE);
                frame1 = (LinearLayout) findViewById(R.id.frame338);
                frame2 = (LinearLayout) findViewById(R.id.frame339);
                frame3 = (LinearLayout) findViewById(R.id.frame340);
                linear_bg = (LinearLayout) findViewById(R.id.ll_bg6);
                framelayout.setBackgroundColor(Color.parseColor("#F5F6CE"));
                frame1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 2;

                    }
                });
                frame2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 3;

                    }
                });
                frame3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                        Utils.img_pos = 4;

                    }
                });
            }
            // The camera intent in selectImage repeats this mounted check, so it writes to the
            // same location this file points to.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
            } else {
                mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            // Ads are set up only when a network is present. Otherwise mInterstitialAd stays null,
            // and startAdTimer must not be reached.
            if (isOnline()) {
                // Initializes the Mobile Ads SDK with the app id resource and creates one
                // interstitial, which is reused for every showing.
                MobileAds.initialize(this, getString(R.string.app_id));
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.adds_interstitial_ad_unit_id));
                AdRequest adRequest = new AdRequest.Builder().build();

                // Closing an ad starts the next cycle, in which startAdTimer requests a fresh ad
                // and restarts the full 90000 ms wait. A failed load is only logged; the next time
                // the countdown ends, showInterstitial requests again.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
              
                        startAdTimer();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.v("TAG", "Failed aDD due to:" + errorCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });
                // The first countdown and the first ad request start here, at the same time.
                startAdTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	/**
	 * True when an active network exists and is connected or still connecting; with no active
	 * network the result is false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}
    /**
     * An ad is requested only when none is loading or loaded, so repeated calls do not stack
     * requests. The countdown then always restarts at the full 90000 ms.
     */
    private void startAdTimer() {
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }

        resumeAdTimer(AD_DELAY_MILLISECONDS);
    }
    /**
     * Cancelling the timer keeps onFinish from trying to show an ad after the activity is gone.
     */
    @Override
    protected void onDestroy() {
            stopAdTimer();
        super.onDestroy();
    }
    /**
     * Only cancels the countdown; mAdTimerInProgress and the saved remainder are left as they
     * were.
     */
    private void stopAdTimer() {
        try {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts from the remainder saved by onTick. On first launch onCreate has already
        // started a 90000 ms timer; onResume then restarts it from about 89950 ms, and createTimer
        // cancels the first timer so only one counts down.
        if (isOnline() && mAdTimerInProgress) {
            resumeAdTimer(mTimerMilliseconds);
        }
    }
    /**
     * Records the flag and the starting time before building and starting a new timer, so an
     * immediate onResume finds a usable remainder.
     */
    private void resumeAdTimer(long milliseconds) {
        mAdTimerInProgress = true;
        mTimerMilliseconds = milliseconds;
        createTimer(milliseconds);
        mCountDownTimer.start();
    }


    // When the countdown runs out, the interstitial ad is shown (or loading is retried).
    private void createTimer(long milliseconds) {
        // The old timer is cancelled first; without this, two timers could both reach onFinish and
        // request two showings.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        // Ticks every 50 ms and stores the time left after each tick: a timer started at 90000 ms
        // holds about 45000 after 45 seconds.
        mCountDownTimer = new CountDownTimer(milliseconds, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimerMilliseconds = millisUntilFinished;
            }

            @Override
            public void onFinish() {
               
                // Cleared before showing, so an onResume that follows the ad does not restart a
                // countdown that has already ended.
                mAdTimerInProgress = false;
                showInterstitial();
            }
        };
    }
	/**
	 * Shows the ad when one has loaded; otherwise startAdTimer requests one and waits another full
	 * period, so the check repeats every 90 seconds until an ad is ready.
	 */
	private void showInterstitial() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}else {
			startAdTimer();
		}
	}
	/**
	 * Returns a new ARGB_8888 bitmap of the same size as the input, holding only the part of the
	 * input that lies inside the oval inscribed in its bounds; everything outside is transparent.
	 */
	private Bitmap getCircleBitmap(Bitmap bitmap) {
		final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);

		final int color = Color.RED;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		// The canvas starts fully transparent, so the corners outside the oval stay see-through.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// The oval fills the whole rectangle, so a non-square input gives an ellipse: a 300×200
		// input yields an ellipse 300 px wide and 200 px tall, not a circle.
		canvas.drawOval(rectF, paint);

		// SRC_IN keeps source pixels only where the destination, the red oval, is already drawn.
		// The bitmap's pixels replace the red inside the oval and are dropped outside it.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		// The input is recycled here, so callers must pass a bitmap they no longer need and use
		// only the returned copy.
		bitmap.recycle();

		return output;
	}
    /**
     * Fills the shared chooser dialog with the gallery and camera buttons and shows it. Each
     * button starts its activity for a result and dismisses the dialog; the slot it serves is read
     * from Utils.img_pos when the result arrives.
     */
    public void selectImage(){
        dialog.setContentView(R.layout.dialog_gall_cams);
        dialog.setTitle(null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        Button bgallary = (Button) dialog.findViewById(R.id.bgallary1);
        Button bcamera = (Button) dialog.findViewById(R.id.bcamera1);
        bgallary.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    startActivityForResult(intent, REQUEST_CODE_GALLERY);

                } catch (Exception e) {
                }
                dialog.dismiss();
            }
        });
        bcamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The capture app writes the full-size photo to the EXTRA_OUTPUT target, and
                    // onActivityResult then crops that same file.
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);

                    // With storage mounted, the target is a file Uri for mFileTemp; otherwise it
                    // is the app's content provider Uri, matching the private-directory choice
                    // made for mFileTemp in onCreate.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Environment.MEDIA_MOUNTED.equals(Environment
                                    .getExternalStorageState()) ? Uri
                                    .fromFile(mFileTemp)
                                    : InternalStorageContentProvider.CONTENT_URI);
                    // The return-data extra and the CLEAR_TOP flag are passed to the capture app
                    // as they are; this code does not read them back.
                    intent.putExtra("return-data", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Routes each returned activity through the pipeline: a gallery pick is copied to mFileTemp
     * and cropped, a camera capture goes straight to the crop step, and a crop result is decoded
     * into the slot numbered by Utils.img_pos.
     */
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result at any step ends the pipeline, and the slot keeps what it
        // had.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    // The picked content is copied byte for byte into mFileTemp, so the crop step
                    // always works on a local file whatever source the gallery used.
                    inputStream = getContentResolver()
                            .openInputStream(data.getData());
                    fileOutputStream = new FileOutputStream(
                            mFileTemp);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    // Cropping starts only after both streams are closed, so the file is complete
                    // when CropImageActivity opens it.
                    startCropImage();
                } catch (Exception e) {
                    // After a failure the streams are still closed.
                    try {
                        if (fileOutputStream != null) fileOutputStream.close();
                        if (inputStream != null) inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                break;
            case REQUEST_CODE_TAKE_PICTURE:
                // The camera already wrote to the temp target, so nothing is copied here.
                startCropImage();
                break;
            case REQUEST_CODE_CROP_IMAGE:
                // The returned path is only checked for presence; the bitmap is still decoded from
                // mFileTemp below.
                String path = data.getStringExtra("image-path");
                if (path == null) {
                    return;
                }
                // decodeFile returns null if the file cannot be decoded, and that null is then
                // stored and shown like any other bitmap.
                Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp.getPath());
                // Each slot stores the bitmap in its shared Utils field and then shows it. Slots
                // backed by a LinearLayout get a new SandboxViews child in place of the old one;
                // slots backed by a shaped view get the bitmap directly.
                if (Utils.img_pos == 1) {
                    Utils.bmp = bitmap;
                    try {
                        if (frame != null) {
                            frame.removeAllViews();
                            view = new SandboxViews(SetPhotosGridActivity.this, bitmap);
                            // Only slot 1's SandboxViews gets this activity as click listener, so
                            // only tapping that slot opens the edit menu.
                            view.setOnClickListener(SetPhotosGridActivity.this);
                            frame.addView(view);
                        } else {
                            imageview.setImageBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        imageview.setImageBitmap(bitmap);
                        e.printStackTrace();
                    }

                } else if (Utils.img_pos == 2) {
                    Utils.bmp1 = bitmap;
                    try {
                        if (frame1 != null) {
                            frame1.removeAllViews();
                            view = new SandboxViews(SetPhotosGridActivity.this, bitmap);
                            frame1.addView(view);

                        } else {
                            imageview1.setImageBitmap(bitmap);
                        }

                    } catch (Exception e) {
                        imageview1.setImageBitmap(bitmap);
                        e.printStackTrace();
                    }

                } else if (Utils.img_pos == 3) {
                    Utils.bmp2 = bitmap;
                    try {
                        if (frame2 != null) {
                            frame2.removeAllViews();
                            view = new SandboxViews(SetPhotosGridActivity.this, bitmap);
                            frame2.addView(view);

                        } else {
                            imageview2.setImageBitmap(bitmap);
                        }

                    } catch (Exception e) {
                        imageview2.setImageBitmap(bitmap);
                        e.printStackTrace();
                    }

                } else if (Utils.img_pos == 4) {
                    Utils.bmp3 = bitmap;
                    try {
                        if (frame3 != null) {
                            frame3.removeAllViews();
                            view = new SandboxViews(SetPhotosGridActivity.this, bitmap);
                            frame3.addView(view);
                        } else {
                            imageview3.setImageBitmap(bitmap);
                        }

                    } catch (Exception e) {
                        imageview3.setImageBitmap(bitmap);
                        e.printStackTrace();
                    }

                } else if (Utils.img_pos == 5) {
                    // Slot 5 tries, in order, frame4, imageview4, heartImageView and
                    // starImageView, so each arrangement's single slot-5 view is found. In
                    // arrangement 40, for example, the first three are null and the star gets the
                    // picture.
                    Utils.bmp4 = bitmap;

                    try {
                        if (frame4 != null) {
                            view = new SandboxViews(SetPhotosGridActivity.this, bitmap);
                            frame4.removeAllViews();
                            frame4.addView(view);
                        } else if (imageview4 != null) {
                            imageview4.setImageBitmap(bitmap);
                        } else if (heartImageView != null) {
                            heartImageView.setImageBitmap(bitmap);
                        } else if (starImageView != null) {
                            starImageView.setImageBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (Utils.img_pos == 6) {
                    // Slot 6 uses frame5 where it exists and otherwise the second heart of
                    // arrangement 39.
                    Utils.bmp5 = bitmap;
                    if (frame5 != null) {
                        frame5.removeAllViews();
                        view = new SandboxViews(SetPhotosGridActivity.this, bitmap);
                        frame5.addView(view);
                    } else if (heartImageView1 != null) {
                        heartImageView1.setImageBitmap(bitmap);
                    }
                } else if (Utils.img_pos == 7) {
                    // Slots 7 to 11 have no shaped-view fallback; they expect frame6 to frame10 to
                    // be bound by the active arrangement.
                    Utils.bmp6 = bitmap;
                    frame6.removeAllViews();
                    view = new SandboxViews(SetPhotosGridActivity.this, bitmap);
                    frame6.addView(view);
                } else if (Utils.img_pos == 8) {
                    Utils.bmp7 = bitmap;
                    frame7.removeAllViews();
                    view = new SandboxViews(SetPhotosGridActivity.this, bitmap);
                    frame7.addView(view);
                } else if (Utils.img_pos == 9) {
                    Utils.bmp8 = bitmap;

                    frame8.removeAllViews();
                    view = new SandboxViews(SetPhotosGridActivity.this, bitmap);
                    frame8.addView(view);
                } else if (Utils.img_pos == 10) {
                    Utils.bmp9 = bitmap;

                    frame9.removeAllViews();
                    view = new SandboxViews(SetPhotosGridActivity.this, bitmap);
                    frame9.addView(view);
                } else if (Utils.img_pos == 11) {

                    Utils.bmp10 = bitmap;

                    frame10.removeAllViews();

                    view = new SandboxViews(SetPhotosGridActivity.this, bitmap);
                    frame10.addView(view);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Hands CropImageActivity the temp file path along with the scale and aspect extras it reads.
     * The crop result comes back to onActivityResult under REQUEST_CODE_CROP_IMAGE.
     */
    private void startCropImage() {
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("image-path", mFileTemp.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 0);
        intent.putExtra("aspectY", 0);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }
    /**
     * Returns whether the device reports the camera system feature; onCreate uses the answer only
     * to warn and finish.
     */
    private boolean isDeviceSupportCamera() {
        if (getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Copies until read returns -1 and writes only the bytes each read delivered: a 2500-byte
     * stream could arrive as 1024, 1024 and 452. Neither stream is closed here; the caller closes
     * both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException{
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Back returns to the frame chooser. CLEAR_TOP removes the activities above an existing
     * SetFramesActivity in the task instead of stacking a new copy, and this screen finishes
     * either way.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(),SetFramesActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(i);
    }

    /**
     * Starting color for the picker. onOk does not write back to it, so the picker opens on this
     * same value every time.
     */
    int cl = Color.WHITE;

    /**
     * Sets the whole collage background to the chosen color. The picker opens on cl, white.
     */
    public void colorpicker() {
        try {
            // Cancel leaves the background unchanged; any exception while building or showing the
            // picker is silently dropped.
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, cl,
                    new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        public void onCancel(AmbilWarnaDialog dialog) {
                        }

                        public void onOk(AmbilWarnaDialog dialog, int color) {
                            // The picked color replaces any tile or earlier color on the root
                            // only; linear_bg and the circular slot borders keep their current
                            // look.
                            framelayout.setBackgroundColor(color);
                        }
                    });
            dialog.show();
        } catch (Exception y) {
        }
}
    /**
     * Saves the collage off the UI thread. The constructor shows the progress dialog and takes the
     * snapshot, doInBackground writes it through saveImg, and onPostExecute closes the dialog.
     */
    class SaveImageAsync extends AsyncTask<Integer, Void, Boolean> {
         ProgressDialog progressdialog;
         Bitmap b;

        /**
         * The constructor runs on the thread that creates the task, here the UI thread, from the
         * Save button.
         */
        public SaveImageAsync() {
            progressdialog = new ProgressDialog(SetPhotosGridActivity.this);
            progressdialog.setMessage("Please Wait....");
            progressdialog.show();
            // The collage is drawn here on the UI thread; the worker only writes this copy.
            b = Utils.snapshot(framelayout);
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            saveImg(b);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressdialog.dismiss();
        }
    }

	/**
	 * Writes the bitmap as a PNG into a folder named by Utils.app_name on external storage,
	 * announces it to the media scanner, and opens MyCreations_Activitys.
	 */
	private void saveImg(Bitmap b) {
		try {
			String path = Environment.getExternalStorageDirectory().toString();
			OutputStream fOut = null;
			File photo = null;
			// mkdirs creates any missing folders and does nothing if the folder already exists;
			// its result is not checked.
			File file = new File(path + "/" + Utils.app_name);
			file.mkdirs();
			// The name starts with a space followed by the millisecond time, for example "
			// 1700000000000.png".
			photo = new File(file, " " + System.currentTimeMillis() + ".png");
			String filePath = photo.getPath();
			// A name just taken from the clock rarely exists already, but if it does, the old file
			// is deleted and replaced.
			if (photo.exists()) {
				photo.delete();
			}

			try {

				if (!photo.exists())
					photo.createNewFile();
				fOut = new FileOutputStream(photo);
				// PNG is lossless, so Android ignores the quality argument of 10; the file keeps
				// full quality.
				b.compress(Bitmap.CompressFormat.PNG, 10, fOut);
				fOut.close();
			} catch (Exception e) {
				e.printStackTrace();
				// Nothing was saved: the stream is closed, the user told, and no scan or screen follows.
				Utils.notSaved(SetPhotosGridActivity.this, fOut);
				return;
			}

			// The scan broadcast makes the new file visible to gallery apps without waiting for a
			// later media scan.
			Intent in1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

			in1.setData(Uri.fromFile(new File(filePath)));
			sendBroadcast(in1);

			Intent intent = new Intent(SetPhotosGridActivity.this,
					MyCreations_Activitys.class);
			// This runs on the background thread, once the write above has succeeded.
			startActivity(intent);
		} catch (OutOfMemoryError e) {
			// A Toast must be shown from the UI thread, and this code runs on the worker, hence
			// runOnUiThread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(),
							"insufficient storage space", Toast.LENGTH_SHORT)
							.show();
				}

			});

		}
	}

    /**
     * Receives taps only from the slot-1 SandboxViews. It records that view and slot 1, then opens
     * the edit menu.
     */
    @Override
    public void onClick(View v) {
        try {
            // Any other view type fails this cast; the exception is printed and no menu opens.
            view = (SandboxViews) v;
            Utils.img_pos = 1;
            EditOptions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows a menu for the tapped picture with three actions: delete it after a confirmation,
     * replace it through the chooser, or cancel.
     */
    public void EditOptions(){

        // This local dialog shadows the activity's chooser dialog field. Inside the listeners,
        // dialog means this edit menu.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_edit_options);
        // This line applies to the activity's chooser dialog field, not to the edit menu built
        // above.
        SetPhotosGridActivity.this.dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(null);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        TextView tv_delete = (TextView) dialog.findViewById(R.id.tv_delete);
        TextView tv_change = (TextView) dialog.findViewById(R.id.tv_change);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        tv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The menu closes before the confirmation opens, so only one dialog is on
                    // screen.
                    dialog.dismiss();
                    android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(SetPhotosGridActivity.this, R.style.MyAlertDialogStyle);
                    alertDialogBuilder.setMessage("Do you want to remove this image?");
                    // Yes empties the container that holds the tapped view, that is slot 1's
                    // frame, and clears Utils.bmp.
                    alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            ((LinearLayout)view.getParent()).removeAllViews();
                            Utils.bmp = null;
                        }
                    });
                    alertDialogBuilder.setNegativeButton("No",null);
                    // getButton returns the buttons only once the dialog is shown, so the colors
                    // and the window animation are applied after show().
                    android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.show();
                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                    Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nbutton.setTextColor(ContextCompat.getColor(SetPhotosGridActivity.this,R.color.colorPrimary));
                    Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(ContextCompat.getColor(SetPhotosGridActivity.this,R.color.colorPrimary));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the menu; the picture stays.
                dialog.dismiss();
            }
        });
        tv_change.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The menu closes before the chooser opens, since both are on screen
                    // otherwise.
                    dialog.dismiss();
                    // "Change" reopens the picker. The result goes to slot 1, set by onClick.
                    selectImage();



                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });



        // The menu appears over the collage; tapping outside it follows the dialog's default
        // behavior.
        dialog.show();

    }

}
