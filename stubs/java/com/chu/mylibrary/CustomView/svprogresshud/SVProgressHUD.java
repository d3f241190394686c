// Stand-in for an outside library that cannot be had here: written from how the app calls it.
package com.chu.mylibrary.CustomView.svprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import com.chu.mylibrary.ToolsView.Chu_Loading;

/**
 * A progress overlay over a screen: a dialog with a spinning progress bar and a status text. One
 * at a time; showing a new one closes the old one.
 */
public class SVProgressHUD {

    private static Dialog sDialog;
    private static Context sContext;

    private SVProgressHUD() {
    }

    public static void showWithStatus(Context context, String status) {
        dismiss();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        sDialog = Chu_Loading.overlay(context, status, Color.WHITE, 14, 0xCC000000);
        sContext = context;
    }

    public static void dismiss() {
        if (sDialog != null && sDialog.isShowing()) {
            try {
                sDialog.dismiss();
            } catch (Exception e) {
                // The screen is already gone with its window.
                e.printStackTrace();
            }
        }
        sDialog = null;
        sContext = null;
    }

    /**
     * Whether an overlay is showing over the given screen.
     */
    public static boolean isShowing(Context context) {
        return sDialog != null && sDialog.isShowing() && sContext == context;
    }
}
