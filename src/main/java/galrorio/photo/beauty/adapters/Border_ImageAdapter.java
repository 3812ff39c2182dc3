/*
 * Passes the context and drawable ids straight to ImageAdaptersBackground and adds no behaviour of
 * its own.
 */
package galrorio.photo.beauty.adapters;

import android.content.Context;

public class Border_ImageAdapter extends ImageAdaptersBackground {
    public Border_ImageAdapter(Context context, int[] ids) {
        super(context, ids);
    }
}
