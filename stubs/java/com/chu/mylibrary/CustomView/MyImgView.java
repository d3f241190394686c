// Stand-in for an outside library that cannot be had here: written from how the app calls it.
package com.chu.mylibrary.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title with a picture after it (the app uses the picture as a colour swatch). In layout XML the
 * title is android:text and the first picture android:src. A tap anywhere on it calls the
 * listener.
 */
public class MyImgView extends LinearLayout {

    public interface onItemClickListener {
        void result(View v);
    }

    private TextView mTitle;
    private ImageView mImg;
    private onItemClickListener mListener;

    public MyImgView(Context context) {
        this(context, null);
    }

    public MyImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ascending attribute ids, as obtainStyledAttributes needs.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        Drawable src = a.getDrawable(0);
        CharSequence title = a.getText(1);
        a.recycle();

        float density = getResources().getDisplayMetrics().density;
        int size = (int) (28 * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);

        mTitle = new TextView(context);
        mTitle.setText(title == null ? "" : title);
        mTitle.setPadding(0, 0, (int) (10 * density), 0);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mImg = new ImageView(context);
        mImg.setScaleType(ImageView.ScaleType.FIT_XY);
        if (src != null) {
            mImg.setImageDrawable(src);
        }
        addView(mImg, new LayoutParams(size, size));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.result(v);
                }
            }
        });
    }

    public void setmImgImg(Drawable drawable) {
        mImg.setImageDrawable(drawable);
    }

    public void setOnItemClickeListener(onItemClickListener listener) {
        mListener = listener;
    }
}
