package com.selvobex.sealspeed.Handle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.selvobex.sealspeed.R;

/**
 * 自由印章：圆环 + 沿上方圆弧排列的第一行文字 + 中间的五角星 + 下方横排的第二行文字，整体按旋转角度转动
 * Everything is drawn in the seal colour around the centre of the view. The radius from the
 * layout is kept when it fits, otherwise the ring fills the shorter side.
 */
public class SealView extends View {
    private int mColor;//印章颜色
    private float mRadius;//圆环半径(px)，0为自动
    private float mRotate;//顺时针旋转角度
    private String mTextFirst;//第一行文字(上方圆弧)
    private String mTextSecond;//第二行文字(中间下方)
    private float mTextSizeF;//第一行文字大小(px)
    private float mTextSizeS;//第二行文字大小(px)

    /**
     * Widest arc in degrees the first text may take; a longer text is drawn smaller to fit.
     */
    private static final float MAX_SWEEP = 260f;

    public SealView(Context context) {
        this(context, null);
    }

    public SealView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SealView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    /**
     * 属性获取
     * Sizes default to 17sp and 21sp, the sizes NewMake's first spinner entries stand for.
     */
    private void initViews(AttributeSet attrs) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.SealView);
        mColor = arr.getColor(R.styleable.SealView_seal_color, Color.RED);
        mRadius = arr.getDimension(R.styleable.SealView_seal_radius, 0);
        mRotate = arr.getFloat(R.styleable.SealView_seal_rotate, 0);
        mTextFirst = arr.getString(R.styleable.SealView_seal_textFirst);
        mTextSecond = arr.getString(R.styleable.SealView_seal_textSecond);
        mTextSizeF = arr.getDimension(R.styleable.SealView_seal_textSizeF, HandleData.convertToSp(getContext(), 17));
        mTextSizeS = arr.getDimension(R.styleable.SealView_seal_textSizeS, HandleData.convertToSp(getContext(), 21));
        arr.recycle();
    }

    public void setTextFirst(String textFirst) {
        this.mTextFirst = textFirst;
        invalidate();
    }

    public void setTextSecond(String textSecond) {
        this.mTextSecond = textSecond;
        invalidate();
    }

    /**
     * @param size 文字大小(sp)，与布局里的 seal_textSizeF 同一单位
     */
    public void setFirstTextSize(int size) {
        this.mTextSizeF = HandleData.convertToSp(getContext(), size);
        invalidate();
    }

    /**
     * @param size 文字大小(sp)，与布局里的 seal_textSizeS 同一单位
     */
    public void setSecondTextSize(int size) {
        this.mTextSizeS = HandleData.convertToSp(getContext(), size);
        invalidate();
    }

    public void setColor(int color) {
        this.mColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSeal(canvas, getWidth(), getHeight());
    }

    /**
     * 得到印章图片
     * The bitmap has the view's size. A view that has not been laid out yet is drawn into a
     * square just big enough for its radius (or 200 px when it has none).
     */
    public Bitmap getImage() {
        int width = getWidth();
        int height = getHeight();
        boolean laidOut = width > 0 && height > 0;
        if (!laidOut) {
            width = height = mRadius > 0 ? (int) Math.ceil(mRadius * 2) + 2 : 200;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        if (laidOut) {
            draw(canvas);
        } else {
            drawSeal(canvas, width, height);
        }
        return bitmap;
    }

    /**
     * 绘制整个印章
     * The ring sets the radius the text and the star are placed from, so it comes first.
     */
    private void drawSeal(Canvas canvas, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = width / 2f;
        float cy = height / 2f;
        float maxRadius = Math.min(width, height) / 2f;
        // 圆环宽度随半径变化
        float strokeWidth = Math.max(2f, Math.min(mRadius > 0 ? mRadius : maxRadius, maxRadius) / 18f);
        // 布局给的半径放不下时，占满较短的一边
        float radius = mRadius > 0 ? Math.min(mRadius, maxRadius - strokeWidth / 2f) : maxRadius - strokeWidth / 2f;
        if (radius <= strokeWidth) {
            return;
        }

        canvas.save();
        canvas.rotate(mRotate, cx, cy);//整体旋转
        drawRing(canvas, cx, cy, radius, strokeWidth);
        drawStar(canvas, cx, cy, radius);
        if (!TextUtils.isEmpty(mTextFirst)) {
            drawTextFirst(canvas, cx, cy, radius, strokeWidth);
        }
        if (!TextUtils.isEmpty(mTextSecond)) {
            drawTextSecond(canvas, cx, cy, radius);
        }
        canvas.restore();
    }

    /**
     * 画圆环
     */
    private void drawRing(Canvas canvas, float cx, float cy, float radius, float strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(mColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(strokeWidth); //设置圆环的宽度
        paint.setAntiAlias(true); //消除锯齿
        canvas.drawCircle(cx, cy, radius, paint); //画出圆环
    }

    /**
     * 画中间的五角星
     * Same vertex order as the other seal views (top, lower right, upper left, upper right, lower
     * left), but filled in the seal colour so a colour change recolours the whole seal.
     */
    private void drawStar(Canvas canvas, float cx, float cy, float radius) {
        float r = radius * 0.3f;
        float angle72 = (float) Math.toRadians(72);
        float angle36 = (float) Math.toRadians(36);
        // 星星稍微往上放，给第二行文字留位置
        float y = cy - radius * 0.08f;

        float x1 = cx;
        float y1 = y - r;
        float x2 = (float) (cx - r * Math.sin(angle72));
        float y2 = (float) (y - r * Math.cos(angle72));
        float x3 = (float) (cx + r * Math.sin(angle72));
        float y3 = y2;
        float x4 = (float) (cx - r * Math.sin(angle36));
        float y4 = (float) (y + r * Math.cos(angle36));
        float x5 = (float) (cx + r * Math.sin(angle36));
        float y5 = y4;

        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x5, y5);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.lineTo(x4, y4);
        path.close();
        Paint paint = new Paint();
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawPath(path, paint);
    }

    /**
     * 第一行文字沿上方圆弧排列
     * Each character gets its own arc of the same sweep, centred on the top (270 degrees), and is
     * drawn centred on it with drawTextOnPath, so the letters stand upright along the ring. The
     * baseline circle sits one text size inside the ring, which keeps the glyphs off the ring.
     * Characters are spread 1.25 times wider than their natural width, up to MAX_SWEEP degrees;
     * a text too long for that is drawn smaller.
     */
    private void drawTextFirst(Canvas canvas, float cx, float cy, float radius, float strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(mColor);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);

        float textSize = mTextSizeF;
        float textRadius = radius - strokeWidth - textSize;
        int count = mTextFirst.length();
        float natural = 0;//文字本来占的角度
        if (textRadius > 0) {
            paint.setTextSize(textSize);
            natural = (float) Math.toDegrees(paint.measureText(mTextFirst) / textRadius);
        }
        // 太长放不下时缩小文字
        if (textRadius <= 0 || natural > MAX_SWEEP) {
            float scale = textRadius <= 0 ? 0.5f : MAX_SWEEP / natural;
            textSize = textSize * scale;
            textRadius = radius - strokeWidth - textSize;
            if (textRadius <= 0) {
                return;
            }
            paint.setTextSize(textSize);
            natural = (float) Math.toDegrees(paint.measureText(mTextFirst) / textRadius);
        }
        paint.setTextSize(textSize);
        float sweep = Math.min(natural * 1.25f, MAX_SWEEP);
        float step = sweep / count;//每个字占的角度
        float start = 270 - sweep / 2;//从左上方开始，顺时针

        RectF oval = new RectF(cx - textRadius, cy - textRadius, cx + textRadius, cy + textRadius);
        for (int i = 0; i < count; i++) {
            Path path = new Path();
            path.addArc(oval, start + i * step, step);
            String tempString = String.valueOf(mTextFirst.charAt(i));
            canvas.drawTextOnPath(tempString, path, 0, 0, paint);
        }
    }

    /**
     * 第二行文字横排在星星下方
     * The text is made smaller when it is wider than 1.4 radius, so it stays inside the ring.
     */
    private void drawTextSecond(Canvas canvas, float cx, float cy, float radius) {
        Paint paint = new Paint();
        paint.setColor(mColor);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setTextSize(mTextSizeS);
        float maxWidth = radius * 1.4f;
        float width = paint.measureText(mTextSecond);
        if (width > maxWidth) {
            paint.setTextSize(mTextSizeS * maxWidth / width);
        }
        canvas.drawText(mTextSecond, cx, cy + radius * 0.6f, paint);
    }
}
