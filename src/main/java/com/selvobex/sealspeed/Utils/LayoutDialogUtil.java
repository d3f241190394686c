package com.selvobex.sealspeed.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 用布局创建对话框
 */
public class LayoutDialogUtil {

    /**
     * 创建并显示一个展示该布局的对话框
     * The dialog is already shown when it comes back, so callers can look up its views with
     * dialog.findViewById at once; calling show() again does nothing more. The context must be an
     * Activity.
     *
     * @param context 页面
     * @param layout  布局id
     */
    public static Dialog createDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        // 去掉标题栏，必须在setContentView之前调用
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
