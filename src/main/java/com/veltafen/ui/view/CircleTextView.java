package com.veltafen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Random;

/**
 * <p>
 * 圆形的
 * TextView
 */
public class CircleTextView extends TextView {
    private String[] colors = {//颜色数组
            "#3DA1CD", "#FB845F", "#3787F4", "#33E677", "#EF68B4",
            "#68EFEA", "#FCD357", "#FC5757", "#4D4490", "#81ade9"};
    private int color_index = -1;

    public CircleTextView(Context context) {
        super(context);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // 从颜色数组里随机拿取一个颜色
        if (color_index < 0) {
            color_index = new Random().nextInt(colors.length);
        }

        // The color is picked once on the first draw and kept, so the circle keeps its color each
        // time the view is invalidated.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(colors[color_index]));
        paint.setStyle(Paint.Style.FILL);

        // 以控件长宽中较长的值为直径，画圆
        int width = this.getWidth();
        int height = this.getHeight();

        // Centered circle with radius half the longer side minus 10 px; e.g. 120x80 gives center
        // (60,40) and radius 50, so the top and bottom are clipped. It is drawn before super so
        // the text sits on top.
        canvas.drawCircle(width / 2, height / 2, (Math.max(width, height) / 2 - 10), paint);

        super.onDraw(canvas);
    }
}
