/*
 * Drives the NewMake seal screen under Robolectric, from the design-tab tap that opens it through
 * redraws, saving and sharing. Each test builds a fresh screen with open(). It then changes inputs
 * and chains redrawn() so every change must yield a new SealView bitmap. The last bitmap becomes
 * the expected PNG bytes for each saved or shared file. Save and share run on the app's single
 * background executor, so helpers first drain it with ImageEditTest.awaitBackground and then idle
 * the main looper. Only after that are the toast, rows, files and intents in place to assert on.
 */
package com.selvobex.sealspeed.Page.Design;

import static com.selvobex.sealspeed.Page.ImageEditTest.awaitBackground;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.chu.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.chu.mylibrary.ToolsView.Chu_Loading;
import com.selvobex.sealspeed.Enity.Seal;
import com.selvobex.sealspeed.Handle.SealView;
import com.selvobex.sealspeed.MainActivity;
import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.SealSpeedApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;
import java.util.stream.IntStream;

/** Free seal, NewMake's save and share, and its back-key rule; helpers serve FunnyMakeTest too. */
@RunWith(RobolectricTestRunner.class)
public class NewMakeTest {
    /**
     * Compared exactly, both against the swatch's ColorDrawable and against pixels of the redrawn
     * seal.
     */
    private static final int BLUE = 0xFF1E50C8; // third colour of the picker

    @Test
    public void freeSealRedrawsAtEachChangeAndSaves() throws Exception {
        // open() has already idled the looper, so the seal holds its first drawing before any text
        // is typed.
        NewMake a = open();
        SealView seal = a.findViewById(R.id.nmake_seal01);
        // last holds the previous bitmap, and each redrawn call replaces it, so every step is
        // checked against the step just before it.
        Bitmap last = seal.getImage();
        type(a, R.id.nmake_toptext, "测试印章有限公司");
        last = redrawn(seal::getImage, last);
        type(a, R.id.nmake_bottomtext, "合同章");
        Bitmap typed = redrawn(seal::getImage, last);
        Spinner top = a.findViewById(R.id.design_nmake_topsize);
        // Index 3 differs from the current size, so the seal must change.
        top.setSelection(3);
        redrawn(seal::getImage, typed);
        // Going back to the starting size with the same text must give pixels equal to typed, so a
        // size change leaves nothing else behind.
        top.setSelection(0); // index 0 is 17, the layout's own size
        idle();
        assertTrue(seal.getImage().sameAs(typed));
        ((Spinner) a.findViewById(R.id.design_nmake_bottomsize)).setSelection(2);
        last = redrawn(seal::getImage, typed);
        // The blue bitmap is what every save below must write byte for byte.
        last = pickBlue(a, R.id.nmake_color, seal::getImage, last);
        savesThreeWays(a, R.id.nmake_save, last);
    }

    @Test
    public void menuSharesTheSavedPicture() throws Exception {
        // No input is changed, so the shared PNG must equal the seal as first drawn.
        NewMake a = open();
        shares(a, R.id.nmake_titlebar, ((SealView) a.findViewById(R.id.nmake_seal01)).getImage());
    }

    @Test
    public void backKeyClosesShowingOverlayFirst() throws Exception {
        // true covers the save overlay (Chu_Loading), false the share overlay (SVProgressHUD);
        // each pass uses its own freshly opened screen.
        for (boolean saving : new boolean[]{true, false}) {
            NewMake a = open();
            if (saving) {
                // The background work has not run yet, so the loading overlay is still up when
                // back is pressed.
                a.findViewById(R.id.nmake_save).performClick();
                choose("保存到应用");
            } else {
                ((ViewGroup) a.findViewById(R.id.nmake_titlebar)).getChildAt(2).performClick();
            }
            // Re-read on every call, so each assertion sees the state after the latest back press.
            Supplier<Boolean> overlay = () -> saving ? Chu_Loading.getInstance(a).isShowing() : SVProgressHUD.isShowing(a);
            assertTrue(overlay.get());
            // The first press only hides the overlay and leaves the screen open.
            a.onBackPressed();
            assertFalse(overlay.get());
            assertFalse(a.isFinishing());
            a.onBackPressed(); // a second press within a second is the usual back
            assertTrue(a.isFinishing());
            // Lets the pending save or share finish, so its work cannot spill into the next pass.
            finishBackground();
        }
    }

