// 广告服务的替身：这里拿不到任何广告网络(SDK)，所以这是一个不展示广告的普通实现。
// A plain stand-in for the ad service: no ad network can be had here, so no ad is ever shown and
// every request reports at once that none was shown.
package com.selvobex.sealspeed.AD;

import android.app.Activity;

import com.selvobex.sealspeed.BuildConfig;

/**
 * 广告与渠道相关的配置
 */
public class ADSDK {

    /**
     * 是否是广点通版本。True hides the support menu and lifts the "more than 3 pictures" limit.
     */
    public static boolean mIsGDT = false;

    /**
     * 当前检查的版本(渠道)。Pages hide the support menu for "HW…" versions and ask for storage
     * access differently for "HW…"/"HO…" ones.
     */
    public static String nowCheckVersion = BuildConfig.FLAVOR;

    /**
     * 隐私政策、服务协议页面所在的服务器，指向本机
     * Set opens HOST + "/" + appFlag + "/private.html" and ".../server.html".
     */
    public static String HOST = "http://127.0.0.1:8080";

    /**
     * 本应用在服务器上的标志
     */
    public static String appFlag = "sealspeed";

    private static final ADSDK instance = new ADSDK();

    private ADSDK() {
    }

    public static ADSDK getInstance() {
        return instance;
    }

    /**
     * 展示广告
     * No ad can be shown, so the listener hears result(false) at once, on the calling thread.
     *
     * @param activity 当前页面
     * @param isShow   是否强制展示(替身中不使用)
     * @param listener 结束回调，可以为空
     */
    public void showAD(Activity activity, boolean isShow, OnADFinishListener listener) {
        if (listener != null) {
            listener.result(false);
        }
    }

    /**
     * 广告结束的监听
     */
    public interface OnADFinishListener {
        void result(boolean success);
    }
}
