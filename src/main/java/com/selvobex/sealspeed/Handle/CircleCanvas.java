/*
 * Draws a seal as a custom view, with an outline chosen by type and a filled red five-pointed star
 * in the middle. It also draws optional text along an arc at the top and optional lower text,
 * either on a straight line or along an arc. Each onDraw paints into a fresh bitmap the size of
 * the view and then copies that bitmap onto the real canvas. The outline drawer runs first because
 * it sets centre and radius from the height, and the star and text placement read those two fields
 * afterwards. The constructor fills the fields from attributes, and the setters only store values,
 * which are used on the next onDraw.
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

import androidx.annotation.Nullable;

import com.selvobex.sealspeed.R;

public class CircleCanvas extends View {
    private int circleStrokeWidth;
    private int circleColor;
    private String circleText,d_circleText;
    private int d_scaleTextColor;
    private float d_textSize;
    private boolean isdowncircle;
    /**
     * Used two ways: drawText_down adds it to 125 to get a percentage of radius for the baseline,
     * and drawText_downcircle halves it to get a pixel offset.
     */
    private float down_scale_text_padding;
    private int scaleTextColor;
    private float textSize;
    private float textPadding;
    /**
     * centre is both the x and the y of the middle, since every outline is sized from the height
     * alone; text_top is the top edge of the oval that carries the top text.
     */
    private int centre,text_top;
    /**
     * Overwritten by whichever outline drawer runs in onDraw, so a value passed to setRadius or
     * setCentre lasts only until the next draw.
     */
    private int radius;
    /**
     * Type 2 is a square, 3 a triangle, 4 a rounded rectangle and 5 two circles; 6 to 9 are
     * doubled forms of 2, 1, 3 and 4; any other value gives a plain circle.
     */
    private int type; // 1为圆形花边，
    /**
     * Multiplies the star radius; 1.0 gives a star whose outer points reach half the ring radius.
     */
    private float start_radius_fold; // 串底的比例


    public String getCircleText() {
        return circleText;
    }

    public void setCircleText(String circleText) {
        this.circleText = circleText;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getScaleTextColor() {
        return scaleTextColor;
    }

    public void setScaleTextColor(int scaleTextColor) {
        this.scaleTextColor = scaleTextColor;
    }

    public float getTextPadding() {
        return textPadding;
    }

    public void setTextPadding(float textPadding) {
        this.textPadding = textPadding;
    }

    public String getD_circleText() {
        return d_circleText;
    }

    public void setD_circleText(String d_circleText) {
        this.d_circleText = d_circleText;
    }

    public float getD_textSize() {
        return d_textSize;
    }

    public void setD_textSize(float d_textSize) {
        this.d_textSize = d_textSize;
    }

    public int getD_scaleTextColor() {
        return d_scaleTextColor;
    }

    public void setD_scaleTextColor(int d_scaleTextColor) {
        this.d_scaleTextColor = d_scaleTextColor;
    }

    public int getCircleStrokeWidth() {
        return circleStrokeWidth;
    }

    public void setCircleStrokeWidth(int circleStrokeWidth) {
        this.circleStrokeWidth = circleStrokeWidth;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getCentre() {
        return centre;
    }

    public void setCentre(int centre) {
        this.centre = centre;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getText_top() {
        return text_top;
    }

    public void setText_top(int text_top) {
        this.text_top = text_top;
    }

    public float getStart_radius_fold() {
        return start_radius_fold;
    }

    public void setStart_radius_fold(float start_radius_fold) {
        this.start_radius_fold = start_radius_fold;
    }

    public float getDown_scale_text_padding() {
        return down_scale_text_padding;
    }

    public void setDown_scale_text_padding(float down_scale_text_padding) {
        this.down_scale_text_padding = down_scale_text_padding;
    }

    public boolean isIsdowncircle() {
        return isdowncircle;
    }

    public void setIsdowncircle(boolean isdowncircle) {
        this.isdowncircle = isdowncircle;
    }

    public CircleCanvas(Context context) {
        this(context,null);
    }

    public CircleCanvas(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleCanvas(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs );
    }

    private void initViews(AttributeSet attrs) {
        // Dimension defaults are pixels, and textPadding is the arc sweep in degrees given to each
        // top character.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs , R.styleable.Seal);
        // getString returns null for an absent attribute, and a null string turns the matching
        // text off in onDraw.
        circleText=typedArray.getString(R.styleable.Seal_scale_text);
        textSize=typedArray.getDimension(R.styleable.Seal_scale_text_size,3);
        scaleTextColor=typedArray.getColor(R.styleable.Seal_scale_text_color, getResources().getColor(R.color.colorAccent));
        textPadding=typedArray.getFloat(R.styleable.Seal_scale_text_padding,50);
        //圆环的宽度
        circleStrokeWidth=typedArray.getDimensionPixelSize(R.styleable.Seal_circle_stroke_width,3);
        circleColor=typedArray.getColor(R.styleable.Seal_circle_color, getResources().getColor(R.color.colorAccent));
        text_top=typedArray.getDimensionPixelSize(R.styleable.Seal_text_top, 5);
        start_radius_fold = typedArray.getFloat(R.styleable.Seal_start_radius,1.0f);
        type=typedArray.getInt(R.styleable.Seal_shapetype,0);

        d_circleText=typedArray.getString(R.styleable.Seal_down_scale_text);
        d_textSize=typedArray.getDimension(R.styleable.Seal_down_scale_text_size,3);
        d_scaleTextColor=typedArray.getColor(R.styleable.Seal_down_scale_text_color, getResources().getColor(R.color.colorAccent));
        down_scale_text_padding = typedArray.getFloat(R.styleable.Seal_down_scale_text_padding,1.8f);
        isdowncircle = typedArray.getBoolean(R.styleable.Seal_isdowncircle,false);

        if (d_circleText == null){
            Log.d("测试","测1试在此"+d_circleText);
        }

        typedArray.recycle();

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap starts fully transparent; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas1 = new Canvas(bitmap);
        Paint paint=new Paint();
        // Only one outline is drawn, and each drawer also sets centre and radius before drawStar
        // and the text calls below use them.
        if (type == 1){
            drawWavyRing(canvas1,paint);
        }else  if (type == 2){
            drawRectanRing(canvas1,paint);
        }else if (type == 3){
            drawtriangleRing(canvas1,paint);
            // These writes stay in the fields, so the top text remains off and the star keeps 0.8
            // of its size on later draws, even after the type changes.
            circleText = null;
            start_radius_fold = 0.8f;
        }else if(type == 4){
            drawellipticalRing(canvas1,paint);
        }else  if (type == 5){
            drawconcentricRing(canvas1,paint);
        }else if(type==6){
            drawCRectanRing(canvas1,paint);
        }else if(type==7){
            drawCWavyRing(canvas1,paint);
        }else if(type==8){
            drawCtriangleRing(canvas1,paint);
        }else if(type==9){
            drawCellipticalRing(canvas1,paint);
        }else {
            drawRing(canvas1,paint);
        }
        drawStar(canvas1);
        if (circleText != null){
            drawText(canvas1);
        }
        if (d_circleText != null){
            if (!isdowncircle) {
                drawText_down(canvas1);
            }else{
                drawText_downcircle(canvas1);

            }
        }
        canvas.drawBitmap(bitmap,0,0,null);
    }
    /**
     * Captures the whole view, including the bitmap built in onDraw; it needs a non-zero size, as
     * onDraw does.
     */
    public Bitmap getImage(){
        Bitmap bitmap = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }
    float sin(int angle){
        return (float) Math.sin(angle*Math.PI/180);
    }
    /**
     * Insetting by half the stroke keeps the stroke inside the bitmap: for a height of 200 and a
     * stroke of 3, centre is 100 and radius 99 (3/2 is 1 in integer division).
     */
    private void drawRing(Canvas canvas,Paint paint) {

        centre = canvas.getHeight() / 2; //获取圆心的x坐标
        radius = centre - circleStrokeWidth / 2; //圆环的半径

        paint.setColor(circleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(circleStrokeWidth); //设置圆环的宽度
        paint.setAntiAlias(true); //消除锯齿
        //在画布上画圆
        canvas.drawCircle(centre, centre, radius, paint); //画出圆环
    }
    private void drawWavyRing(Canvas canvas,Paint paint) {
        int x =canvas.getHeight();
        int y=canvas.getHeight();
        centre = canvas.getHeight() / 2; //获取圆心的x坐标
        radius = centre - circleStrokeWidth / 2; //圆环的半径

        paint.setColor(circleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(circleStrokeWidth); //设置圆环的宽度
        paint.setAntiAlias(true); //消除锯齿

        Path path = new Path();
        float  curStartX =  x/2, curStartY = y/2;

        // A plain circle and a rippled trace around it are stroked together as one path.
        path.addCircle(curStartX, curStartY, radius, Path.Direction.CW);//第一个为圆的x轴坐标，第二个为y轴坐标，第三个半径，第四个是顺时针方向还是逆时针
        int i = 0 ;
        while ( i<= 360) {
            // The loop makes 361 points, one per degree, each on the circle plus a ripple.
            // Multiplying the angle by 50 gives 50 ripples per turn, 5 px across and 2 px up and
            // down, and the +7 shifts their phase in radians.
            float x1 = (float) (curStartX + radius * Math.cos(i * Math.PI/180) + 5*Math.sin(i * Math.PI/180*50+7));
            float y1 = (float)(curStartY + radius * Math.sin(i*Math.PI/180)+2*Math.sin(i*Math.PI/180*50+7));
            path.lineTo(x1, y1);
            i = i + 1;
        }

        path.close();
        canvas.drawPath(path, paint);//最后，把这个圆添加到画布Canvas上。
    }

    /**
     * x and y both come from the height, so the square is centred at (height/2, height/2) with
     * side 2*radius whatever the width.
     */
    private void drawRectanRing(Canvas canvas, Paint paint){
        int x =canvas.getHeight();
        int y=canvas.getHeight();
        centre = canvas.getHeight() / 2; //获取圆心的x坐标
        radius = centre - circleStrokeWidth / 2; //圆环的半径

        paint.setColor(circleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(circleStrokeWidth); //设置圆环的宽度
        paint.setAntiAlias(true); //消除锯齿


        Path path=new Path();
        path.reset();
        path.addRect(x/2-radius,y/2-radius,x/2+radius,y/2+radius, Path.Direction.CW);
        canvas.drawPath(path,paint);

    }

    private void drawtriangleRing(Canvas canvas, Paint paint){
        int x =canvas.getHeight();
        int y=canvas.getHeight();
        centre = canvas.getHeight() / 2; //获取圆心的x坐标
        radius = centre - circleStrokeWidth / 2; //圆环的半径

        paint.setColor(circleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(circleStrokeWidth); //设置圆环的宽度
        paint.setAntiAlias(true); //消除锯齿


        Path path=new Path();
        path.reset();
        // Apex at top middle, base along y = centre + radius from centre - radius to centre +
        // radius, so the triangle is as wide and tall as the ring's diameter.
        path.moveTo(x/2,y/2-radius);
        path.lineTo(x/2+radius*1.f,y/2+radius);
        path.lineTo(x/2-radius*1.f,y/2+radius);
        path.close();
        canvas.drawPath(path,paint);

    }

    /**
     * The rectangle edges come from the view height and fixed pixel values, and the corner radii
     * are 50 and 40 (30 * 4/3). centre becomes height/2 + 20 (30 * 2/3), and radius loses a
     * further 5 px. For a height of 200 and a stroke of 3, centre is 120 and radius 114.
     */
    private void drawellipticalRing(Canvas canvas, Paint paint){
        int x =getHeight();
        paint.setColor(circleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(circleStrokeWidth); //设置圆环的宽度
        paint.setAntiAlias(true); //消除锯齿
        RectF rectF = new RectF();
        rectF.top = x;
        rectF.bottom = 5;
        rectF.left = x;
        rectF.right = 30;
        centre = (int) (canvas.getHeight() / 2 + rectF.right *2f/3);
        radius =(int) (centre - circleStrokeWidth / 2-rectF.bottom); //圆环的半径
        canvas.drawRoundRect(rectF,50,rectF.right *4f/3,paint);


    }

    private void drawconcentricRing(Canvas canvas, Paint paint){
        centre = canvas.getHeight() / 2; //获取圆心的x坐标
        radius = centre - circleStrokeWidth / 2; //圆环的半径

        paint.setColor(circleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(circleStrokeWidth); //设置圆环的宽度
        paint.setAntiAlias(true); //消除锯齿
        //在画布上画圆
        canvas.drawCircle(centre, centre, radius, paint); //画出圆环

        // Second circle 8 px inside the first, with the same stroke and centre.
        canvas.drawCircle(centre, centre, radius-8, paint); //画出圆环
    }

    private void drawCRectanRing(Canvas canvas, Paint paint){
        int x =canvas.getHeight();
        int y=canvas.getHeight();
        centre = canvas.getHeight() / 2; //获取圆心的x坐标
        radius = centre - circleStrokeWidth / 2; //圆环的半径

        paint.setColor(circleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(circleStrokeWidth); //设置圆环的宽度
        paint.setAntiAlias(true); //消除锯齿

        Path path=new Path();
        path.reset();
        path.addRect(x/2-radius,y/2-radius,x/2+radius,y/2+radius, Path.Direction.CW);
        canvas.drawPath(path,paint);
        // Inner square inset by i = 10 px on each side, so its side is 2*radius - 20.
        path.reset();int i =10;
        path.addRect(x/2-radius+i,y/2-radius+i,x/2+radius-i,y/2+radius-i, Path.Direction.CW);
        canvas.drawPath(path,paint);
    }

    private void drawCWavyRing(Canvas canvas, Paint paint) {
        int x =canvas.getHeight();
        int y=canvas.getHeight();
        centre = canvas.getHeight() / 2; //获取圆心的x坐标
        radius = centre - circleStrokeWidth / 2; //圆环的半径

        paint.setColor(circleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(circleStrokeWidth); //设置圆环的宽度
        paint.setAntiAlias(true); //消除锯齿

        Path path = new Path();
        float  curStartX =  x/2, curStartY = y/2;
        path.addCircle(curStartX, curStartY, radius, Path.Direction.CW);//第一个为圆的x轴坐标，第二个为y轴坐标，第三个半径，第四个是顺时针方向还是逆时针
        int i = 0 ;
        while ( i<= 360) {
            float x1 = (float) (curStartX + radius * Math.cos(i * Math.PI/180) + 5*Math.sin(i * Math.PI/180*50+7));
            float y1 = (float)(curStartY + radius * Math.sin(i*Math.PI/180)+2*Math.sin(i*Math.PI/180*50+7));
            path.lineTo(x1, y1);
            i = i + 1;
        }

        path.close();
        canvas.drawPath(path, paint);//最后，把这个第一个圆添加到画布Canvas上。
//第二圈
        path.reset();
        // Both the inner circle and its rippled trace use radius - 15; the reset above keeps the
        // outer contours from being stroked a second time.
        path.addCircle(curStartX, curStartY, radius-15, Path.Direction.CW);
        int j =0;
        while (j<=360){
            double r21 = Math.cos(j * Math.PI / 180);
            double r22 = Math.sin(j * Math.PI / 180);
            float x2 = (float) (curStartX + (radius-15) * r21 + 5*Math.sin(j * Math.PI/180*36+100));//*36是波形密度,  +100是波形起始位置
            float y2 = (float)(curStartY + (radius-15) * r22+1*Math.sin(j * Math.PI/180*36+100));//1是波形大小
            path.lineTo(x2, y2);
            j = j + 1;
        }
        path.close();
        canvas.drawPath(path, paint);//把第二个圆添加到画布Canvas上。

    }

    private void drawCtriangleRing(Canvas canvas, Paint paint){
        int x =canvas.getHeight();
        int y=canvas.getHeight();
        centre = canvas.getHeight() / 2; //获取圆心的x坐标
        radius = centre - circleStrokeWidth / 2; //圆环的半径

        paint.setColor(circleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(circleStrokeWidth); //设置圆环的宽度
        paint.setAntiAlias(true); //消除锯齿


        Path path=new Path();
        path.reset();
        path.moveTo(x/2,y/2-radius);
        path.lineTo(x/2+radius*1.f,y/2+radius);
        path.lineTo(x/2-radius*1.f,y/2+radius);
        path.close();
        canvas.drawPath(path,paint);
        path.reset();
        // Inner triangle: apex 10 px lower, base 10 px higher and half-width radius - 10, all on
        // the same centre line.
        int i=10;
        path.moveTo(x/2,y/2-radius+i);
        path.lineTo(x/2+(radius-i)*1.f,y/2+radius-i);
        path.lineTo(x/2-(radius-i)*1.f,y/2+radius-i);
        path.close();
        canvas.drawPath(path,paint);


    }

    /**
     * Same layout as type 4 but with corner radii 25 and 15, plus a second rounded rectangle whose
     * edges are each moved 10 px. radius here skips the extra 5 px, so for a height of 200 and a
     * stroke of 3, centre is 120 and radius 119.
     */
    private void drawCellipticalRing(Canvas canvas, Paint paint){
        int x =getHeight();
        paint.setColor(circleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(circleStrokeWidth); //设置圆环的宽度
        paint.setAntiAlias(true); //消除锯齿
        RectF rectF = new RectF();
        rectF.top = x;
        rectF.bottom = 5;
        rectF.left = x;
        rectF.right = 30;
        centre = (int) (canvas.getHeight()/2+rectF.right *2f/3);
        radius = centre - circleStrokeWidth / 2; //圆环的半径
        canvas.drawRoundRect(rectF,25,15,paint);

        RectF rectF2=new RectF();
        int i=10;
        rectF2.top = x-i; rectF2.bottom=rectF.bottom+i;
        rectF2.left = x-i; rectF2.right= rectF.right+i;
        canvas.drawRoundRect(rectF2,25,15,paint);
    }

    private void drawStar(Canvas canvas) {
        // radius/2 is integer division: radius 99 gives 49 before scaling.
        float r1 = (radius/2) * start_radius_fold;
        int x = centre;
        int y;
        // Types 3 and 8 move the star 10 and 5 px down; x stays at centre.
        if (type == 3){
            y= centre+10;
        }else if (type==8){
            y = centre+5;
        }else {
            y = centre;
        }
        //计算五角星5个顶点坐标
        float angle72 = (float) Math.toRadians(72);
        float angle36 = (float) Math.toRadians(36);

        // The five points are the vertices of a regular pentagon with one vertex straight up. For
        // r1 = 49, the upper side points lie 46.6 px out and 15.1 px above (sin 72 = 0.951, cos 72
        // = 0.309). The lower points lie 28.8 px out and 39.6 px below (sin 36 = 0.588, cos 36 =
        // 0.809).
        float x1 = x;
        float y1 = y - r1;
        float x2 = (float) (x - r1 * Math.sin(angle72));
        float y2 = (float) (y - r1 * Math.cos(angle72));
        float x3 = (float) (x + r1 * Math.sin(angle72));
        float y3 = y2;
        float x4 = (float) (x - r1 * Math.sin(angle36));
        float y4 = (float) (y + r1 * Math.cos(angle36));
        float x5 = (float) (x + r1 * Math.sin(angle36));
        float y5 = y4;

        Path path = new Path();
        // Visiting every second vertex (1, 5, 2, 3, 4) gives crossing star lines; the default fill
        // style with the default winding rule also fills the inner pentagon.
        path.moveTo(x1, y1);
        path.lineTo(x5, y5);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.lineTo(x4, y4);
        path.close();
        Paint mPathPaint = new Paint();
        // The star is always red, independent of circleColor.
        mPathPaint.setColor(Color.RED);
        canvas.drawPath(path, mPathPaint);
    }

    private void drawText(Canvas canvas) {
        Paint paint1 = new Paint();
        paint1.setColor(scaleTextColor);
        paint1.setTextAlign(Paint.Align.CENTER);
        paint1.setTextSize(textSize);

        // Each character gets its own arc of textPadding degrees, starting textPadding/2 further
        // clockwise than the one before. With textPadding 50 and four characters, startAngle is
        // 133.75, so the arcs start at -133.75, -108.75, -83.75 and -58.75 degrees. Negative
        // angles lie above the centre.
        RectF oval = new RectF(0, text_top, radius * 2, radius * 2);
        float startAngle = textPadding * circleText.length()/4 + 90 - textPadding/8;
        for (int i = 0; i < circleText.length(); i++) {
            Path path = new Path();
            path.addArc(oval, - (startAngle - i * textPadding/2), textPadding);

            String tempString = String.valueOf(circleText.charAt(i));
            // Each character is centred on its arc, then moved radius/3 px back along the path and
            // radius/3 px off it; on the top half, a positive vertical offset points toward the
            // centre. For radius 99, both offsets are 33 px.
            canvas.drawTextOnPath(tempString, path, - (radius / 3), radius / 3, paint1);

        }

    }
    private void drawText_down(Canvas canvas) {
        Paint paint1 = new Paint();
        paint1.setColor(d_scaleTextColor);
        paint1.setTypeface(Typeface.SANS_SERIF);
        paint1.setTextAlign(Paint.Align.CENTER);
        paint1.setTextSize(d_textSize);
        paint1.setLetterSpacing(0.3f);
        // One left-to-right run centred on x = radius, with its baseline at radius * (125 +
        // padding) / 100; radius 99 and the default 1.8 give about 125.5 px. Letter spacing 0.3 is
        // in ems.
        canvas.drawTextRun(d_circleText,0,d_circleText.length(),0,d_circleText.length(), radius, radius*((125+down_scale_text_padding)/100),false, paint1);//在(x，y)的位置处绘制文本
        Log.d("测试","测试在此jjj");
    }

    private void drawText_downcircle(Canvas canvas){
        Paint paint1 = new Paint();
        paint1.setColor(d_scaleTextColor);
        paint1.setTextAlign(Paint.Align.CENTER);
        paint1.setTextSize(d_textSize);
        paint1.setAntiAlias(true);  //反锯齿
        paint1.setLetterSpacing(0.3f);

        //绘制弧形文字
        Path path = new Path();
        // The lower arc uses 80% of the ring radius, truncated: radius 99 gives 79.
        int r = (int) (radius*0.8);

        float len = paint1.measureText(d_circleText);      //文本长度
        //弧长公式（角度）=180*弧长/（PI*半径）
        float angle = 180*len/(r * 3.1415f);
        path.reset();//重置path路径
        RectF rect=new RectF();
        rect.set(centre-r, centre-r, centre+r, centre+r);

        // In canvas angles, 90 is straight down. Starting at 90 + angle/2 and sweeping a negative
        // angle runs from lower left to lower right, so the text reads left to right and upright,
        // centred on the bottom point. The 72.5 degree example runs from 126.3 to 53.7.
        path.arcTo(rect, 90 + angle / 2, -angle, true);
        // Centred on a path exactly as long as the text, and moved down_scale_text_padding / 2 px
        // below it, away from the centre.
        canvas.drawTextOnPath(d_circleText,path, 0, down_scale_text_padding/2, paint1);
        Log.d("测试","1测试在此"+textPadding/100);

    }

}
