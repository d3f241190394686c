// Stand-in for an outside library that cannot be had here: written from how the app calls it.
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirm dialogs and the two lists of the settings page.
 */
public class YYSDK {

    private static YYSDK instance;

    private YYSDK() {
    }

    public static synchronized YYSDK getInstance() {
        if (instance == null) {
            instance = new YYSDK();
        }
        return instance;
    }

    /**
     * Shows a confirm dialog. The sure button calls onConfirm; the cancel button, and the back key
     * or a touch outside when cancelable, call onCancel. Both buttons close the dialog.
     *
     * @param showCancel whether the cancel button is shown
     * @param cancelable whether back and a touch outside close the dialog
     */
    public void showSure(Context context, String title, String msg, String cancelText, String sureText,
                         boolean showCancel, boolean cancelable,
                         final OnConfirmListener confirmListener, final OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (confirmListener != null) {
                            confirmListener.onConfirm();
                        }
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            });
        }
        // Only cancel() (back key, touch outside) reaches this, not the buttons.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * The information-sharing list: every permission the app asks for in its manifest.
     */
    public void jumpShareList(Context context) {
        List<String> rows = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String name : info.requestedPermissions) {
                    rows.add(permissionLabel(pm, name));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (rows.isEmpty()) {
            rows.add("本应用未申请任何权限");
        }
        showList(context, "信息共享清单", rows);
    }

    /**
     * The SDK list: the packages outside the app's own (and the platform's) that declare
     * components in its manifest.
     */
    public void jumpShareSDK(Context context) {
        List<String> rows = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        String own = context.getPackageName();
        try {
            PackageInfo info = pm.getPackageInfo(own, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                    | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
            addForeign(rows, own, info.activities);
            addForeign(rows, own, info.services);
            addForeign(rows, own, info.receivers);
            addForeign(rows, own, info.providers);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (rows.isEmpty()) {
            rows.add("本应用未接入第三方SDK");
        }
        showList(context, "第三方SDK列表", rows);
    }

    private static String permissionLabel(PackageManager pm, String name) {
        try {
            PermissionInfo permission = pm.getPermissionInfo(name, 0);
            CharSequence label = permission.loadLabel(pm);
            if (label != null && !name.contentEquals(label)) {
                return label + "\n" + name;
            }
        } catch (Exception e) {
            // An unknown permission is listed by its name.
        }
        return name;
    }

    private static void addForeign(List<String> rows, String own, ComponentInfo[] components) {
        if (components == null) {
            return;
        }
        for (ComponentInfo component : components) {
            String name = component.name;
            int dot = name.lastIndexOf('.');
            String pkg = dot > 0 ? name.substring(0, dot) : name;
            // The platform's own components are not third-party code.
            if (!pkg.startsWith(own) && !pkg.startsWith("android.") && !rows.contains(pkg)) {
                rows.add(pkg);
            }
        }
    }

    private static void showList(Context context, String title, List<String> rows) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(rows.toArray(new String[0]), null)
                .setPositiveButton("关闭", null)
                .show();
    }
}
