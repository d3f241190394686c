/*
 * Static helpers that show a drop-down PopupMenu anchored to a view, or a one-field input dialog,
 * and hand the outcome back through callbacks. The menu helpers report a picked MenuItem through
 * Onpoptener, or call it once with false and null when there is nothing to show, in which case no
 * menu appears. The dialog helpers build their dialog from the showpop_dialog01 layout and pass
 * the typed text and the dialog itself to Onpoptener02 when OK is pressed. A new menu or dialog is
 * made on each call; nothing is kept between calls.
 */
package com.selvobex.sealspeed.Tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.Utils.LayoutDialogUtil;

import java.lang.reflect.Method;
import java.util.List;

public class Pop_tools {

    /**
     * Gets true with the picked item, or false with null when the menu was not shown.
     */
    public interface Onpoptener {
        void result(boolean isn, MenuItem item);
    }

    /**
     * Gets the typed text and the still open dialog, so the callee decides when to close it.
     */
    public interface Onpoptener02 {
        void result(boolean isn, String str, Dialog dialog);
    }


    /**
     * Starts from whatever R.menu.main holds, adds one item per string after it in array order,
     * and places the menu by gravity.
     */
    public static void showPopupMenu(final Context context, final View view, String[] arrays, final int gravity, final Onpoptener onpoptener) {

        // View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(context, view);
        // menu布局
        popupMenu.getMenuInflater().inflate(R.menu.main, popupMenu.getMenu());

        //数组也就是下拉菜单的名称
        for (String name : arrays) {
            popupMenu.getMenu().add(name);
        }

        //如果数组为0设置isn=false
        if (arrays.length == 0) {
            onpoptener.result(false, null);
            return;
        }


        popupMenu.setGravity(gravity);
        popupMenu.show();
        // menu的item点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onpoptener.result(true, item);//接口回调
                return true;
            }
        });

        // PopupMenu关闭事件
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });

    }

    /**
     * Unlike the array form, starts from an empty menu and uses the default gravity; a null list
     * would throw at size().
     */
    public static void showPopupMenu(Context context, View view, List<String> arrays, Onpoptener onpoptener) {
        // View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(context, view);

        //如果数组为0设置isn=false
        if (arrays.size() == 0) {
            onpoptener.result(false, null);
            return;
        }

        //数组也就是下拉菜单的名称
        for (String name : arrays) {
            popupMenu.getMenu().add(name);
        }

        popupMenu.show();
        // menu的item点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onpoptener.result(true, item);//接口回调
                return true;
            }
        });

        // PopupMenu关闭事件
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });
    }

    /**
     * Shows the dialog before looking up its views so the layout is in place, then sets title,
     * hint and input type, where type takes android.text.InputType flags.
     */
    public static void Pop_tools(Context context, String title, String hint, int type, Onpoptener02 onpoptener02) {
        // 创建对话框
        Dialog dialog = LayoutDialogUtil.createDialog(context, R.layout.showpop_dialog01);
        dialog.show();
        TextView mShowpopCenterTitle = dialog.findViewById(R.id.showpop_center_title);//标题
        EditText mShowpopCenterInput = dialog.findViewById(R.id.showpop_center_input);//输入框
        Button mShowpopCenterCancel = dialog.findViewById(R.id.showpop_center_cancel);//取消按钮
        Button mShowpopCenterOk = dialog.findViewById(R.id.showpop_center_Ok);//确定按钮

        mShowpopCenterTitle.setText(title);
        mShowpopCenterInput.setHint(hint);
        mShowpopCenterInput.setInputType(type);

        // Cancel closes the dialog without calling the callback, so the caller hears nothing of
        // it.
        mShowpopCenterCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // OK does not close the dialog; the callback gets it and must dismiss it, e.g. after
        // checking the text. An empty field gives an empty string, not null.
        mShowpopCenterOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mShowpopCenterInput.getText().toString();
                onpoptener02.result(true, text, dialog);
            }
        });
    }

    /**
     * Same dialog as Pop_tools but with a black title aligned by gravity, e.g. Gravity.CENTER.
     */
    public static void showCenter(Context context, String title, String hint, int type, int gravity, Onpoptener02 onpoptener02) {
        // 创建对话框
        Dialog dialog = LayoutDialogUtil.createDialog(context, R.layout.showpop_dialog01);
        dialog.show();
        TextView mShowpopCenterTitle = dialog.findViewById(R.id.showpop_center_title);//标题
        EditText mShowpopCenterInput = dialog.findViewById(R.id.showpop_center_input);//输入框
        Button mShowpopCenterCancel = dialog.findViewById(R.id.showpop_center_cancel);//取消按钮
        Button mShowpopCenterOk = dialog.findViewById(R.id.showpop_center_Ok);//确定按钮

        mShowpopCenterTitle.setTextColor(Color.BLACK);
        mShowpopCenterTitle.setText(title);
        mShowpopCenterInput.setHint(hint);
        mShowpopCenterTitle.setGravity(gravity);

        mShowpopCenterCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mShowpopCenterOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mShowpopCenterInput.getText().toString();
                onpoptener02.result(true, text, dialog);
            }
        });
    }

    public static void showPopupMenu(View.OnClickListener listener, ImageView view, String[] title_name, final int width, final Onpoptener onpener) {
    }

    /**
     * Pairs each title with the icon at the same index, e.g. titles A and B with icons x and y;
     * both must have the same nonzero length or the callback gets false and null and nothing
     * shows.
     */
    public static void showPopupMenu(Context context, View view, List<String> arrays, int[] resid, Onpoptener onpoptener) {
        // View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(context, view);
        // menu布局
        popupMenu.getMenuInflater().inflate(R.menu.main, popupMenu.getMenu());

        if (resid.length != arrays.size()) {
            onpoptener.result(false, null);
            return;
        }
        //判断为0
        if (resid.length == 0) {
            onpoptener.result(false, null);
            return;
        }
        //数组也就是下拉菜单的名称
        for (int i = 0; i < resid.length; i++) {
            // add returns the new item, so its icon is set in the same step.
            popupMenu.getMenu().add(arrays.get(i)).setIcon(resid[i]);
        }

        // Icons in a popup menu stay hidden unless the menu is told to show them, so this runs
        // before show.
        setIconEnable(popupMenu.getMenu(), true);
        popupMenu.show();

        // menu的item点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onpoptener.result(true, item);//接口回调
                return true;
            }
        });

        // PopupMenu关闭事件
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });
    }

    /**
     * 设置弹出菜单图标
     *
     * @param menu
     * @param enable
     */
    private static void setIconEnable(Menu menu, boolean enable) {
        // Reaches the platform's hidden MenuBuilder method by reflection, as it is not public API;
        // if the class or method can't be found or called, the stack trace is printed and the menu
        // shows text only.
        try {
            Class<?> clazz = Class.forName("com.android.internal.view.menu.MenuBuilder");
            Method m = clazz.getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            m.setAccessible(true);
            m.invoke(menu, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
