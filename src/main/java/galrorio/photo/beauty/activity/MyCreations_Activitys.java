/*
 * Lists the files in the Utils.app_name folder under external storage, sorts them newest first and
 * shows each as a square, centre-cropped thumbnail in a grid. The sorted array and the cell size
 * in pixels are fields set once in onCreate and read by the anonymous adapter on every getView
 * call, so both must be ready before setAdapter. Each thumbnail is decoded twice: once for its
 * bounds only, then subsampled.
 */
package galrorio.photo.beauty.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import galrorio.photo.beauty.R;
import galrorio.photo.beauty.utills.ExceptionHandler;
import galrorio.photo.beauty.utills.Utils;

/**
 * Shows the saved collages in the Utils.app_name folder, newest first.
 */
public class MyCreations_Activitys extends Activity {

    File[] files;
    int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creations);

        files = new File(Environment.getExternalStorageDirectory(), Utils.app_name).listFiles();
        // listFiles gives null when the folder does not exist or cannot be read. The empty array
        // lets the adapter show an empty grid instead of failing in getCount.
        if (files == null)
            files = new File[0];
        // Newest first; names are " <millis>.png", so they break ties the same way.
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File a, File b) {
                // The arguments are swapped so the larger lastModified sorts first. Equal times
                // fall back to the names, compared in descending order.
                int c = Long.compare(b.lastModified(), a.lastModified());
                return c != 0 ? c : b.getName().compareTo(a.getName());
            }
        });
        // Every cell is 100dp square.
        size = (int) (100 * getResources().getDisplayMetrics().density);

        GridView grid = (GridView) findViewById(R.id.grid_creations);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() {
                return files.length;
            }

            public Object getItem(int position) {
                return files[position];
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = (ImageView) convertView;
                // A recycled view already has its size and scale type, so only a new one needs
                // them. The bitmap is replaced on every call.
                if (iv == null) {
                    iv = new ImageView(MyCreations_Activitys.this);
                    iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Decode at the largest power-of-two reduction that still covers the cell.
                String path = files[position].getPath();
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                BitmapFactory.decodeFile(path, o);
                int s = 1;
                // Example: a 1200x800 image and a 300 px cell. With s=1 the test halves to
                // 600x400, both at least 300, so s becomes 2. With s=2 it gives 300x200, and the
                // height falls short, so the decode uses s=2 and yields 600x400.
                while (o.outWidth / (s * 2) >= size && o.outHeight / (s * 2) >= size)
                    s *= 2;
                o.inJustDecodeBounds = false;
                o.inSampleSize = s;
                iv.setImageBitmap(BitmapFactory.decodeFile(path, o));
                return iv;
            }
        });
    }
}
