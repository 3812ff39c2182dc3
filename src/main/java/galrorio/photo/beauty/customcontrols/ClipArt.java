package galrorio.photo.beauty.customcontrols;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A draggable sticker. The editor fills the picture through the static image right after
 * construction. While selected it shows a frame; a tap still fires the click listener.
 */
public class ClipArt extends RelativeLayout {
    /**
     * This is static, so it holds only the most recently built sticker's picture. It must be
     * filled before the next ClipArt is constructed.
     */
    public static ImageView image;

    private GradientDrawable frame = new GradientDrawable();
    private int slop;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public ClipArt(Context context) {
        super(context);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The 3 px stroke matches the 3 px padding, so the frame surrounds the picture without
        // covering it.
        frame.setStroke(3, Color.CYAN);
        setPadding(3, 3, 3, 3);
        image = new ImageView(context);
        addView(image);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because setX moves this view. View-relative coordinates
        // would shift with each move.
        float x = event.getRawX(), y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                setBackground(frame);
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop still counts as a tap. Past it, the sticker
                // follows the finger for the rest of the gesture.
                if (!moved && Math.hypot(x - downX, y - downY) > slop) {
                    moved = true;
                }
                if (moved) {
                    setX(getX() + x - lastX);
                    setY(getY() + y - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // The editor's listener deselects every sticker, so select this one again.
                    performClick();
                    setBackground(frame);
                }
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    public void disableAll() {
        // Removing the background hides the selection frame.
        setBackground(null);
    }
}
