/*
 * Draws a stamp-like square: a bitmap sized to the view's shorter side is filled with a background
 * color, framed, lettered, and then centered in the view. Styling comes once from the Square
 * attributes. type 1 picks a square frame with text in two rows of up to two characters; any other
 * value picks a triangle with one centered line. The frame methods store centre and radius in
 * fields, and the arc text method reads radius, so a frame has to be drawn before it.
 */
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
import android.util.AttributeSet;
import android.view.View;

import com.selvobex.sealspeed.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * 画正方形按边
 */
public class SquareCanvas extends View {
    private String text;
    private float text_size;
    private int bac_color;
    private int text_color;
    /**
     * Background fill for the whole bitmap, transparent by default.
     */
    private int bac;
    private int text_font;
    private int type;
    /**
     * Frame stroke width in pixels; it also pushes the text rows down by the same amount.
     */
    private float bac_width;
    /**
     * Read with getDimension, so it arrives in pixels and is divided by 100 for letter spacing (20
     * becomes 0.2 em). The arc text method also uses it as an angle in degrees.
     */
    private float text_padding; //每个字间距

    public SquareCanvas(Context context) {
        // A view built in code passes null attrs, so every attribute takes its default.
        this(context, null);
    }

    public SquareCanvas(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareCanvas(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }



    private void initViews(AttributeSet attrs) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.Square);
        // Stays null when the attribute is absent. Drawing calls text.length(), so the layout
        // needs sq_text.
        text = arr.getString(R.styleable.Square_sq_text);
        text_size = arr.getDimension(R.styleable.Square_sq_text_size, 10);
        bac_color = arr.getColor(R.styleable.Square_sq_bac_color, Color.RED);
        text_color = arr.getColor(R.styleable.Square_sq_text_color, Color.RED);
        bac = arr.getColor(R.styleable.Square_sq_bac, Color.TRANSPARENT);
        text_font = arr.getInt(R.styleable.Square_sq_text_font, 0);
        // Defaults to 1, the square frame with two-row text.
        type = arr.getInt(R.styleable.Square_sq_type, 1);
        bac_width = arr.getDimension(R.styleable.Square_sq_bac_width, 5);
        text_padding = arr.getDimension(R.styleable.Square_sq_text_padding, 20);
        arr.recycle();
    }

    //动态获取布局尺寸
    private int centre;
    private int radius;

    /**
     * getShortSide returns the shorter side and getLongSide the longer one.
     */
    private int getShortSide() {
        // When the sides are equal this returns the height, which is the same value.
        if (getHeight() > getWidth()) {
            return getWidth();
        } else {
            return getHeight();
        }
    }

    private int getLongSide() {
        if (getHeight() > getWidth()) {
            return getHeight();
        } else {
            return getWidth();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //避免onDraw方法多次重复调用，在内存中建立bitmap对象绘制，最后绘制到画板上面
        final Bitmap bitmap = Bitmap.createBitmap(getShortSide(), getShortSide(), Bitmap.Config.ARGB_8888);
        final Canvas canvas1 = new Canvas(bitmap);//方形
        // The background is filled first so the frame and text are drawn over it.
        canvas1.drawColor(bac);
        final Paint paint = new Paint();
        // 1 selects the square frame; any other value selects the triangle.
        if (type == 1) {
            drawRectanRing(canvas1, paint);//采用看不见的笔进行绘制
        } else {
            drawtriangleRing(canvas1, paint);
        }
        drawText_down(canvas1);//绘制文字
        canvas.drawBitmap(bitmap, (getWidth() - getShortSide()) / 2, (getHeight() - getShortSide()) / 2, null);//将bitmap对象绘制到画板上面
    }

    /**
     * 画方框
     */
    private void drawRectanRing(final Canvas canvas1, final Paint paint) {
        final int width = getShortSide();
        final int height = getShortSide();
        //获取View的中心点坐标
        centre = getShortSide() / 2;
        //设置圆环半径 centre - circleStrokeWidth / 2
        radius = (int) (centre - bac_width / 2);
        // 设置圆环颜色
        paint.setColor(bac_color);
        // 设置空心
        paint.setStyle(Paint.Style.STROKE);
        // 设置圆环宽度
        paint.setStrokeWidth(bac_width);
        // 消除锯齿
        paint.setAntiAlias(true);
        Path path = new Path();
        path.reset();
        // With radius 97 the square runs from 3 to 197. Its 5 px stroke covers about 0.5 to 5.5 px
        // from each edge, so it stays inside the bitmap.
        path.addRect(width / 2 - radius, height / 2 - radius, width / 2 + radius, height / 2 + radius, Path.Direction.CW);
        // 绘制圆环
        canvas1.drawPath(path, paint);
    }

    /**
     * 三角形 按照顺时针来构建一个圆环
     */
    private void drawtriangleRing(final Canvas canvas1, final Paint paint) {
        final int width = getShortSide();
        final int height = getShortSide();
        //获取View的中心点坐标
        centre = getShortSide() / 2;
        //设置圆环半径
        //如果不在像素吧不进行减法操作那么就会出现不圆的情况
        radius = (int) (centre - bac_width / 2);
        // 设置圆环颜色
        paint.setColor(bac_color);
        // 设置空心
        paint.setStyle(Paint.Style.STROKE);
        // 设置圆环宽度
        paint.setStrokeWidth(bac_width);
        // 消除锯齿
        paint.setAntiAlias(true);
        Path path = new Path();
        path.reset();
        // The apex is at top center and the base lies along y = centre + radius, so the triangle
        // is 2 × radius wide and tall.
        path.moveTo(width / 2, height / 2 - radius);
        path.lineTo(width / 2 + radius * 1.0f, height / 2 + radius);
        path.lineTo(width / 2 - radius * 1.0f, height / 2 + radius);
        path.close();// 闭合
        canvas1.drawPath(path, paint);
    }

    /**
     * 同心圆环形
     *
     * @param canvas1
     * @param paint
     */
    private void drawconcentricRing(Canvas canvas1, Paint paint) {
        //获取View的中心点坐标
        centre = getShortSide() / 2;
        //设置圆环半径
        //如果不在像素吧不进行减法操作那么就会出现不圆的情况
        radius = (int) (centre - bac_width / 2);
        // 设置圆环颜色
        paint.setColor(bac_color);
        // 设置空心
        paint.setStyle(Paint.Style.STROKE);
        // 设置圆环宽度
        paint.setStrokeWidth(bac_width);
        // 消除锯齿
        paint.setAntiAlias(true);
        // 绘制圆环  centre - circleStrokeWidth
        canvas1.drawCircle(centre, centre, radius, paint);
        // A second ring 8 px inside the first, with the same stroke.
        canvas1.drawCircle(centre, centre, radius - 8, paint);
    }

    /**
     * 同心方块
     *
     * @param canvas
     * @param paint
     */
    private void drawCRectanRing(final Canvas canvas, final Paint paint) {
        final int width = getShortSide();
        final int height = getShortSide();
        //获取View的中心点坐标
        centre = getShortSide() / 2;
        //设置圆环半径
        //如果不在像素吧不进行减法操作那么就会出现不圆的情况
        radius = (int) (centre - bac_width / 2);
        // 设置圆环颜色
        paint.setColor(bac_color);
        // 设置空心
        paint.setStyle(Paint.Style.STROKE);
        // 设置圆环宽度
        paint.setStrokeWidth(bac_width);
        // 消除锯齿
        paint.setAntiAlias(true);
        Path path = new Path();
        path.reset();
        path.addRect(width / 2 - radius, height / 2 - radius, width / 2 + radius, height / 2 + radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
        path.reset();
        // An inner square inset by 10 px on every side.
        path.addRect(width / 2 - radius + 10, height / 2 - radius + 10, width / 2 + radius - 10, height / 2 + radius - 10, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * 正方形上写字
     */
    private void drawText(Canvas canvas) {
        final Paint scalePaint = new Paint();
        scalePaint.setColor(text_color);
        scalePaint.setTypeface(Typeface.DEFAULT_BOLD);
        scalePaint.setTextAlign(Paint.Align.CENTER);
        scalePaint.setTextSize(text_size);
        RectF rectF = new RectF(0, radius / 2, radius * 2, radius * 2);

        // Example: four characters with text_padding 20 give 90 + 20 - 2.5 = 107.5. Each following
        // character steps back by text_padding / 2 degrees, so the start angles are 107.5, 97.5,
        // 87.5 and 77.5.
        final float jiaodu = (90 + text_padding * text.length() / 4.f - text_padding / 8);

        for (int i = 0; i < text.length(); i++) {
            Path path1 = new Path();
            float to_jiao = jiaodu - text_padding * i / 2;
            // Each character gets its own arc sweeping text_padding degrees. The start angle is
            // negated because Android measures arc angles clockwise from three o'clock, which puts
            // these arcs in the upper half.
            path1.addArc(rectF, -to_jiao, text_padding);
            // Both offsets use integer division of radius by 3.
            canvas.drawTextOnPath(String.valueOf(text.charAt(i)), path1, -radius / 3, radius / 3, scalePaint);
        }

    }

    /**
     * 正方形上写字   按行依次排列
     */
    private void drawText_down(Canvas canvas) {
        final Paint scalePaint = new Paint();
        scalePaint.setColor(text_color);
        scalePaint.setTypeface(Typeface.SANS_SERIF);//设置无衬印
        scalePaint.setTextAlign(Paint.Align.CENTER);
        scalePaint.setTextSize(text_size);//设置大小
        scalePaint.setLetterSpacing(text_padding / 100);//每个字的间距
        scalePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));//设置 Typeface 参数 根据风格和样式来创建
        int length = text.length();
        // For type 1, the first two characters form the top row at bac_width + side/3. Characters
        // 3 and 4 form the second row at bac_width + 2·side/3. With a side of 200 and a width of
        // 5, the rows are at 71 and 138.
        if (type == 1) { //上下
            if (length > 2) {
                // The context range matches the run and isRtl is false, so each row is shaped left
                // to right. The y value is the baseline, not the top of the text.
                canvas.drawTextRun(text.substring(0, 2), 0, 2, 0, 2, getShortSide() / 2, bac_width + getShortSide() * 1 / 3, false, scalePaint);
                if (length >= 4) {
                    // Only characters 3 and 4 are drawn here; anything after the fourth is not
                    // shown.
                    canvas.drawTextRun(text.substring(2, 4), 0, 2, 0, 2, getShortSide() / 2, bac_width + getShortSide() * 2 / 3, false, scalePaint);
                    // This toast fires on every redraw while the text has more than four characters.
                    if (length > 4) {
                        ToastUtil.warning("字数不能大于4个");
                    }
                } else if (length == 3) {//扩充第二边
                    // With exactly three characters, the third sits alone on the second row.
                    canvas.drawTextRun(text.substring(2, 3), 0, 1, 0, 1, getShortSide() / 2, bac_width + getShortSide() * 2 / 3, false, scalePaint);
                }
            } else {//恰好为一个或者两个个情况
                // One or two characters go on a single row whose baseline is at bac_width +
                // side/2, which is 105 for a side of 200 and a width of 5.
                canvas.drawTextRun(text, 0, text.length(), 0, text.length(), getShortSide() / 2, bac_width + getShortSide() * 2 / 4, false, scalePaint);
            }
        } else {//默认中间居中
            // For the triangle, the whole text goes on one centered line with no character limit.
            canvas.drawTextRun(text, 0, text.length(), 0, text.length(), getShortSide() / 2, bac_width + getShortSide() * 2 / 4, false, scalePaint);
        }


    }

}
