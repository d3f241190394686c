/*
 * Drives the picture history screen and the re-edit screen through Robolectric, against pictures
 * seeded straight into the app's database and files. Each test seeds EPics rows with seed and
 * opens the history from MainActivity through openHistory. It then taps views and answers dialogs
 * through tap, select and answer, each of which drains the main looper so that the next assertion
 * sees the result. Re-edit screens are built from the intent the history starts, so every path
 * goes through the history first. The history field keeps the controller of the last opened
 * history so a test can pause and resume it.
 */
package com.selvobex.sealspeed.Page.ImgEdit;

import static com.selvobex.sealspeed.Page.ImageEditTest.awaitBackground;
import static com.selvobex.sealspeed.Page.ImageEditTest.settle;
import static com.selvobex.sealspeed.Page.ImageEditTest.shown;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.sealspeed.Enity.EPics;
import com.selvobex.sealspeed.MainActivity;
import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.SealSpeedApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Picture history (image-edit tab's title-bar back) and re-edit, with their rules. */
@RunWith(RobolectricTestRunner.class)
public class EHistoryTest {
    /**
     * Controller of the history screen most recently built by openHistory; kept so the first test
     * can pause and resume it to make the list reload.
     */
    private ActivityController<E_History> history;

    @Test
    public void historyEditsSelectsSharesAddsToGalleryDeletesAndReloads() throws Exception {
        List<EPics> rows = seed(10);
        E_History h = openHistory();
        RecyclerView grid = h.findViewById(R.id.e_history_custom);
        assertEquals(10, grid.getAdapter().getItemCount());
        // Waits until the first cell has loaded its picture, so the click below acts on a bound
        // cell.
        settle(() -> ((ImageView) item(grid, 0).findViewById(R.id.imgs_img)).getDrawable() != null);

        item(grid, 0).performClick();
        Intent open = shadowOf(h).getNextStartedActivity();
        assertEquals(Re_Edit.class.getName(), open.getComponent().getClassName());
        // Opening an entry passes the shared 分享.png copy as editimgpath, not the entry's own path,
        // and passes the row id as epicsid.
        assertEquals(new File(app().getFilesDir(), "分享.png").getPath(), open.getStringExtra("editimgpath"));
        assertEquals((long) rows.get(0).getId(), open.getLongExtra("epicsid", 0));

        // With nothing checked, delete and add-to-gallery only show a toast and open no dialog.
        select(h, grid);
        tap(h, R.id.e_history_delete);
        assertEquals("没有选项", ShadowToast.getTextOfLatestToast());
        tap(h, R.id.e_history_system);
        assertEquals("请勾选需要加入相册的图片！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        item(grid, 1).performClick();
        item(grid, 2).performClick();
        // Share wraps its ACTION_SEND_MULTIPLE in a chooser, so the send intent is read from
        // EXTRA_INTENT; its streams follow the order of selection, entry 1 then entry 2.
        tap(h, R.id.e_history_share);
        Intent sent = shadowOf(h).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals(Arrays.asList(uri(rows.get(1)), uri(rows.get(2))), sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // Select-all checks all 10 entries, one more than the share limit of 9, so share starts
        // nothing.
        tap(h, R.id.e_history_all);
        tap(h, R.id.e_history_share);
        assertNull(shadowOf(h).getNextStartedActivity());
        assertEquals("不能分享超过9张的图片", ShadowToast.getTextOfLatestToast());

        // More than 3 for the gallery: the prompt (取消 adds nothing), the ad stand-in, one run.
        tap(h, R.id.e_history_system);
        assertEquals("温馨提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The 666 ms of looper time lets the work posted after the answer run before gallery()
        // counts the inserts.
        answer(false, 666);
        assertEquals(0, gallery());
        tap(h, R.id.e_history_system);
        answer(true, 666);
        // Each of the 10 checked entries was inserted once; the svipdata flag stays false and the
        // select bar hides again.
        assertEquals(10, gallery());
        assertEquals("加入成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(app().getbooleanData("svipdata"));
        assertFalse(h.findViewById(R.id.e_history_lin01).isShown());

        // Checks only entries 0 and 1; the long press itself checks nothing, as the earlier empty
        // delete showed.
        select(h, grid, 0, 1);
        tap(h, R.id.e_history_delete);
        answer(true, 1333);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // Relies on queryAll returning rows in the order they were inserted, so after the first
        // two are deleted, rows.get(2) comes first.
        List<EPics> left = app().queryAll(EPics.class);
        assertEquals(8, left.size());
        assertEquals(rows.get(2).getId(), left.get(0).getId());
        // Delete removes the picture files as well as the rows, and only the files of checked
        // entries.
        assertFalse(new File(rows.get(0).getPath()).exists() || new File(rows.get(1).getPath()).exists());
        assertTrue(new File(rows.get(2).getPath()).exists());
        assertEquals(8, grid.getAdapter().getItemCount());

        // A row added while the screen is open shows only after pause and resume: 8 + 1 = 9
        // entries.
        seed(1);
        history.pause().resume();
        idle(0);
        assertEquals(9, grid.getAdapter().getItemCount());
    }

    @Test
    public void reEditShowsReEditsAndSavesOverItsEntry() throws Exception {
        List<EPics> rows = seed(2);
        // Each entry shows its own picture, though both pass through the same 分享.png.
        assertEquals(colour(0), shownColour(openReEdit(0)));
        Re_Edit edit = openReEdit(1);
        assertEquals(colour(1), shownColour(edit));
        // The size is taken from the shared copy's length, formatted as kb does; for example, 1536
        // bytes gives 大小：1.50KB.
        assertEquals("大小：" + kb(new File(app().getFilesDir(), "分享.png")), text(edit, R.id.reedit_size));
        // The time shown is newly formatted, not the seeded t1, so only its date-like shape is
        // checked.
        assertTrue(text(edit, R.id.reedit_time).matches("\\d{4}-\\d\\d-\\d\\d_.*"));
        // The second child of the title bar holds the entry's title.
        assertEquals("p1.png", ((TextView) ((ViewGroup) edit.findViewById(R.id.reedit_titlebar)).getChildAt(1)).getText().toString());

        // reedit_renew runs the editor again; waiting for the drawable makes sure save acts on the
        // returned picture.
        tap(edit, R.id.reedit_renew);
        ImageView img = edit.findViewById(R.id.reedit_img);
        settle(() -> img.getDrawable() != null);

        tap(edit, R.id.reedit_save);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        List<EPics> after = app().queryAll(EPics.class);
        assertEquals(2, after.size());
        // Save rewrites the same row, with the same id and still two rows, to a new file named
        // after a new time. The old p1 file is gone, entry 1 keeps its colour and entry 0 is left
        // as it was.
        EPics row = after.get(1);
        assertEquals(rows.get(1).getId(), row.getId());
        assertFalse(new File(rows.get(1).getPath()).exists());
        assertEquals(new File(app().getFilesDir(), row.getTitle()).getPath(), row.getPath());
        assertEquals(row.getTime() + ".png", row.getTitle());
        assertEquals(kb(new File(row.getPath())), row.getSize());
        assertEquals(colour(1), BitmapFactory.decodeFile(row.getPath()).getPixel(4, 4));
        assertEquals(colour(0), BitmapFactory.decodeFile(after.get(0).getPath()).getPixel(4, 4));

        // An entry whose picture the editor cannot open opens nothing.
        assertTrue(new File(after.get(0).getPath()).delete());
        E_History h = openHistory();
        item(h.findViewById(R.id.e_history_custom), 0).performClick();
        assertNull(shadowOf(h).getNextStartedActivity());

        // Saved: the back key closes without asking.
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void reEditAsksToSaveDropsTheCopyDeletesAndClosesWithoutIdOrPath() throws Exception {
        seed(1);
        File temp = new File(app().getFilesDir(), "分享.png");
        Re_Edit edit = openReEdit(0);
        edit.onBackPressed();
        assertEquals("退出是否保存", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Confirming on exit saves: the screen closes, the shared copy is deleted, and the single
        // row is rewritten with a time-based title whose file exists.
        answer(true, 0);
        assertTrue(edit.isFinishing());
        assertFalse(temp.exists());
        EPics row = app().queryAll(EPics.class).get(0);
        assertEquals(1, app().queryAll(EPics.class).size());
        assertEquals(row.getTime() + ".png", row.getTitle());
        assertTrue(new File(row.getPath()).exists());

        // The title bar's back control closes the screen without a dialog, still deletes the copy
        // and keeps the saved file.
        edit = openReEdit(0);
        ((ViewGroup) edit.findViewById(R.id.reedit_titlebar)).getChildAt(0).performClick();
        assertTrue(edit.isFinishing());
        assertFalse(temp.exists());
        assertTrue(new File(row.getPath()).exists());

        edit = openReEdit(0);
        // Confirmed delete removes both the row and its file.
        tap(edit, R.id.reedit_delete);
        answer(true, 0);
        assertTrue(edit.isFinishing());
        assertEquals(0, app().queryAll(EPics.class).size());
        assertFalse(new File(row.getPath()).exists());

        // A Re_Edit started without epicsid, or without editimgpath, finishes as soon as it is set
        // up.
        Intent noId = new Intent(app(), Re_Edit.class).putExtra("editimgpath", temp.getPath());
        assertTrue(Robolectric.buildActivity(Re_Edit.class, noId).setup().get().isFinishing());
        Intent noPath = new Intent(app(), Re_Edit.class).putExtra("epicsid", (long) row.getId());
        assertTrue(Robolectric.buildActivity(Re_Edit.class, noPath).setup().get().isFinishing());
    }

    private static SealSpeedApplication app() {
        return SealSpeedApplication.getInstance();
    }

    /** Saved pictures as the app keeps them: a PNG named p<i> in its files and an EPics row each. */
    private static List<EPics> seed(int n) {
        // Numbering continues from the current row count, so a later call makes new names and
        // colours; with 8 rows, seed(1) makes p8.
        int first = app().queryAll(EPics.class).size();
        for (int i = first; i < first + n; i++) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour(i));
            EPics e = new EPics();
            e.setTime("t" + i);
            e.setTitle("p" + i + ".png");
            e.setPath(app().saveBitmpToAPPFile(bitmap, "p" + i));
            // The size string is fixed and is not measured from the file.
            e.setSize("1.00KB");
            app().insertData(e);
        }
        // Returns every row, not only the new ones.
        return app().queryAll(EPics.class);
    }

    private static int colour(int i) {
        // Gives each index its own colour; for example, i = 1 gives rgb(20, 235, 128).
        return Color.rgb(20 * i, 255 - 20 * i, 128);
    }

    /** The colour at the middle of the picture that Re_Edit shows. */
    private static int shownColour(Re_Edit edit) {
        Bitmap b = shown(edit.findViewById(R.id.reedit_img));
        // Reads the centre pixel, so the check does not depend on the size of the shown bitmap.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** From the image-edit tab, the title-bar back opens the history. */
    private E_History openHistory() {
        // Builds a fresh MainActivity on each call and replaces the history field.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        tap(main, R.id.id_menu_make);
        ((ViewGroup) main.findViewById(R.id.image_eidt_titlebar)).getChildAt(0).performClick();
        history = Robolectric.buildActivity(E_History.class, shadowOf(main).getNextStartedActivity()).setup();
        // Idling lets the grid bind its cells before the caller looks them up.
        idle(0);
        return history.get();
    }

    /** Taps an entry of the history and opens the Re_Edit it starts, its picture shown. */
    private Re_Edit openReEdit(int index) throws Exception {
        E_History h = openHistory();
        item(h.findViewById(R.id.e_history_custom), index).performClick();
        // Built from the exact intent the history started, so it carries the extras the first test
        // checks.
        Re_Edit edit = Robolectric.buildActivity(Re_Edit.class, shadowOf(h).getNextStartedActivity()).setup().get();
        ImageView img = edit.findViewById(R.id.reedit_img);
        settle(() -> img.getDrawable() != null);
        return edit;
    }

    /** Long press enters select mode, then taps check the given entries. */
    private static void select(E_History h, RecyclerView grid, int... positions) {
        // The long press on cell 0 enters select mode without checking that cell; 300 ms lets the
        // e_history_lin01 bar come into view.
        item(grid, 0).performLongClick();
        idle(300);
        assertTrue(h.findViewById(R.id.e_history_lin01).isShown());
        for (int p : positions) {
            item(grid, p).performClick();
        }
    }

    /** Presses 确定 or 取消 on the latest dialog, then lets the work it starts finish. */
    private static void answer(boolean sure, long ms) throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(sure ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        // Order matters: idle runs what the click posted, awaitBackground waits for work off the
        // main thread, then idle(ms) runs whatever that work posted back, including steps delayed
        // by up to ms.
        idle(0);
        awaitBackground();
        idle(ms);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
    }

    private static View item(RecyclerView grid, int position) {
        // The position must already be laid out; an unbound position has no holder and this
        // throws.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** How many pictures went into the system gallery. */
    private static int gallery() {
        // Counts the insert statements recorded by the shadow content resolver, so the count adds
        // up over the whole test.
        return shadowOf(app().getContentResolver()).getInsertStatements().size();
    }

    private static Uri uri(EPics e) {
        return Uri.fromFile(new File(e.getPath()));
    }

    private static String kb(File f) {
        // Locale.US keeps a dot as the decimal point; for example, 2048 bytes gives 2.00KB.
        return String.format(Locale.US, "%.2fKB", f.length() / 1024.0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        // idleFor moves the clock ms ahead and runs the tasks due by then; idle then runs whatever
        // that made ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
