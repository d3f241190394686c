/*
 * Robolectric tests of History, which is opened from the design tab's title-bar back button, over
 * seals seeded as PNG files plus database rows. They cover the preview dialog with its info
 * toggle, share and confirmed delete, and the select mode entered by a long press, with
 * multi-share and delete. They also cover the share cap of 9, the gallery limit of 3 with its
 * ad-prompt unlock, and the support menu that sets svipdata and is hidden for the HW01 check
 * version or when GDT is on. The helpers tap a view and then drain the background runner and the
 * main looper, so every assertion sees settled state.
 */
package com.selvobex.sealspeed.Page.Design;

import static com.selvobex.sealspeed.Page.ImageEditTest.awaitBackground;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.sealspeed.AD.ADSDK;
import com.selvobex.sealspeed.BuildConfig;
import com.selvobex.sealspeed.Enity.Seal;
import com.selvobex.sealspeed.MainActivity;
import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.SealSpeedApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Seal history (design tab's title-bar back) and support menu, with the limits they rest on. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Ids of the select-mode gallery, share and select-all buttons, and of the title bars on the
     * two tabs.
     */
    private static final int SYSTEM = R.id.d_history_system, SHARE = R.id.d_history_share, ALL = R.id.d_history_all,
            DESIGN = R.id.seal_design_titlebar, EDIT = R.id.image_eidt_titlebar;

    /**
     * These ADSDK fields are static and some tests change them, so they are reset after every test
     * to keep later tests from inheriting them.
     */
    @After
    public void resetAd() {
        ADSDK.mIsGDT = false;
        ADSDK.nowCheckVersion = BuildConfig.FLAVOR;
    }

    @Test
    public void previewShowsSharesAndDeletesAfterConfirm() throws Exception {
        List<Seal> seals = seed(2);
        History h = open(main());
        assertEquals(2, grid(h).getAdapter().getItemCount());

        Dialog look = look(h, 1);
        // Position 1 is the second seeded seal, titled 印章1.
        assertEquals("印章1", text(look, R.id.pic_look_title));
        View info = look.findViewById(R.id.pic_look_lin01);
        assertEquals(View.GONE, info.getVisibility());
        tap(look.findViewById(R.id.pic_look_msg));
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("大小：1.00KB", text(look, R.id.pic_look_msg01));
        // seed stores "2024-01-" + i as the time, so seal 1 shows 2024-01-1.
        assertEquals("时间：2024-01-1", text(look, R.id.pic_look_msg02));
        tap(look.findViewById(R.id.pic_look_msg));
        assertEquals(View.GONE, info.getVisibility());
        ImageView img = look.findViewById(R.id.pic_look_img);
        // The preview image arrives asynchronously, so the test polls up to 200 times, 10 ms
        // apart, running posted work on each pass.
        for (int i = 0; i < 200 && img.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertNotNull(img.getDrawable());

        tap(look.findViewById(R.id.pic_look_share));
        assertEquals(uri(seals.get(1)), shared(h, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM));

        // Declining the confirm still closes the preview but keeps both rows, so the preview is
        // opened again before the confirmed delete.
        tap(look.findViewById(R.id.pic_look_delete));
        answer(false);
        assertFalse(look.isShowing());
        assertEquals(2, ids().size());
        look = look(h, 1);
        tap(look.findViewById(R.id.pic_look_delete));
        answer(true);
        assertFalse(look.isShowing());
        // A confirmed delete removes both the PNG file and its row.
        assertFalse(new File(seals.get(1).getPath()).exists());
        assertEquals(List.of(seals.get(0).getId()), ids());
        assertEquals(1, grid(h).getAdapter().getItemCount());
    }

    @Test
    public void selectModeSharesAndDeletesTheCheckedSeals() throws Exception {
        List<Seal> seals = seed(3);
        History h = open(main());
        selectMode(h);
        // Delete with nothing checked only toasts and opens no confirm dialog.
        tap(h, R.id.d_history_delete);
        assertEquals("没有选项", toast());
        assertNull(shownDialog());

        // In select mode a tap checks the item instead of opening the preview.
        tap(item(h, 0));
        tap(item(h, 2));
        tap(h, SHARE);
        assertEquals(List.of(uri(seals.get(0)), uri(seals.get(2))),
                shared(h, Intent.ACTION_SEND_MULTIPLE).getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        tap(h, R.id.d_history_delete);
        answer(true);
        // The looper is advanced 1333 ms before the success toast, the remaining row and the
        // hidden bottom bar are checked.
        idle(1333);
        assertEquals("删除成功！", toast());
        assertFalse(new File(seals.get(0).getPath()).exists());
        assertFalse(new File(seals.get(2).getPath()).exists());
        assertEquals(List.of(seals.get(1).getId()), ids());
        assertEquals(1, grid(h).getAdapter().getItemCount());
        assertEquals(View.GONE, h.findViewById(R.id.d_history_re01).getVisibility());
    }

    /** Share takes at most 9; the gallery 3 at once, more only after the ad prompt, and that once. */
    @Test
    public void shareAndGalleryLimitsAndTheOneTimeUnlock() throws Exception {
        seed(10);
        History h = open(main());
        selectMode(h);
        tap(h, SYSTEM);
        assertEquals("请勾选需要加入相册的图片！", toast());

        // Selecting all 10 seals goes past the share cap, so only a toast shows and no activity
        // starts; unchecking item 0 leaves 9, which are shared.
        tap(h, ALL);
        tap(h, SHARE);
        assertEquals("不能分享超过9张的图片", toast());
        assertNull(shadowOf(h).getNextStartedActivity());
        tap(item(h, 0));
        tap(h, SHARE);
        assertEquals(9, shared(h, Intent.ACTION_SEND_MULTIPLE).getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // With 9 seals checked the gallery asks first. Declining inserts nothing, and accepting
        // thanks the user and inserts all 9.
        tap(h, SYSTEM);
        answer(false);
        assertEquals(0, gallery().size());
        tap(h, SYSTEM);
        answer(true);
        assertTrue(ShadowToast.showedToast("感谢支持！"));
        idle(666);
        assertEquals("加入成功！", toast());
        assertEquals(9, gallery().size());
        // seal0 was unchecked, so it is not among the 9 gallery names.
        assertFalse(gallery().contains("seal0.png"));
        // This unlock does not leave svipdata set.
        assertFalse(vip());

        selectMode(h);
        // Three seals go in without a prompt, which brings the gallery total to 12.
        for (int i = 0; i < 3; i++) {
            tap(item(h, i));
        }
        tap(h, SYSTEM);
        assertNull(shownDialog());
        idle(666);
        assertEquals(12, gallery().size());

        selectMode(h);
        // Four seals bring the prompt back, so the earlier unlock did not carry over.
        for (int i = 0; i < 4; i++) {
            tap(item(h, i));
        }
        tap(h, SYSTEM);
        assertNotNull(shownDialog());
    }

    /** Support menu on both tabs; the svipdata it sets lets one gallery run of more than 3 pass. */
    @Test
    public void supportMenuSetsSvipdataAndHidesForHwOrGdt() throws Exception {
        seed(4);
        MainActivity m = main();
        // Child 2 is the menu button, which is shown for the default flavor while GDT is off.
        assertTrue(bar(m, DESIGN, 2).isShown());
        tap(bar(m, DESIGN, 2));
        assertEquals("感谢支持！", toast());
        assertTrue(vip());
        History h = open(m);
        selectMode(h);
        tap(h, ALL);
        // The svipdata set by the menu lets all 4 seals reach the gallery with no prompt, and it
        // is cleared afterwards.
        tap(h, SYSTEM);
        assertNull(shownDialog());
        idle(666);
        assertEquals(4, gallery().size());
        assertFalse(vip());

        tap(m, R.id.id_menu_make);
        assertTrue(bar(m, EDIT, 2).isShown());
        tap(bar(m, EDIT, 2));
        assertEquals("感谢支持！", toast());
        assertTrue(vip());
        // Under the HW01 check version, each tab hides its menu button when it is shown again.
        ADSDK.nowCheckVersion = "HW01";
        tap(m, R.id.id_menu_design);
        assertFalse(bar(m, DESIGN, 2).isShown());
        tap(m, R.id.id_menu_make);
        assertFalse(bar(m, EDIT, 2).isShown());
        ADSDK.nowCheckVersion = BuildConfig.FLAVOR;
        // With GDT on, the design tab's menu stays hidden even for the default flavor.
        ADSDK.mIsGDT = true;
        tap(m, R.id.id_menu_design);
        assertFalse(bar(m, DESIGN, 2).isShown());
    }

    /** Saved seals as the app keeps them: a PNG in its files dir and a Seal row. */
    private static List<Seal> seed(int n) {
        List<Seal> seals = new ArrayList<>();
        // Each seal is a 20x20 red PNG saved through the app and inserted as a row, titled 印章i
        // with time 2024-01-i; the tests rely on grid position i showing seal i.
        for (int i = 0; i < n; i++) {
            Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFFFF0000);
            Seal seal = new Seal();
            seal.setTitle("印章" + i);
            seal.setTime("2024-01-" + i);
            seal.setSize("1.00KB");
            // The returned path is stored on the row, and the delete checks later look for that
            // file.
            seal.setPath(SealSpeedApplication.getInstance().saveBitmpToAPPFile(bitmap, "seal" + i));
            SealSpeedApplication.getInstance().insertData(seal);
            seals.add(seal);
        }
        return seals;
    }

    private static List<Long> ids() {
        List<Long> ids = new ArrayList<>();
        // Ids of every row stored now, in query order.
        for (Seal seal : SealSpeedApplication.getInstance().queryAll(Seal.class)) {
            ids.add(seal.getId());
        }
        return ids;
    }

    private static boolean vip() {
        return SealSpeedApplication.getInstance().getbooleanData("svipdata");
    }

    private static MainActivity main() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return m;
    }

    /** The design tab's title-bar back, then History from the intent it sends. */
    private static History open(MainActivity m) throws Exception {
        tap(bar(m, DESIGN, 0));
        // Under Robolectric the tap only records the started intent, so the test builds History
        // from that intent itself.
        Intent intent = shadowOf(m).getNextStartedActivity();
        assertEquals(History.class.getName(), intent.getComponent().getClassName());
        History h = Robolectric.buildActivity(History.class, intent).setup().get();
        idle(0);
        return h;
    }

    /** A TitleBarView child: 0 back, 2 menu. */
    private static View bar(MainActivity m, int titleBar, int child) {
        return ((ViewGroup) m.findViewById(titleBar)).getChildAt(child);
    }

    private static void tap(Activity a, int id) throws Exception {
        tap(a.findViewById(id));
    }

    private static void tap(View v) throws Exception {
        v.performClick();
        idle(0);
    }

    private static RecyclerView grid(History h) {
        return h.findViewById(R.id.d_history_custom);
    }

    private static View item(History h, int position) {
        return grid(h).findViewHolderForAdapterPosition(position).itemView;
    }

    private static Dialog look(History h, int position) throws Exception {
        tap(item(h, position));
        // The latest dialog is the preview that the tap just opened.
        return ShadowDialog.getLatestDialog();
    }

    /** Long press: the bottom bar slides in 300 ms later. */
    private static void selectMode(History h) throws Exception {
        item(h, 0).performLongClick();
        idle(300);
        assertTrue(h.findViewById(R.id.d_history_lin01).isShown());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Uri uri(Seal seal) {
        return Uri.fromFile(new File(seal.getPath()));
    }

    private static AlertDialog shownDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog counts as none, so an earlier dialog cannot satisfy a later check.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void answer(boolean sure) throws Exception {
        // Throws a NullPointerException when no dialog is showing.
        tap(shownDialog().getButton(sure ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE));
    }

    /** The intent inside the share chooser the screen started. */
    private static Intent shared(History h, String action) {
        // The started intent is a chooser, and the actual send intent is carried in its
        // EXTRA_INTENT.
        Intent send = shadowOf(h).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, send.getAction());
        return send;
    }

    /** Names of the pictures put into the system gallery. */
    private static List<String> gallery() {
        List<String> names = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert
                : shadowOf(SealSpeedApplication.getInstance().getContentResolver()).getInsertStatements()) {
            // Each ContentResolver insert is one gallery picture, and its display name shows which
            // seal it came from.
            names.add(insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        }
        return names;
    }

    /** Waits for the background runner, runs what it posted, then runs the main looper ms ahead. */
    private static void idle(long ms) throws Exception {
        // The background runner is awaited first, so the work it posted is queued before the
        // looper idles.
        awaitBackground();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
