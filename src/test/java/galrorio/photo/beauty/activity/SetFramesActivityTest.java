/*
 * Checks the launcher entry and the two grid screens: the frame chooser's item count, what a tap
 * on it stores and starts, and the order in which the saved-collage grid lists files.
 */
package galrorio.photo.beauty.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import galrorio.photo.beauty.R;
import galrorio.photo.beauty.utills.Utils;

import static org.junit.Assert.assertEquals;

public class SetFramesActivityTest extends Screens {

    @Test
    public void theLauncherListsTheLayoutsAndATapOpensOne() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("galrorio.photo.beauty");
        // The package's launch intent has to resolve to the chooser.
        assertEquals(SetFramesActivity.class.getName(), launch.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(SetFramesActivity.class, launch).setup().get();
        GridView grid = chooser.findViewById(R.id.grid_frames);
        assertEquals(41, grid.getAdapter().getCount());
        // Grid position 33 must store 35 in Utils.pos, two more than the tapped position, before
        // SetPhotosGridActivity starts.
        grid.performItemClick(null, 33, 33);
        assertEquals(35, Utils.pos);
        assertEquals(SetPhotosGridActivity.class.getName(), next(chooser).getComponent().getClassName());
    }

    @Test
    public void myCreationsShowsTheSavedCollagesNewestFirst() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), Utils.app_name);
        folder.mkdirs();
        File older = new File(folder, " 1000.png"), newer = new File(folder, " 2000.png");
        write(picture(20, 20, Color.RED), newer);
        // The newer file is written first and ' 1000' sorts before ' 2000', so neither write order
        // nor name order gives the expected list; only the last-modified times set below do.
        write(picture(20, 20, Color.BLUE), older);
        older.setLastModified(1000_000);
        newer.setLastModified(2000_000);
        Activity creations = Robolectric.buildActivity(MyCreations_Activitys.class).setup().get();
        GridView grid = creations.findViewById(R.id.grid_creations);
        assertEquals(2, grid.getAdapter().getCount());
        // The adapter's items are the File objects themselves, highest last-modified time first.
        assertEquals(newer, grid.getAdapter().getItem(0));
        assertEquals(older, grid.getAdapter().getItem(1));
    }
}
