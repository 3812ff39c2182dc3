/*
 * Builds the layout numbers 0 to 42 without 33 and 34 and shows them as tiles through an
 * ArrayAdapter. A tap writes the tapped number to the static Utils.pos, then starts
 * SetPhotosGridActivity. The intent carries no extras, so Utils.pos is the only hand-off.
 */
package galrorio.photo.beauty.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;

import galrorio.photo.beauty.R;
import galrorio.photo.beauty.utills.ExceptionHandler;
import galrorio.photo.beauty.utills.Utils;

/**
 * The start screen: one numbered tile per collage layout. A tap stores the number in Utils.pos
 * and opens SetPhotosGridActivity.
 */
public class SetFramesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_frames);

        // The collage screen has layouts 0-42 except 33 and 34.
        ArrayList<Integer> frames = new ArrayList<Integer>();
        for (int i = 0; i <= 42; i++) {
            if (i != 33 && i != 34)
                frames.add(i);
        }

        GridView grid = (GridView) findViewById(R.id.grid_frames);
        // With this constructor, the tile_frame layout must be a single TextView. Each Integer is
        // shown through its toString.
        grid.setAdapter(new ArrayAdapter<Integer>(this, R.layout.tile_frame, frames));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // This is the layout number, not the position. Past 32 the two differ by two, so
                // position 33 stores 35.
                Utils.pos = (Integer) parent.getItemAtPosition(position);
                startActivity(new Intent(SetFramesActivity.this, SetPhotosGridActivity.class));
            }
        });
    }
}
