// Stand-in for an outside library that cannot be had here: written from how the app calls it.
package com.chu.mylibrary.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A seek bar with a title before it and its value after it. In layout XML the title is
 * android:text, the range android:max (10 when not given) and the start android:progress. Every
 * change of the value goes to the listener.
 */
public class MySeekView extends LinearLayout {

    public interface onItemChangListener {
        void result(int progress);
    }

    private SeekBar mSeek;
    private TextView mValue;
    private onItemChangListener mListener;

    public MySeekView(Context context) {
        this(context, null);
    }

    public MySeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ascending attribute ids, as obtainStyledAttributes needs.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.max, android.R.attr.progress, android.R.attr.text});
        int max = a.getInt(0, 10);
        int progress = a.getInt(1, 0);
        CharSequence title = a.getText(2);
        a.recycle();

        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setPadding(0, 0, pad, 0);
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        mSeek = new SeekBar(context);
        mSeek.setMax(max);
        mSeek.setProgress(progress);
        addView(mSeek, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mValue = new TextView(context);
        mValue.setText(String.valueOf(mSeek.getProgress()));
        mValue.setPadding(pad, 0, 0, 0);
        addView(mValue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                mValue.setText(String.valueOf(value));
                if (mListener != null) {
                    mListener.result(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnItemChangeListener(onItemChangListener listener) {
        mListener = listener;
    }
}
