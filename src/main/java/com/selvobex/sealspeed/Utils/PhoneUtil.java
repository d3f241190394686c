/*
 * Reads the device's OS release string and its brand from android.os.Build, for the feedback mail.
 */
package com.selvobex.sealspeed.Utils;

import android.os.Build;

/**
 * 手机信息(意见反馈的邮件里使用)
 */
public class PhoneUtil {

    /**
     * 系统版本，如 "10"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }
}
