package com.selvobex.sealspeed.Handle;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.selvobex.sealspeed.SealSpeedApplication;

import java.util.Locale;

/**
 * 数据处理：单位换算、格式化
 */
public class HandleData {

    /**
     * dp 转 px
     * Uses the app's display density once the application exists, the system's before that.
     * Rounded to the nearest pixel, e.g. 13 dp at density 2.0 gives 26.
     */
    public static int dp(int dp) {
        return (int) (dp * getMetrics().density + 0.5f);
    }

    /**
     * sp 转 px(随系统字体缩放)
     */
    public static float convertToSp(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * 保留两位小数，如 3.0 → "3.00"
     * The caller adds the unit ("KB"). Locale.US keeps the decimal point a '.' on every device.
     */
    public static String hlw(double size) {
        return String.format(Locale.US, "%.2f", size);
    }

    private static DisplayMetrics getMetrics() {
        Context context = SealSpeedApplication.getContext();
        if (context != null) {
            return context.getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }
}
