package com.selvobex.sealspeed.Tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * ImageView 转换成 bitmap
 */
public class ImageViewToBitmap {

    /**
     * 得到ImageView正在显示的图片
     * A BitmapDrawable hands back its own bitmap (not a copy), so use it before the view loads
     * another picture. Any other drawable is drawn into a new bitmap of its intrinsic size, or of
     * the view's size when it has none. Null when the view shows nothing.
     */
    public static Bitmap convertImageViewToBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                return bitmap;
            }
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // 没有固有大小(如ColorDrawable)时用控件的大小，都没有时至少1px
        if (width <= 0 || height <= 0) {
            width = imageView.getWidth();
            height = imageView.getHeight();
        }
        if (width <= 0 || height <= 0) {
            width = 1;
            height = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 画完后恢复原来的边界，不影响控件的显示
        Rect old = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(old);
        return bitmap;
    }
}
