/*
 * Draws a stroked circle and a line of text laid along an oval into a square offscreen bitmap
 * whose side is the view height, then copies that bitmap to the view's top-left corner. Styling is
 * read once from the Seal02 attributes into fields when the view is built. onDraw calls drawRing
 * and then drawText. The order matters because drawRing stores the shared centre and radius
 * fields, and drawText reads radius to size its oval. The other shape helpers, such as the star,
 * also set or read these two fields, so the star needs a ring method to have run first.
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
import android.util.Log;
import android.view.View;

import com.selvobex.sealspeed.R;

/**
 * 绘制同心椭圆
 */
public class CircleCanvas02 extends View {
    private String circleText;//文字
    private float textSize;
    /**
     * Read as a plain float with a default of 50, then divided by 100 to give letter spacing in
     * ems, so 50 becomes 0.5 em.
     */
    private float textPadding; //每个字间距
    private int scaleTextColor;
    /**
     * Pixel offset used twice: as the top edge of the text oval and, halved and negated, as the
     * text's offset from that oval.
     */
    private int text_top; //文字顶部距离
    private int circleStrokeWidth;//圆环宽度
    private int circleColor;//圆环颜色
    /**
     * Scales the star radius, which starts at half the ring radius.
     */
    private float start_radius_fold; //偏移倍数
    /**
     * Rewritten by each ring-drawing method on every draw and read afterwards by drawText and
     * drawStar.
     */
    private int centre;
    private int radius;

