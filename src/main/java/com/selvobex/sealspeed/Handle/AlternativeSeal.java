/*
 * Shows a seal as a centred text view: a left and a right string are joined into one text, and
 * each part gets its own absolute pixel size. The text sits over a background drawable tinted with
 * one colour, the text uses that same colour, and the view is turned to a fixed angle. Colour and
 * background changes go through setBactype, which re-tints a fresh copy of the drawable. String
 * and size changes go through reDraw, which rebuilds the spans. Only the attribute constructor
 * centres the text, sets the background and applies the rotation, and no setter here applies the
 * rotation.
 */
package com.selvobex.sealspeed.Handle;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvobex.sealspeed.R;

// 替换字的印章
// 可替换bactype，具体什么form的背景自己修改
public class AlternativeSeal extends AppCompatTextView {
    /**
     * Two-part seal text: the left part is drawn at mLeftSize px and the right part at mRightSize
     * px, over a tinted background drawable, turned mRotation degrees clockwise. These defaults
     * hold when the layout sets no size.
     */
    private int mLeftSize = 24;
    private int mRightSize = 50;
    private int bactype=R.drawable.b1,color = Color.RED;
    private float mRotation = 350f;//顺时针旋转角度

    private String mRightString,mLeftString;


    public int getColor() {
        return color;
    }

    /**
     * Stores the colour first, then reapplies the current background so the tint and the text
     * colour both pick it up.
     */
    public void setColor(int color) {
        this.color = color;
        setBactype(bactype);
    }

    public int getBactype() {
        return bactype;
    }

    /**
     * SRC_ATOP paints the colour only where the drawable is already opaque, so the drawable keeps
     * its shape and alpha.
     */
    public void setBactype(int bactype) {
        this.bactype = bactype;

        Resources res = getResources();//得到资源
        Drawable drawable = res.getDrawable(bactype);
        //保证drawable是可以操作的一个新Drawable。
        drawable.mutate();

        //设置颜色
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        invalidate();
        setBackground(drawable);
        setTextColor(color);
        reDraw();
    }

    public AlternativeSeal(Context context) {
        super(context);
    }

    public AlternativeSeal(Context context, AttributeSet attrs) {
        super(context, attrs);

        //取出自己定义的属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.sealstyle);

        // Colour and background are applied before the attributes are read, so they use the field
        // defaults; the strings and sizes read below take effect only through the reDraw at the
        // end.
        setGravity(Gravity.CENTER);
        setTextColor(color);


        Resources res = getResources();//得到资源
        Drawable drawable = res.getDrawable(bactype);
        //保证drawable是可以操作的一个新Drawable。
        drawable.mutate();

        //设置颜色
        drawable.setColorFilter(new PorterDuffColorFilter(color,PorterDuff.Mode.SRC_ATOP));
        invalidate();
        setBackground(drawable);
        setRotationSeal(mRotation);// 设置旋转


        // Attributes that are not set keep the field defaults.
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int key = a.getIndex(i);
            switch (key) {
                case R.styleable.sealstyle_left_text:
                    mLeftString = a.getString(key);
                    break;
                case R.styleable.sealstyle_left_text_size:
                    mLeftSize = a.getDimensionPixelSize(key, 12);
                    break;
                case R.styleable.sealstyle_right_text:
                    mRightString = a.getString(key);
                    break;
                case R.styleable.sealstyle_right_text_size:
                    mRightSize = a.getDimensionPixelSize(key, 15);
                    break;

            }
        }
        a.recycle();


        reDraw();
    }
    /**
     * The view must be laid out first, since createBitmap rejects a zero width or height; areas
     * the view does not paint stay transparent.
     */
    public Bitmap getImage(){
        Bitmap bitmap = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }
    //设置旋转角度
    private void setRotationSeal(float mRotation) {
        // A zero duration makes the animator jump straight to the end value, so 350 leaves the
        // view turned 10 degrees anticlockwise.
        ObjectAnimator rotator = ObjectAnimator.ofFloat(this, "rotation", 0f, mRotation);//动画   ，有多种，是x轴还是y轴
        rotator.setDuration(0);//时长 ，时间的参数为0，字一次性转到目的角度
        rotator.start();//开始动画
    }

    /**
     * Sets the joined plain text first so getText() has its final length, then adds one size span
     * per part. For example, left "AB" and right "CDE" give "ABCDE" with center 2, so characters
     * 0–2 use mLeftSize and 2–5 use mRightSize. With no left string, center stays 0 and the left
     * span covers nothing.
     */
    private void reDraw(){
        int start = 0;
        int center = 0;
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(mLeftString)) {
            center = mLeftString.length();
            builder.append(mLeftString);
        }

        if (!TextUtils.isEmpty(mRightString)) {
            builder.append(mRightString);
        }

        setText(builder);//设置文字


        Spannable spannable = new SpannableString(getText());//处理文字部分带部分样式

        spannable.setSpan(new AbsoluteSizeSpan(mRightSize), center, getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 调节后面的字的大小
        spannable.setSpan(new AbsoluteSizeSpan(mLeftSize), start, center, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 调节前面字的大小

        setText(spannable);

    }

    /**
     * Each of the four setters stores its value and rebuilds the whole text at once.
     */
    public void setRightString(String mRightString) {
        this.mRightString = mRightString;
        reDraw();
    }

    public void setLeftString(String mLeftString) {
        this.mLeftString = mLeftString;
        reDraw();
    }

    public void setRightSize(int mRightSize) {
        this.mRightSize = mRightSize;
        reDraw();
    }

    public void setLeftSize(int mLeftSize) {
        this.mLeftSize = mLeftSize;
        reDraw();
    }

}