    /** Taps the free seal on the design tab and starts the screen it asks for. */
    private static NewMake open() {
        // setup() runs create, start and resume; idling then runs what those steps posted, so the
        // design tab's views exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Under Robolectric the click only records the intent; building NewMake from that recorded
        // intent gives it the extras MainActivity set.
        main.findViewById(R.id.design_rules07).performClick();
        NewMake a = Robolectric.buildActivity(NewMake.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return a;
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the work sent to the background thread, then runs what it posted back. */
    static void finishBackground() throws Exception {
        // Once the executor is drained, moving the main clock on by 700 ms also runs anything the
        // work posted with a delay up to that.
        awaitBackground();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /**
     * Each text field id names a ViewGroup whose first child is the EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) ((ViewGroup) a.findViewById(id)).getChildAt(0)).setText(text);
    }

    static Bitmap redrawn(Supplier<Bitmap> seal, Bitmap before) {
        // Idling first lets the redraw triggered by the last change run before the image is read.
        idle();
        Bitmap now = seal.get();
        // sameAs compares size, config and pixels, so a change that did not repaint fails here.
        assertFalse(now.sameAs(before));
        return now;
    }

    /** Picks blue through the swatch: the swatch and the redrawn seal show it. */
    static Bitmap pickBlue(Activity a, int swatchId, Supplier<Bitmap> seal, Bitmap before) {
        a.findViewById(swatchId).performClick();
        // Item 2 is the third entry of the colour list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The swatch's second child shows the chosen colour as a ColorDrawable.
        ImageView swatch = (ImageView) ((ViewGroup) a.findViewById(swatchId)).getChildAt(1);
        assertEquals(BLUE, ((ColorDrawable) swatch.getDrawable()).getColor());
        Bitmap now = redrawn(seal, before);
        // Only exact BLUE pixels count; more than 50 of them means the seal was painted in blue,
        // not just touched by blended edge pixels.
        int[] px = new int[now.getWidth() * now.getHeight()];
        now.getPixels(px, 0, now.getWidth(), 0, 0, now.getWidth(), now.getHeight());
        assertTrue(IntStream.of(px).filter(p -> p == BLUE).count() > 50);
        return now;
    }

    static void choose(String title) {
        // Reads the popup opened by the last click and calls its listener directly; a title with
        // no match does nothing.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            // contentEquals is used because getTitle returns a CharSequence.
            if (title.contentEquals(item.getTitle())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
            }
        }
    }

    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality value; both the app file and this encoding come from the same
        // encoder, so equal bitmaps give equal bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** 保存 → each of the three ways: app file + Seal row, gallery copy, or both. */
    static void savesThreeWays(Activity a, int saveId, Bitmap drawn) throws Exception {
        // The counts are taken fresh on each way, so each assertion measures only what that way
        // added.
        SealSpeedApplication app = SealSpeedApplication.getInstance();
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        String[] ways = {"保存到应用", "保存到相册", "保存到应用和相册"};
        for (int way = 0; way < 3; way++) {
            int rows = app.queryAll(Seal.class).size();
            int files = app.getFilesDir().list().length;
            int copies = resolver.getUpdateStatements().size();
            a.findViewById(saveId).performClick();
            choose(ways[way]);
            finishBackground();
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            assertFalse(Chu_Loading.getInstance(a).isShowing());
            List<Seal> seals = app.queryAll(Seal.class);
            // Way 1 (gallery only) adds no row or file, and the other two add one of each.
            assertEquals(ways[way], way == 1 ? rows : rows + 1, seals.size());
            assertEquals(ways[way], way == 1 ? files : files + 1, app.getFilesDir().list().length);
            if (way != 1) {
                // The new row sits at index rows, which relies on queryAll keeping insertion
                // order.
                Seal row = seals.get(rows);
                File file = new File(row.getPath());
                assertEquals(file.getName(), row.getTitle());
                assertArrayEquals(png(drawn), Files.readAllBytes(file.toPath()));
                // Two decimals with a dot, for example 2048 bytes gives "2.00KB".
                assertEquals(String.format(Locale.US, "%.2fKB", file.length() / 1024.0), row.getSize());
            }
            // A gallery copy is a MediaStore insert, written and then marked done (an update).
            List<ShadowContentResolver.UpdateStatement> done = resolver.getUpdateStatements();
            // Way 0 (app only) makes no MediaStore update; the others make exactly one.
            assertEquals(ways[way], way == 0 ? copies : copies + 1, done.size());
            if (way != 0) {
                // The first update after the earlier count belongs to this way's gallery copy.
                Uri copy = done.get(copies).getUri();
                assertTrue(copy.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
                // Reading through the resolver gets back the bytes the app wrote into the copy.
                try (InputStream in = app.getContentResolver().openInputStream(copy)) {
                    assertArrayEquals(png(drawn), in.readAllBytes());
                }
            }
        }
    }

    /** The title-bar menu saves the seal and shares that PNG. */
    static void shares(Activity a, int titleBarId, Bitmap drawn) throws Exception {
        ((ViewGroup) a.findViewById(titleBarId)).getChildAt(2).performClick();
        // The HUD shows at the click, before any background work has run.
        assertTrue(SVProgressHUD.isShowing(a));
        finishBackground();
        assertFalse(SVProgressHUD.isShowing(a));
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file is always named 分享.png, and its bytes must equal the drawn seal.
        assertEquals("分享.png", stream.getLastPathSegment());
        assertArrayEquals(png(drawn), Files.readAllBytes(new File(stream.getPath()).toPath()));
    }
}
