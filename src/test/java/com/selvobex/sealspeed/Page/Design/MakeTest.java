/*
 * Robolectric tests of Make, the ring-seal editor that the six template entries of the design tab
 * open. They check that each template passes its shape, its circle flag and its texts to the
 * CircleCanvas and hides the rows of texts it lacks. They check that typed texts and spinner picks
 * reach the seal only when the make button is pressed, and which defaults blank size and position
 * entries fall back to. They also cover the save popup's gallery, app and both targets, and
 * sharing from the title bar, and assertSeal compares every saved or shared picture with what the
 * seal view draws.
 */
package com.selvobex.sealspeed.Page.Design;

import static com.selvobex.sealspeed.Page.Design.NewMakeTest.finishBackground;
import static com.selvobex.sealspeed.Page.Design.NewMakeTest.idle;
import static com.selvobex.sealspeed.Page.ImageEditTest.holdBackground;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.chu.mylibrary.ToolsView.Chu_Loading;
import com.selvobex.sealspeed.Enity.Seal;
import com.selvobex.sealspeed.Handle.CircleCanvas;
import com.selvobex.sealspeed.Handle.HandleData;
import com.selvobex.sealspeed.MainActivity;
import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.SealSpeedApplication;
import com.youyi.yyviewsdklibrary.View.MyEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The ring templates of the design tab open Make, which redraws, saves and shares the seal. */
@RunWith(RobolectricTestRunner.class)
public class MakeTest {
    private static final String TOP = "印章速制有限公司";
    private static final int[] RULES = {R.id.design_rules01, R.id.design_rules02, R.id.design_rules03,
            R.id.design_rules04, R.id.design_rules05, R.id.design_rules06};

