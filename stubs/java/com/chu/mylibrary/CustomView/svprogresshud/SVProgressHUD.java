// Stand-in for an outside library that cannot be had here: written from how the app calls it.
package com.chu.mylibrary.CustomView.svprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable bac = new GradientDrawable();
        bac.setCornerRadius(10 * density);
        bac.setColor(0xCC000000);
        panel.setBackground(bac);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        panel.addView(progressBar);

        TextView text = new TextView(context);
        text.setText(status);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, (int) (10 * density), 0, 0);
        panel.addView(text);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        sDialog = dialog;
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