    /**
     * The attrs give the View its standard attributes and the Seal02 values below.
     */
    public CircleCanvas02(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    /**
     * 属性获取
     */
    private void initViews(AttributeSet attrs) {
        // Attributes the layout leaves out fall back to the defaults given in each getter call
        // below.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.Seal02);
        circleText = arr.getString(R.styleable.Seal02_scale_text_);
        textSize = arr.getDimension(R.styleable.Seal02_scale_text_size_, 3f);
        scaleTextColor = arr.getColor(R.styleable.Seal02_scale_text_color_, getResources().getColor(R.color.colorAccent));
        textPadding = arr.getFloat(R.styleable.Seal02_scale_text_padding_, 50);
        // Rounded to whole pixels; the default of 3 is already in pixels.
        circleStrokeWidth = arr.getDimensionPixelSize(R.styleable.Seal02_circle_stroke_width_, 3);
        circleColor = arr.getColor(R.styleable.Seal02_circle_color_, getResources().getColor(R.color.colorAccent));
        text_top = arr.getDimensionPixelSize(R.styleable.Seal02_text_top_, 5);
        start_radius_fold = arr.getFloat(R.styleable.Seal02_start_radius_, 1);
        // The TypedArray goes back to the shared pool here, so it must not be read after this
        // line.
        arr.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //避免onDraw方法多次重复调用，在内存中建立bitmap对象绘制，最后绘制到画板上面
        final Bitmap bitmap = Bitmap.createBitmap(getHeight(), getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas1 = new Canvas(bitmap);
        final Paint paint = new Paint();
        // This must run before drawText because it sets radius, which drawText uses.
        drawRing(canvas1, paint);//采用看不见的笔进行绘制
        drawText(canvas1);//绘制文字
        // Drawn at the origin with no Paint, so the bitmap's pixels are copied as they are.
        canvas.drawBitmap(bitmap, 0, 0, null);//将bitmap对象绘制到画板上面
    }

    /**
     * 画圆环
     */
    private void drawRing(final Canvas canvas1, final Paint paint) {
        //获取View的中心点坐标
        centre = canvas1.getHeight() / 2;
        //设置圆环半径
        //如果不在像素吧不进行减法操作那么就会出现不圆的情况
        radius = centre - circleStrokeWidth / 2;
        // 设置圆环颜色
        paint.setColor(circleColor);
        // 设置空心
        paint.setStyle(Paint.Style.STROKE);
        // 设置圆环宽度
        paint.setStrokeWidth(circleStrokeWidth);
        // 消除锯齿
        paint.setAntiAlias(true);
        // 绘制圆环
        canvas1.drawCircle(centre, centre, radius, paint);
    }

    /**
     * 绘制不规则圆环
     *
     * @param canvas1
     * @param paint
     */
    private void drawWavyRing(final Canvas canvas1, final Paint paint) {
        // Both values come from the height because the bitmap is square.
        final int width = canvas1.getHeight();
        final int height = canvas1.getHeight();
        //获取View的中心点坐标
        centre = canvas1.getHeight() / 2;
        //设置圆环半径
        //如果不在像素吧不进行减法操作那么就会出现不圆的情况
        radius = centre - circleStrokeWidth / 2;
        // 设置圆环颜色
        paint.setColor(circleColor);
        // 设置空心
        paint.setStyle(Paint.Style.STROKE);
        // 设置圆环宽度
        paint.setStrokeWidth(circleStrokeWidth);
        // 消除锯齿
        paint.setAntiAlias(true);
        // The path holds a plain circle and then the wavy outline added by the loop below, so both
        // are stroked together.
        Path path = new Path();
        path.addCircle(width / 2, height / 2, radius, Path.Direction.CW);
        for (int i = 0; i <= 360; i++) {//0-360循环描点
            float radian = i * (float) (Math.PI / 180);
            // A ripple with 50 cycles per turn is added to the circle: 5 px in x and 2 px in y,
            // with a phase of 7 rad. At i = 0, x is about centre + radius + 3.3 and y is about
            // centre + 1.3. Because i runs through 360, the last point repeats the first.
            float x = (float) (width / 2 + radius * Math.cos(radian) + 5f * Math.sin(radian * 50 + 7f));//在360圆的基础上增加文本x坐标变化值
            float y = (float) (height / 2 + radius * Math.sin(radian) + 2.0f * Math.sin(radian * 50 + 7f));
            path.lineTo(x, y);
        }
        path.close();
        // 绘制圆环
        canvas1.drawPath(path, paint);
    }

    /**
     * 绘制方形圆环
     *
     * @param canvas
     */
    private void drawRectanRing(final Canvas canvas, final Paint paint) {
        //布局高度和宽度
        final int width = canvas.getHeight();
        // The square's side is 2 × radius, so the outer edge of its stroke meets the bitmap edges
        // the same way the ring's does.
        final int height = canvas.getHeight();
        //获取View的中心点坐标
        centre = canvas.getHeight() / 2;
        //设置圆环半径
        //如果不在像素吧不进行减法操作那么就会出现不圆的情况
        radius = centre - circleStrokeWidth / 2;
        // 设置圆环颜色
        paint.setColor(circleColor);
        // 设置空心
        paint.setStyle(Paint.Style.STROKE);
        // 设置圆环宽度
        paint.setStrokeWidth(circleStrokeWidth);
        // 消除锯齿
        paint.setAntiAlias(true);
        Path path = new Path();
        path.reset();
        path.addRect(width / 2 - radius, height / 2 - radius, width / 2 + radius, height / 2 + radius, Path.Direction.CW);
        // 绘制圆环
        canvas.drawPath(path, paint);
    }

    private void drawStar(Canvas canvas) {
        // radius / 2 uses integer division before the scaling. For example, a radius of 97 with a
        // fold of 1 gives 48.
        float starRadius = (radius / 2) * start_radius_fold;
        //正五边形的角
        float angle72 = (float) Math.toRadians(72);
        float angle36 = (float) Math.toRadians(36);
        //顶点 右 左 右上左下顺序画，再连接一下即可成五角星
        float x = centre;
        // Vertices lie on a circle of starRadius, 72° apart, measured from straight up. The lower
        // pair sits at 144°, which is why they use sin 36 and cos 36 with the sign flipped.
        float y = centre - starRadius;//最上面
        float x1 = (float) (centre - starRadius * Math.sin(angle72));//左上
        float y1 = (float) (centre - starRadius * Math.cos(angle72));
        float x2 = (float) (centre + starRadius * Math.sin(angle72));//右上
        float y2 = (float) (centre - starRadius * Math.cos(angle72));
        float x3 = (float) (centre + starRadius * Math.sin(angle36));//右下
        float y3 = (float) (centre + starRadius * Math.cos(angle36));
        float x4 = (float) (centre - starRadius * Math.sin(angle36));//左下
        float y4 = (float) (centre + starRadius * Math.cos(angle36));
        Path path = new Path();
        // Visiting top, lower-right, upper-left, upper-right, lower-left skips every other vertex,
        // and that produces the five-pointed outline.
        path.moveTo(x, y);//first
        path.lineTo(x3, y3);
        path.lineTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x4, y4);
        path.close();//自动回到了顶部
        // A new Paint uses fill style with no anti-aliasing, so the star is filled solid red.
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawPath(path, paint);
    }

    /**
     * 绘制文字
     */
    private void drawText(Canvas canvas) {
        final Paint scalePaint = new Paint();
        scalePaint.setColor(scaleTextColor);
        scalePaint.setTypeface(Typeface.DEFAULT_BOLD);
        scalePaint.setTextAlign(Paint.Align.CENTER);
        scalePaint.setTextSize(textSize);
        scalePaint.setAntiAlias(true);
        scalePaint.setLetterSpacing(textPadding / 100);//每个字的间距

        final Path path = new Path();
        // With a height of 200, a stroke of 6 and text_top of 5, radius is 97 and the oval spans x
        // 0..194 and y 5..194.
        RectF rectF = new RectF(0, text_top, radius * 2, radius * 2);
        path.addOval(rectF, Path.Direction.CCW);
        //绘制按着path走向的文字
        canvas.drawTextOnPath(circleText, path, (float) (radius * 1.5), -text_top / 2, scalePaint);
        // Logs the computed letter spacing on every redraw.
        Log.d("测试", "1测试在此" + textPadding / 100);

    }

}
