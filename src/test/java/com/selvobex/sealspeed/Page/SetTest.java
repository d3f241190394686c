/*
 * Opens the settings tab of MainActivity and checks each of its seven rows by what a tap on the
 * row or on its icon opens. tap reports the result either as a dialog title or as a summary of the
 * started intent. The tests also follow the about and web screens that rows start, and both
 * answers of the feedback dialog. row scrolls the settings list to a position and drains the
 * looper so the holder exists, and every helper idles the main looper after a click so dialogs and
 * started intents are recorded before the assertions.
 */
package com.selvobex.sealspeed.Page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.sealspeed.AD.ADSDK;
import com.selvobex.sealspeed.MainActivity;
import com.selvobex.sealspeed.Page.Set_Page.Set_main;
import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Settings, the about screen, the web page and the rules behind the settings rows. */
@RunWith(RobolectricTestRunner.class)
public class SetTest {

    /**
     * Base address of the hosted pages, built from ADSDK's host and app flag; the privacy and
     * service rows add private.html and server.html to it.
     */
    private static final String PAGES = ADSDK.HOST + "/" + ADSDK.appFlag + "/";

    @Test
    public void eachRowAndIconDoesItsJobAndExitClosesEveryScreen() {
        MainActivity main = openSettings();
        String[] titles = {"意见反馈", "检查新版本", "隐私政策", "服务协议", "第三方信息共享清单", "第三方SDK列表", "关于我们"};
        // Each job is what tap returns: a dialog title, an action with its data, or a short class
        // name with title and url. The about row passes neither extra, hence the two nulls.
        String[] jobs = {"联系我们", "android.intent.action.VIEW market://details?id=com.selvobex.sealspeed",
                ".WebViewActivity 《隐私政策》 " + PAGES + "private.html",
                ".WebViewActivity 《服务协议》 " + PAGES + "server.html",
                "信息共享清单", "第三方SDK列表", ".Page.Set_Page.Set_main null null"};
        for (int i = 0; i < titles.length; i++) {
            ViewGroup row = row(main, i);
            ImageView icon = (ImageView) row.getChildAt(1);
            assertEquals(titles[i], ((TextView) ((ViewGroup) row.getChildAt(2)).getChildAt(0)).getText().toString());
            // The icon shows its colour in the drawn row.
            Bitmap picture = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
            row.draw(new Canvas(picture));
            assertEquals(((ColorDrawable) icon.getDrawable()).getColor(),
                    picture.getPixel(icon.getLeft() + icon.getWidth() / 2, icon.getTop() + icon.getHeight() / 2));
            // The row and its icon must each give the same result on their own.
            assertEquals(jobs[i], tap(row));
            assertEquals(jobs[i], tap(icon));
        }

        // Exit (set_b1) on the main screen also finishes the about screen started from it.
        row(main, 6).performClick();
        Set_main about = Robolectric.buildActivity(Set_main.class, shadowOf(main).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.set_b1).performClick();
        assertTrue(main.isFinishing());
        assertTrue(about.isFinishing());
    }

    @Test
    public void aboutShowsItsTitleBarAndBackClosesIt() {
        MainActivity main = openSettings();
        row(main, 6).performClick();
        Set_main about = Robolectric.buildActivity(Set_main.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(withText(about, "关于").isShown());
        // Back finishes only the about screen and leaves the main screen open.
        withText(about, "〈 返回").performClick();
        assertTrue(about.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void webPageShowsTitleAndLoadsAddress() {
        MainActivity main = openSettings();
        row(main, 2).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(withText(web, "《隐私政策》").isShown());
        WebView page = web.findViewById(R.id.webView);
        assertEquals(PAGES + "private.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void feedbackMailsOnlyAfterConfirmAndXiaomiSearchesMarketByName() {
        MainActivity main = openSettings();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);

        // Cancel starts nothing and leaves the clipboard empty; confirm copies the address, shows
        // a toast, then starts a mailto SENDTO.
        row(main, 0).performClick();
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(clip.hasPrimaryClip());

        row(main, 0).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("feedback@support.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邮箱地址复制成功！", ShadowToast.getTextOfLatestToast());
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@support.example", mail.getDataString());
        // The subject and body carry the device brand and Android release.
        assertEquals("《印章速制》" + Build.BRAND, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("【手机品牌】" + Build.BRAND + "\n【手机版本】: Android" + Build.VERSION.RELEASE + "\n请输入",
                mail.getStringExtra(Intent.EXTRA_TEXT));

        // With this manufacturer set, the update row searches the market by the app's name instead
        // of opening its details page.
        ShadowBuild.setManufacturer("Xiaomi");
        assertEquals("android.intent.action.VIEW market://search?q=印章速制", tap(row(main, 1)));
    }

    private static MainActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.id_menu_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static ViewGroup row(Activity activity, int position) {
        RecyclerView rows = activity.findViewById(R.id.set_items);
        // Scrolling first makes a holder exist for rows off screen; the idle lets layout run.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view and tells what it opened: a dialog's title, or the started intent. */
    private static String tap(View view) {
        // Reset so that a dialog from an earlier tap is not taken for this one.
        ShadowAlertDialog.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            // Dismissed so it does not cover later taps.
            dialog.dismiss();
            return shadowOf(dialog).getTitle().toString();
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent without a component is summed up as action and data; one with a component as
        // its short class name plus its title and url extras.
        return intent.getComponent() == null ? intent.getAction() + " " + intent.getData()
                : intent.getComponent().getShortClassName() + " " + intent.getStringExtra("title") + " " + intent.getStringExtra("url");
    }

    private static void dialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns the first match; with no match, get(0) throws.
        return found.get(0);
    }
}
