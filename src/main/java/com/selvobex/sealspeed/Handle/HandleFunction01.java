/*
 * Static helpers for the app's screens, with no shared state of their own. They show a contact
 * dialog that can open a prefilled email and start activities for in-app screens, the web view,
 * the browser and the app market. They also turn a view into a bitmap by sizing it to the screen
 * width stored on the application, decode image files, and split elapsed milliseconds into a clock
 * string and hundredths.
 */
package com.selvobex.sealspeed.Handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.SealSpeedApplication;
import com.selvobex.sealspeed.Utils.PhoneUtil;
import com.selvobex.sealspeed.WebViewActivity;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

public class HandleFunction01 {
    /**
     * 意见反馈
     */
    public static void feedback(Context context) {
        YYSDK.getInstance().showSure(context, "联系我们", "我们的邮箱：feedback@support.example", "取消",
                "现在去发邮件", true, true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Only the confirm button leads on to sendMail; cancel just closes the
                        // dialog.
                        sendMail(context);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 传统的发邮箱
     */
    private static void sendMail(Context context) {
        // Everything runs in one try block, so any failure, such as having no mail app to handle
        // the intent, shows a warning toast instead of crashing.
        try {
            // The address is copied before anything is launched, so the user still has it if the
            // mail app fails to open.
            SealSpeedApplication.getInstance().CopyToClipboard("feedback@support.example");
            ToastUtil.success("邮箱地址复制成功！");
            Intent data = new Intent(Intent.ACTION_SENDTO);
            // The mail body lists the phone brand and Android version, followed by the
            // R.string.qsn text.
            String info = "【手机品牌】" + PhoneUtil.getBrand() + "\n【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n" + SealSpeedApplication.getContext().getString(R.string.qsn);
            // ACTION_SENDTO with a mailto: URI limits the handlers to email apps.
            data.setData(Uri.parse("mailto:feedback@support.example"));
            // Uses the local getString, so the subject is the app name in 《》 followed by the
            // brand, for example 《Name》Brand.
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + PhoneUtil.getBrand());
            data.putExtra(Intent.EXTRA_TEXT, info);
            // Needed because the caller's context may not be an Activity.
            data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(data);
        } catch (Exception e) {
            ToastUtil.warning("出错了");
            e.printStackTrace();
        }
    }

    private static String getString(int resID) {
        // Reads the string through the application context rather than the caller's, and always
        // wraps it in 《》.
        return "《" + SealSpeedApplication.getContext().getString(resID) + "》";
    }

    public static void Jump_web(Context context, String title, String url) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity context.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 到新版本
     *
     * @param context
     */
    public static void go_new(Context context) {
        // On Xiaomi devices the market is searched by the app name. On other devices it opens this
        // package's details page. Either way, a missing market app is caught and shown as an error
        // toast.
        if (YYPerUtils.isXiaoMi()) {
            try {//跳转小米市场
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + context.getString(R.string.app_name)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.err("搜索失败");
            }
        } else {
            try {//启动跳转
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.err("搜索失败");
            }
        }
    }

    /**
     * 用户封装跳转界面的方法
     */
    public static <T> void Jump_Common(Context context, Class<T> cls) {
        Intent intent = new Intent(context, cls);
        // Starting an activity from a non-Activity context requires a new task, so the flag is
        // added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * view 转换成 bitmap
     * 获取控件的截图
     */
    public static Bitmap loadBitmapFromView(View view) {
        // The view must be measured and laid out first; otherwise getWidth and getHeight can be 0,
        // and createBitmap would throw.
        layoutView(view);
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.TRANSPARENT);
        // Places the view at the bitmap's origin before it draws into it.
        view.layout(0, 0, w, h);
        view.draw(c);
        return bmp;
    }

    /**
     * 方法如其名，调整view
     */
    private static void layoutView(View v) {
        int mWidth = SealSpeedApplication.mWidth;
        v.layout(0, 0, mWidth, SealSpeedApplication.mHeight);
        //这些函数必须调用
        v.measure(View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec
                .makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * 把路径转换为bitmap
     *
     * @param path
     * @return
     */
    public static Bitmap convertBitmapTo(String path) {
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 跳转web
     *
     * @param context
     * @param webUrl
     */
    public static void openUrlInBrowser(Context context, String webUrl) {
        Uri uri = Uri.parse(webUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // If no app can open the URL, nothing happens and nothing is shown. No new-task flag is
        // added, so the caller should be an Activity.
        if (it.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(it);
        }
    }

    /**
     * @param sec_time ms
     */
    public static StringBuilder[] getTimeFormat(long sec_time) {
        // Example: 3723456 ms gives 3723 s, so sec = 3, min = 62 % 60 = 2, hour = 1, and mill =
        // 372345 % 100 = 45. The result is "01:02:03" and "45". Hours do not wrap, so 100 hours
        // prints as "100".
        int sec = (int) ((sec_time / 1000) % 60);
        int min = (int) ((sec_time / 1000) / 60) % 60;
        int hour = (int) ((sec_time / 1000) / 3600);
        // Hundredths of a second, taken from the milliseconds divided by ten.
        int mill = (int) ((sec_time / 10) % 100);
        StringBuilder[] builders = new StringBuilder[2];
        builders[0] = new StringBuilder();
        builders[1] = new StringBuilder();
        if (hour < 10) {
            builders[0].append('0');
            builders[0].append(String.valueOf(hour));
        } else {
            builders[0].append(String.valueOf(hour));
        }
        builders[0].append(':');

        if (min < 10) {
            builders[0].append('0');
            builders[0].append(String.valueOf(min));
        } else {
            builders[0].append(String.valueOf(min));
        }
        builders[0].append(':');

        if (sec < 10) {
            builders[0].append('0');
            builders[0].append(String.valueOf(sec));
        } else {
            builders[0].append(String.valueOf(sec));
        }
        //百分之一秒

        if (mill < 10) {
            // Padded to two digits, so 7 hundredths becomes "07".
            builders[1].append('0');
            builders[1].append(mill);
        } else {
            builders[1].append(mill);
        }
        return builders;
    }


}
