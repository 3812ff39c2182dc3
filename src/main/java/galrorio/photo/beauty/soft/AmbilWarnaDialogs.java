package galrorio.photo.beauty.soft;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A colour picker: a preview and hue, saturation and value bars in an AlertDialog.
 */
public class AmbilWarnaDialogs {

    public interface OnAmbilWarnaListener {
        void onCancel(AmbilWarnaDialogs dialog);

        void onOk(AmbilWarnaDialogs dialog, int color);
    }

    private AlertDialog dialog;
    private float[] hsv = new float[3];

    public AmbilWarnaDialogs(Context context, int color, final OnAmbilWarnaListener listener) {
        Color.colorToHSV(color, hsv);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final View preview = new View(context);
        preview.setBackgroundColor(Color.HSVToColor(hsv));
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 100);
        final SeekBar hue = bar(context, layout, 360, hsv[0]);
        final SeekBar sat = bar(context, layout, 100, hsv[1] * 100);
        SeekBar val = bar(context, layout, 100, hsv[2] * 100);
        SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar == hue) {
                    hsv[0] = progress;
                } else if (seekBar == sat) {
                    hsv[1] = progress / 100f;
                } else {
                    hsv[2] = progress / 100f;
                }
                preview.setBackgroundColor(Color.HSVToColor(hsv));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        hue.setOnSeekBarChangeListener(change);
        sat.setOnSeekBarChangeListener(change);
        val.setOnSeekBarChangeListener(change);

        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        listener.onOk(AmbilWarnaDialogs.this, Color.HSVToColor(hsv));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(AmbilWarnaDialogs.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface d) {
                        listener.onCancel(AmbilWarnaDialogs.this);
                    }
                })
                .create();
    }

    private static SeekBar bar(Context context, LinearLayout layout, int max, float value) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        bar.setProgress(Math.round(value));
        layout.addView(bar);
        return bar;
    }

    public void show() {
        dialog.show();
    }
}
