/*
 * Backs a Gallery with an array of drawable resource ids. The count is the array length, each item
 * is its id, and each view is an ImageView of 100 by 100 pixels with the drawable stretched to
 * fill it. The ids array is held as given.
 */
package galrorio.photo.beauty.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery adapter showing one fixed-size ImageView per drawable id. The editor's adapters extend it.
 */
public class ImageAdaptersBackground extends BaseAdapter {
    private Context context;
    private int[] ids;

    public ImageAdaptersBackground(Context context, int[] ids) {
        this.context = context;
        this.ids = ids;
    }

    public int getCount() {
        return ids.length;
    }

    public Object getItem(int position) {
        return ids[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, but its size, scale type and image are set again on each
        // call, so no state carries over from its old position.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(ids[position]);
        return imageView;
    }
}
