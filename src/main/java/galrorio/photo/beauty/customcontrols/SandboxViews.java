/*
 * Draws one bitmap through a Matrix that onSizeChanged resets to a centre-crop. After that,
 * pinches post scales about the fingers' focus and drags post translations. Every touch event goes
 * to the ScaleGestureDetector first, then the fingers' focal point drives panning. A gesture that
 * stays within the touch slop and never adds a second finger counts as a tap and calls
 * performClick. Resizing the view discards any pan and zoom.
 */
package galrorio.photo.beauty.customcontrols;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A slot's photo: fills its slot, starts centre-cropped, pans with a drag and zooms with a pinch.
 * A tap reaches the click listener.
 */
public class SandboxViews extends View {
    private Bitmap bitmap;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private ScaleGestureDetector scaleDetector;
    private int slop;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public SandboxViews(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // postScale composes with the current pan and zoom, so the point under the pinch
                // focus stays in place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Centre-crop: scale to cover the view, then centre.
        int bw = bitmap.getWidth(), bh = bitmap.getHeight();
        // Example: a 400x300 bitmap in a 200x200 view gives scale max(0.5, 0.667) = 0.667, so
        // about 267x200, shifted left by about 33 so the middle shows.
        float scale = Math.max((float) w / bw, (float) h / bh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bw * scale) / 2, (h - bh * scale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Pan by the focal point of the fingers still down, so adding or lifting one does not jump.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                n++;
            }
        }
        // n is at least one: POINTER_UP always has two or more pointers, and other actions skip
        // none.
        x /= n;
        y /= n;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) > slop) {
                    moved = true;
                }
                if (moved) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
            // This covers a second finger going down or up, and cancel. Setting moved also stops
            // the closing ACTION_UP from counting as a tap.
            default:
                // A second finger or a cancel: not a tap.
                moved = true;
        }
        // Saved after every event, so after a finger is added or lifted, the next MOVE pans from
        // the new focal point rather than jumping.
        lastX = x;
        lastY = y;
        return true;
    }
}
