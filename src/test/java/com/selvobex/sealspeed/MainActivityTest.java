/*
 * Robolectric test of the main screen. It builds MainActivity and drains the main looper, then
 * checks that the design tab shows its title bar, its rule entries and a template grid of 21
 * items, and saves a PNG of the screen. It then taps the make and settings entries of the bottom
 * menu, draining the looper after each tap, and checks the page that each one brings in.
 */
package com.selvobex.sealspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The app starts on the design tab, and each tab shows its page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnDesignTabAndSwitchesTabs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs everything posted during setup, so the checks see the settled screen.
        shadowOf(Looper.getMainLooper()).idle();

        int[] design = {R.id.seal_design_titlebar, R.id.design_rules01, R.id.design_rules02, R.id.design_rules03,
                R.id.design_rules04, R.id.design_rules05, R.id.design_rules06, R.id.design_rules07};
        for (int id : design) {
            assertTrue(activity.findViewById(id).isShown());
        }
        RecyclerView grid = activity.findViewById(R.id.seal_design_custom);
        assertTrue(grid.isShown());
        assertEquals(21, grid.getAdapter().getItemCount());
        // The PNG is written under target/, relative to the test's working directory.
        saveScreen(activity.getWindow().getDecorView(), new File("target/main.png"));

        activity.findViewById(R.id.id_menu_make).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.imgedit_edit).isShown());
        // findViewById returning null shows that switching tabs removes the design page's views
        // rather than only hiding them.
        assertEquals(null, activity.findViewById(R.id.design_rules01));

        activity.findViewById(R.id.id_menu_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = activity.findViewById(R.id.set_items);
        assertTrue(rows.isShown());
        assertEquals(7, rows.getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.set_b1).isShown());
    }

    /** The start leaves a picture of the screen it shows. */
    private static void saveScreen(View root, File file) throws Exception {
        // The bitmap takes the root's laid-out width and height, and createBitmap throws if either
        // is zero, so the screen must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