    @Test
    public void eachTemplateOpensMakeWithItsShapeAndTexts() {
        // For template indexes 0 to 5: whether a lower circle is drawn, the top text sent as the
        // toptext extra (null for template 3) and the expected lower text (null for template 2).
        boolean[] isdown = {false, true, false, false, false, true};
        String[] tops = {TOP, TOP, TOP, null, TOP, TOP};
        String[] downs = {"合同专用章", "财务专用章", null, "发票专用章", "公章", "业务专用章"};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        for (int i = 0; i < 6; i++) {
            main.findViewById(RULES[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Make.class.getName(), intent.getComponent().getClassName());
            assertEquals(tops[i], intent.getStringExtra("toptext"));

            Make make = start(intent);
            CircleCanvas seal = make.findViewById(R.id.make_seal);
            // The template index becomes the CircleCanvas type.
            assertEquals(i, seal.getType());
            assertEquals(isdown[i], seal.isIsdowncircle());
            assertEquals(downs[i], seal.getD_circleText());
            if (tops[i] != null) {
                assertEquals(TOP, seal.getCircleText());
            }
            int[] rows = {R.id.make_lin01, R.id.make_t01, R.id.make_lin02, R.id.make_t02};
            for (int r = 0; r < 4; r++) {
                // Rows 0 and 1 belong to the top text and rows 2 and 3 to the lower text, and a
                // row is GONE exactly when its text is null.
                boolean shown = (r < 2 ? tops[i] : downs[i]) != null;
                assertEquals(shown ? View.VISIBLE : View.GONE, make.findViewById(rows[r]).getVisibility());
            }
            assertSeal(seal.getImage(), seal);
        }
    }

    @Test
    public void makeRedrawsWithTypedTextsSizesAndPositions() {
        Make make = open(1);
        CircleCanvas seal = make.findViewById(R.id.make_seal);
        Bitmap before = seal.getImage();
        type(make, "甲乙丙丁", "戊己");
        pick(make, R.id.design_make_topsize, 5);       // 20
        pick(make, R.id.design_make_topgravity, 4);    // 40
        pick(make, R.id.design_make_bottomsize, 2);    // 14
        pick(make, R.id.design_make_bottomgravity, 3); // 30
        // Typing and picking only store the values: the seal is as it was.
        assertEquals(TOP, seal.getCircleText());
        assertTrue(seal.getImage().sameAs(before));

        // The make button applies all the stored values at once.
        make.findViewById(R.id.make_make).performClick();
        assertEquals("甲乙丙丁", seal.getCircleText());
        assertEquals("戊己", seal.getD_circleText());
        // The picked sizes are stored after HandleData.convertToSp, so the expectations convert 20
        // and 14 the same way.
        assertEquals(HandleData.convertToSp(make, 20), seal.getTextSize(), 0.001);
        assertEquals(20, seal.getText_top());
        assertEquals(HandleData.convertToSp(make, 14), seal.getD_textSize(), 0.001);
        assertEquals(30, seal.getDown_scale_text_padding(), 0.001);
        assertFalse(seal.getImage().sameAs(before));
        assertSeal(seal.getImage(), seal);
    }

    @Test
    public void sizeAndPositionEntriesGiveDefaultsAndHiddenRowsStayUnset() {
        Make make = open(2); // top text only
        CircleCanvas seal = make.findViewById(R.id.make_seal);
        float downSize = seal.getD_textSize();
        type(make, "甲乙丙", "");
        make.findViewById(R.id.make_make).performClick();
        assertEquals("甲乙丙", seal.getCircleText());
        // With no size or position picked, the top text gets the default 12, converted, and a
        // position of 8.
        assertEquals(HandleData.convertToSp(make, 12), seal.getTextSize(), 0.001);
        assertEquals(8, seal.getText_top());
        assertNull(seal.getD_circleText());
        // This template hides the lower rows, so the lower size keeps the value the seal already
        // had.
        assertEquals(downSize, seal.getD_textSize(), 0.001);

        make = open(3); // bottom text only
        seal = make.findViewById(R.id.make_seal);
        type(make, "", "戊己");
        make.findViewById(R.id.make_make).performClick();
        assertEquals("戊己", seal.getD_circleText());
        // For the lower-only template the asserted defaults are the plain values 22 for size and
        // 60 for padding.
        assertEquals(22, seal.getD_textSize(), 0.001);
        assertEquals(60, seal.getDown_scale_text_padding(), 0.001);
        // The empty top field leaves the seal with no top text.
        assertNull(seal.getCircleText());
    }

    @Test
    public void savesToTheGalleryTheAppOrBoth() throws Exception {
        SealSpeedApplication app = SealSpeedApplication.getInstance();
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        resolver.setNextDatabaseIdForInserts(0);
        // The streams registered for the uris ending in 1 and 2 capture the bytes of the first and
        // the second gallery insert.
        ByteArrayOutputStream[] gallery = {new ByteArrayOutputStream(), new ByteArrayOutputStream()};
        for (int i = 0; i < 2; i++) {
            resolver.registerOutputStream(Uri.parse(Media.EXTERNAL_CONTENT_URI + "/" + (i + 1)), gallery[i]);
        }
        Make make = open(0);
        CircleCanvas seal = make.findViewById(R.id.make_seal);
        type(make, "甲乙丙丁", "戊己");

        // A second press while the menu is open only closes the toggle; the next one opens it again.
        make.findViewById(R.id.make_save).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        make.findViewById(R.id.make_save).performClick();
        assertSame(menu, ShadowPopupMenu.getLatestPopupMenu());

        // The typed texts reach the seal at the tap, while the background is still busy.
        CountDownLatch busy = holdBackground();
        choose(make, "保存到相册");
        assertEquals("甲乙丙丁", seal.getCircleText());
        busy.countDown();
        finishBackground();
        // A gallery-only save leaves no app file and no row.
        assertEquals(0, app.fileList().length);
        assertTrue(app.queryAll(Seal.class).isEmpty());
        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        assertEquals(1, inserts.size());
        ContentValues values = inserts.get(0).getContentValues();
        assertTrue(values.getAsString(Media.DISPLAY_NAME).endsWith(".png"));
        assertEquals("image/png", values.getAsString(Media.MIME_TYPE));
        // The gallery entry is a PNG under the Pictures relative path.
        assertEquals("Pictures", values.getAsString(Media.RELATIVE_PATH));
        assertSeal(decode(gallery[0].toByteArray()), seal);
        // Choosing an entry closed the menu, so the next press opens a new one.
        assertNotSame(menu, ShadowPopupMenu.getLatestPopupMenu());

        save(make, "保存到应用");
        // An app-only save adds no gallery insert, and the app-and-gallery save adds one.
        assertEquals(1, inserts.size());
        save(make, "保存到应用和相册");
        assertEquals(2, inserts.size());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The loading dialog is closed once the save is done.
        assertFalse(Chu_Loading.getInstance(make).isShowing());

        List<Seal> rows = app.queryAll(Seal.class);
        assertEquals(2, rows.size());
        assertEquals(2, app.fileList().length);
        for (Seal row : rows) {
            File file = new File(row.getPath());
            // Each app save writes filesDir/<time>.png, titles the row with the file name and
            // records its size in KB; for example a 2048-byte file gives hlw(2.0) + "KB".
            assertEquals(new File(app.getFilesDir(), row.getTime() + ".png"), file);
            assertEquals(file.getName(), row.getTitle());
            assertEquals(HandleData.hlw(file.length() / 1024.0) + "KB", row.getSize());
            assertSeal(BitmapFactory.decodeFile(row.getPath()), seal);
        }
        // The second row's file name is also the gallery display name of the both-targets save.
        assertEquals(rows.get(1).getTitle(), inserts.get(1).getContentValues().getAsString(Media.DISPLAY_NAME));
        assertSeal(decode(gallery[1].toByteArray()), seal);
    }

    @Test
    public void titleBarMenuSharesTheSavedPng() {
        Make make = open(4);
        CircleCanvas seal = make.findViewById(R.id.make_seal);
        type(make, "甲乙丙丁", "戊己");
        ViewGroup bar = make.findViewById(R.id.make_titlebar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Every ImageView child of the title bar is clicked, and the first activity started
            // must be the share chooser.
            if (bar.getChildAt(i) instanceof ImageView) {
                bar.getChildAt(i).performClick();
            }
        }
        Intent chooser = shadowOf(make).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared picture is written to 分享.png in the app's files dir and sent as a file uri.
        File file = new File(make.getFilesDir(), "分享.png");
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The typed texts are applied before the picture is taken.
        assertEquals("甲乙丙丁", seal.getCircleText());
        assertSeal(BitmapFactory.decodeFile(file.getPath()), seal);
    }

    /** Taps template {@code index} on the design tab and starts the Make it asks for. */
    private static Make open(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // RULES maps the index to one of the six template views, and the intent started by that
        // tap is used to build Make.
        main.findViewById(RULES[index]).performClick();
        return start(shadowOf(main).getNextStartedActivity());
    }

    private static Make start(Intent intent) {
        Make make = Robolectric.buildActivity(Make.class, intent).setup().get();
        idle();
        return make;
    }

    private static void type(Make make, String top, String bottom) {
        ((MyEditView) make.findViewById(R.id.make_toptext)).setText(top);
        ((EditText) make.findViewById(R.id.make_bottomtext)).setText(bottom);
    }

    private static void pick(Make make, int spinner, int position) {
        ((Spinner) make.findViewById(spinner)).setSelection(position);
        // Idling lets the spinner's selection listener run.
        idle();
    }

    /** 保存, then the menu entry; waits for the background save and the delayed close. */
    private static void save(Make make, String entry) throws Exception {
        choose(make, entry);
        // finishBackground waits until the save started by the menu choice has finished.
        finishBackground();
    }

    private static void choose(Make make, String entry) {
        make.findViewById(R.id.make_save).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (item.getTitle().toString().equals(entry)) {
                // The menu's click listener is called directly with the entry whose title matches,
                // as a tap on that entry would.
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
            }
        }
    }

    private static Bitmap decode(byte[] png) {
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** The picture is what the seal view draws: transparent around many pixels in the seal colour. */
    private static void assertSeal(Bitmap picture, CircleCanvas seal) {
        // sameAs first requires a pixel-for-pixel match with the seal's current image.
        assertTrue(picture.sameAs(seal.getImage()));
        int accent = seal.getResources().getColor(R.color.colorAccent);
        int inked = 0, clear = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                inked += picture.getPixel(x, y) == accent ? 1 : 0;
                clear += picture.getPixel(x, y) == 0 ? 1 : 0;
            }
        }
        // More than 200 pixels in the accent colour and more than 200 fully transparent ones mean
        // a drawn seal on a clear background, rather than a blank or fully filled picture.
        assertTrue(inked > 200 && clear > 200);
    }
}
