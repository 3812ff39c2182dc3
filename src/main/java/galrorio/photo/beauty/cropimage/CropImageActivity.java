/*
 * Loads the picture named by the image-path extra and shows it in a CropView. On Save it
 * overwrites that same file with the cropped part as JPEG at quality 90 and returns RESULT_OK with
 * the path. Cancel, a failed load or a failed write return RESULT_CANCELED. CropView keeps two
 * rectangles in view coordinates and the fit scale, all set from the bitmap in onSizeChanged. So
 * the bitmap field must be set before layout, and onSizeChanged must run before drawing, touching
 * or cropping.
 */
package galrorio.photo.beauty.cropimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

import galrorio.photo.beauty.R;

/**
 * Free-rectangle crop of the picture at the "image-path" extra; Save writes the crop back to the
 * same path as JPEG and returns that path.
 */
public class CropImageActivity extends Activity {

    String path;
    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("image-path");
        // decodeFile returns null for a missing or undecodable file, so the screen then ends at
        // once with RESULT_CANCELED.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Toast.makeText(this, "Cannot load image", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.activity_crop_image);
        cropView = (CropView) findViewById(R.id.crop_view);
        // Set before the view is laid out, because onSizeChanged reads the bitmap's size.
        cropView.bitmap = bitmap;
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FileOutputStream out = new FileOutputStream(path);
                    // The crop is cut from the original bitmap in bitmap pixels, so it keeps the
                    // source's resolution, not the screen's. The file gets JPEG data whatever its
                    // name's extension.
                    cropView.getCroppedBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    setResult(RESULT_OK, new Intent().putExtra("image-path", path));
                } catch (IOException e) {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /** Shows the bitmap fitted and centred, with a movable, resizable crop rectangle over it. */
    public static class CropView extends View {
        Bitmap bitmap;
        // Both in view coordinates: where the bitmap is shown, and the crop rectangle.
        RectF image = new RectF();
        RectF crop = new RectF();
        /**
         * scale maps bitmap pixels to view pixels. touch is the grab distance around an edge and
         * min the smallest side the crop may have, both converted from dp to pixels.
         */
        float scale, touch, min, lastX, lastY;
        // Bits 1 left, 2 top, 4 right, 8 bottom edge being dragged; 16 moving the whole rectangle.
        int mode;
        Paint paint = new Paint();

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            float d = getResources().getDisplayMetrics().density;
            touch = 20 * d;
            min = 48 * d;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * d);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Fits the whole bitmap inside the view. Example: a 2000x1000 bitmap in a 1000x1000
            // view gives scale min(0.5, 1) = 0.5, shown 1000x500 from y 250 to 750. The crop
            // starts inset by a tenth, 100 and 50, so it is 800x400 at (100, 300).
            scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
            image.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
            crop.set(image);
            crop.inset(bw / 10, bh / 10);
            // min is lowered to the starting crop's shorter side, so drag's minimum-size clamp
            // never conflicts with the initial rectangle. With a 400 px side and 48dp at density 3
            // (144 px), min stays 144.
            min = Math.min(min, Math.min(crop.width(), crop.height()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A null source rectangle draws the whole bitmap, scaled into image.
            canvas.drawBitmap(bitmap, null, image, null);
            canvas.save();
            // Clipping out the crop rectangle darkens only the area around it. save and restore
            // drop the clip before the frame is drawn.
            canvas.clipRect(crop, Region.Op.DIFFERENCE);
            canvas.drawColor(0x88000000);
            canvas.restore();
            canvas.drawRect(crop, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            float x = e.getX(), y = e.getY();
            // Each DOWN picks the mode afresh from where the finger lands. Later moves use it
            // until the next DOWN.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                mode = 0;
                // The nearer of two opposite edges wins when the rectangle is small.
                float dl = Math.abs(x - crop.left), dr = Math.abs(x - crop.right);
                float dt = Math.abs(y - crop.top), db = Math.abs(y - crop.bottom);
                // Near a vertical edge and within its span, widened by touch, this picks left or
                // right. A corner hit sets one horizontal and one vertical bit, for example 1|2 =
                // 3 for top-left.
                if (Math.min(dl, dr) < touch && y > crop.top - touch && y < crop.bottom + touch) {
                    mode |= dl < dr ? 1 : 4;
                }
                if (Math.min(dt, db) < touch && x > crop.left - touch && x < crop.right + touch) {
                    mode |= dt < db ? 2 : 8;
                }
                // Inside and away from every edge moves the whole rectangle. Outside it, mode
                // stays 0, so moves change nothing.
                if (mode == 0 && crop.contains(x, y)) mode = 16;
            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                drag(x - lastX, y - lastY);
                invalidate();
            }
            // Stored on every event, DOWN included, so the first MOVE's delta is measured from the
            // touch-down point.
            lastX = x;
            lastY = y;
            return true;
        }

        /** Applies a drag to the rectangle, keeping it inside the picture and at least min big. */
        void drag(float dx, float dy) {
            if (mode == 16) {
                // Clamped so the rectangle stops at the picture's edges. With crop.left 10 px
                // right of image.left, a dx of -30 becomes -10.
                dx = Math.max(image.left - crop.left, Math.min(image.right - crop.right, dx));
                dy = Math.max(image.top - crop.top, Math.min(image.bottom - crop.bottom, dy));
                crop.offset(dx, dy);
                return;
            }
            // Each edge is clamped between the picture's edge and min away from the opposite edge.
            // For example, with right at 500 and min 144, left cannot pass 356.
            if ((mode & 1) != 0) crop.left = Math.max(image.left, Math.min(crop.right - min, crop.left + dx));
            if ((mode & 4) != 0) crop.right = Math.min(image.right, Math.max(crop.left + min, crop.right + dx));
            if ((mode & 2) != 0) crop.top = Math.max(image.top, Math.min(crop.bottom - min, crop.top + dy));
            if ((mode & 8) != 0) crop.bottom = Math.min(image.bottom, Math.max(crop.top + min, crop.bottom + dy));
        }

        /** The part of the bitmap under the crop rectangle. */
        Bitmap getCroppedBitmap() {
            // Converts view coordinates back to bitmap pixels: subtract the image's offset, then
            // divide by scale. In the example above, crop.left 100 gives x 200 and width 800 gives
            // 1600. Rounding can overshoot by a pixel, so max and min keep the area inside the
            // bitmap, as createBitmap requires.
            int x = Math.max(0, Math.round((crop.left - image.left) / scale));
            int y = Math.max(0, Math.round((crop.top - image.top) / scale));
            int w = Math.min(bitmap.getWidth() - x, Math.round(crop.width() / scale));
            int h = Math.min(bitmap.getHeight() - y, Math.round(crop.height() / scale));
            return Bitmap.createBitmap(bitmap, x, y, w, h);
        }
    }
}
