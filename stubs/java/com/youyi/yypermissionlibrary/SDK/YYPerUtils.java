// Stand-in for an outside library that cannot be had here: written from how the app calls it.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.selvobex.sealspeed.SealSpeedApplication;

/**
 * Permission state of the app and the device maker, read from the system.
 */
public class YYPerUtils {

    private YYPerUtils() {
    }

    /**
     * Whether the app holds the given permission right now.
     */
    public static boolean checkHasPermission(String permission) {
        Context context = SealSpeedApplication.getContext();
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the app may read the pictures in shared storage: the picture permission on Android 13
     * and later, the storage read permission before (and either one is accepted).
     */
    public static boolean hasSD() {
        if (Build.VERSION.SDK_INT >= 33 && checkHasPermission(Manifest.permission.READ_MEDIA_IMAGES)) {
            return true;
        }
        return checkHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Whether the device maker is Xiaomi.
     */
    public static boolean isXiaoMi() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
