// Stand-in for an outside library that cannot be had here: written from how the app calls it.
package com.chu.mylibrary.ToolsView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading overlay: a dialog with a spinning progress bar and a line of text. set and
 * setBaccolor choose the look of the next show(); one overlay per screen (getInstance with the
 * same context gives the same overlay, so the one shown is the one dismissed).
 */
public class Chu_Loading {

    private static int sTextColor = Color.WHITE;
    private static int sTextSize = 0;
    private static String sText = "加载中...";
    private static boolean sHasBac = true;
    private static int sBacColor = 0xCC000000;

    private static Chu_Loading instance;

    private final Context mContext;
    private Dialog mDialog;

    private Chu_Loading(Context context) {
        mContext = context;
    }

    /**
     * @param textColor colour of the text (-1 is white)
     * @param textSize  text size in sp, 0 for the usual 14
     * @param text      the text under the progress bar
     */
    public static void set(int textColor, int textSize, String text) {
        sTextColor = textColor;
        sTextSize = textSize;
        sText = text;
    }

    /**
     * @param hasBac whether the panel behind the progress bar and text is filled
     * @param color  the fill colour of that panel
     */
    public static void setBaccolor(boolean hasBac, int color) {
        sHasBac = hasBac;
        sBacColor = color;
    }

    public static synchronized Chu_Loading getInstance(Context context) {
        if (instance == null || instance.mContext != context) {
            if (instance != null) {
                instance.dismiss();
            }
            instance = new Chu_Loading(context);
        }
        return instance;
    }

    public void show() {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        dismiss();
        mDialog = overlay(mContext, sText, sTextColor, sTextSize > 0 ? sTextSize : 14, sHasBac ? sBacColor : Color.TRANSPARENT);
    }

    /**
     * Shows a dialog that cannot be cancelled: a spinning progress bar over a line of text, on a
     * rounded panel of the given colour. The library's other overlays are built the same way.
     */
    public static Dialog overlay(Context context, String text, int textColor, int textSizeSp, int bacColor) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable bac = new GradientDrawable();
        bac.setCornerRadius(10 * density);
        bac.setColor(bacColor);
        panel.setBackground(bac);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        panel.addView(progressBar);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setPadding(0, (int) (10 * density), 0, 0);
        panel.addView(textView);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                // The screen is already gone with its window.
                e.printStackTrace();
            }
        }
        mDialog = null;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
