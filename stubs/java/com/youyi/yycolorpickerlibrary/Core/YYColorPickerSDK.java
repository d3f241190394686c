// Stand-in for an outside library that cannot be had here: written from how the app calls it.
package com.youyi.yycolorpickerlibrary.Core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Locale;

/**
 * A plain colour choice: a dialog with a few named colours, the current one ticked. The chosen
 * colour goes to the listener as an int and as text ("#AARRGGBB" with alpha, else "#RRGGBB").
 */
public class YYColorPickerSDK {

    public interface OnColorListener {
        void result(int color, String colorText);
    }

    private static final String[] NAMES = {"红色", "黑色", "蓝色", "绿色", "紫色", "橙色", "灰色"};
    private static final int[] COLORS = {0xFFFF0000, 0xFF000000, 0xFF1E50C8, 0xFF1E9632, 0xFF8C28B4, 0xFFFF8C00, 0xFF808080};

    private static YYColorPickerSDK instance;

    private YYColorPickerSDK() {
    }

    public static synchronized YYColorPickerSDK getInstance() {
        if (instance == null) {
            instance = new YYColorPickerSDK();
        }
        return instance;
    }

    /**
     * @param color     the colour ticked when the dialog opens (none if it is not in the list)
     * @param withAlpha whether the colour text carries the alpha part
     */
    public void choseColor(Context context, int color, final boolean withAlpha, final OnColorListener listener) {
        int checked = -1;
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle("选择颜色")
                .setSingleChoiceItems(NAMES, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        int chosen = COLORS[which];
                        String text = withAlpha
                                ? String.format(Locale.ROOT, "#%08X", chosen)
                                : String.format(Locale.ROOT, "#%06X", chosen & 0xFFFFFF);
                        listener.result(chosen, text);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
