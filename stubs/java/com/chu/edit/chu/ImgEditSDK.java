// Stand-in for an outside library that cannot be had here: written from how the app calls it.
package com.chu.edit.chu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

/**
 * The picture editor is not rebuilt here: the picture at the path comes back at once, unchanged,
 * as the edited picture. A file that cannot be decoded is reported with a toast and, like a
 * cancelled edit, calls back with success false and no bitmap.
 */
public class ImgEditSDK {

    public interface OnEditCallback {
        void result(boolean success, Bitmap bitmap);
    }

    private ImgEditSDK() {
    }

    /**
     * @param title  the editor's title
     * @param folder where the editor keeps its work; nothing is written by this stand-in
     */
    public static void Edit(Context context, String path, String title, String folder, OnEditCallback callback) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Toast.makeText(context, "图片无法打开", Toast.LENGTH_SHORT).show();
            callback.result(false, null);
            return;
        }
        callback.result(true, bitmap);
    }
}
