/*
 * Exercises MainActivity's image-edit tab under Robolectric. Storage permissions are granted or
 * denied on the shadow application. A red PNG written into public Pictures gives the picker
 * something to offer. The picked picture is then edited, shared and saved, and the saved file,
 * toast and EPics row are checked. Glide loads on its own threads, so settle() polls the view.
 * Save work runs on the single BackgroundExecutor thread, so awaitBackground() queues a latch
 * behind it, and holdBackground() blocks that thread to hold a save back while the page changes.
 * NewMakeTest reuses these static helpers.
 */
package com.selvobex.sealspeed.Page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.selvobex.sealspeed.Enity.EPics;
import com.selvobex.sealspeed.MainActivity;
import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.SealSpeedApplication;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Picking, editing, sharing and saving a picture on the image-edit tab. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditTest {
    /**
     * Both read permissions are set together, so the grant or denial holds whichever of them the
     * page checks.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES};
    /**
     * Robolectric's application, used for permissions and the files directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void picksEditsSharesAndSavesAPicture() throws Exception {
        // With storage granted, the tap opens the picker at once instead of asking first.
        shadowOf(app).grantPermissions(STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A 40 x 30 all-red picture, so any pixel read later should be red.
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "photo.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity activity = openTab();
        ImageView img = activity.findViewById(R.id.imgedit_img);

        activity.findViewById(R.id.imgedit_edit).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The list holds just the one picture written above.
        assertEquals(1, picker.getListView().getCount());
        shadowOf(picker).clickOnItem(0);
        // Glide delivers on its own threads, so the view is polled rather than idled once.
        settle(() -> img.getDrawable() != null);
        // The empty-state block hides once a picture is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.imgedit_re01).getVisibility());
        assertTrue(img.isShown());
        assertEquals(Color.RED, shown(img).getPixel(1, 1));

        // 再次编辑 edits what is shown: it is written to 分享.png, and comes back into the view.
        int width = shown(img).getWidth();
        activity.findViewById(R.id.imgedit_edit02).performClick();
        File share = new File(app.getFilesDir(), "分享.png");
        // The file is decoded right after the click, so the edit writes 分享.png before the click
        // returns.
        assertEquals(width, BitmapFactory.decodeFile(share.getPath()).getWidth());
        settle(() -> img.getDrawable() != null);
        assertEquals(Color.RED, shown(img).getPixel(1, 1));

        activity.findViewById(R.id.imgedit_share).performClick();
        // The started intent is a chooser; the send intent sits in its EXTRA_INTENT.
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(Uri.fromFile(share), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.imgedit_save).performClick();
        // The save overlay is a Dialog showing until the background write and a delay of up to 600
        // ms have run.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        awaitBackground();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        List<EPics> rows = SealSpeedApplication.getInstance().queryAll(EPics.class);
        // Only the save adds a row; picking, editing and sharing add none.
        assertEquals(1, rows.size());
        EPics row = rows.get(0);
        File saved = new File(row.getPath());
        // The file name comes from the row's time, for example time 123 gives 123.png in the files
        // directory.
        assertEquals(new File(app.getFilesDir(), row.getTime() + ".png"), saved);
        assertEquals(row.getTime() + ".png", row.getTitle());
        // Same KB format as the seal rows, for example 1536 bytes gives "1.50KB".
        assertEquals(String.format(java.util.Locale.US, "%.2fKB", saved.length() / 1024.0), row.getSize());
        assertEquals(Color.RED, BitmapFactory.decodeFile(saved.getPath()).getPixel(1, 1));

        // Leaving the tab while the save runs: it still ends with its toast and closes its overlay.
        CountDownLatch busy = holdBackground();
        activity.findViewById(R.id.imgedit_save).performClick();
        activity.findViewById(R.id.id_menu_set).performClick();
        // The tab switch is processed while the save still waits.
        shadowOf(Looper.getMainLooper()).idle();
        // Releasing the latch lets the save run; awaitBackground then waits until it has finished.
        busy.countDown();
        awaitBackground();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void asksForStorageFirstAndKeepsThePageOnAnEmptyPickOrAFailedEdit() throws Exception {
        // With storage denied, tapping choose first asks for permission.
        shadowOf(app).denyPermissions(STORAGE);
        MainActivity activity = openTab();
        View choose = activity.findViewById(R.id.imgedit_edit);

        choose.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否允许我们获取存储权限", shadowOf(ask).getTitle().toString());
        // The negative button only shows a toast and opens no new dialog, so the latest dialog is
        // still the question.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("好吧", ShadowToast.getTextOfLatestToast());
        assertEquals(ask, ShadowAlertDialog.getLatestAlertDialog());

        // 确定 opens the picker; with no pictures on the device the pick is empty.
        choose.performClick();
        // Positive on the question opens the picker, which comes back empty because no picture
        // exists yet.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有选择图片", ShadowToast.getTextOfLatestToast());
        assertPageUnchanged(activity);

        // A picture the editor cannot open comes back as a failed edit.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Three bytes make a file that cannot be decoded as a picture.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "broken.png"))) {
            out.write(new byte[]{1, 2, 3});
        }
        choose.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 is the broken file, the only picture on the device.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertPageUnchanged(activity);
    }

    /**
     * The untouched page shows the choose button, hides the result block and holds no drawable.
     */
    private static void assertPageUnchanged(MainActivity activity) {
        assertTrue(activity.findViewById(R.id.imgedit_edit).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.imgedit_re02).getVisibility());
        assertNull(((ImageView) activity.findViewById(R.id.imgedit_img)).getDrawable());
    }

    private static MainActivity openTab() {
        // setup() runs the activity to resumed, and idling lets its posted work finish before the
        // tab is tapped.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.id_menu_make).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Non-null means the edit tab's views were inflated by the tap.
        assertNotNull(activity.findViewById(R.id.imgedit_edit));
        return activity;
    }

    public static Bitmap shown(ImageView img) {
        // The cast fails if the view ever shows something other than a BitmapDrawable.
        return ((BitmapDrawable) img.getDrawable()).getBitmap();
    }

    /** Idles the main looper until Glide (on its own threads) has delivered. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of about 10 ms, so roughly five seconds before giving up.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle delivers anything posted during the final sleep, and the assert turns a
        // timeout into a failure.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Keeps the single background thread busy until the latch is counted down. */
    public static CountDownLatch holdBackground() {
        CountDownLatch busy = new CountDownLatch(1);
        BackgroundExecutor.execute(() -> {
            try {
                // The 10-second cap keeps a latch that is never counted down from hanging the
                // thread for good.
                busy.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag the catch cleared.
                Thread.currentThread().interrupt();
            }
        });
        return busy;
    }

    /** Waits until the single background thread has run everything sent to it so far. */
    public static void awaitBackground() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // On one thread tasks run in order, so the latch counts down only after everything queued
        // earlier.
        BackgroundExecutor.execute(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }
}
