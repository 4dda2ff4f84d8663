package com.ixrovio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dashed line through the middle of the view: horizontal, or vertical when the view is taller
 * than it is wide.
 */
public class ImaginaryLineView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();

    public ImaginaryLineView(Context context) {
        this(context, null);
    }

    public ImaginaryLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        setLineAttribute(0, 0, null);
    }

    /**
     * A color of 0, a lineWidth of 0 or a null dashArray keeps the default for that attribute:
     * light grey, 1dp, and 4dp dashes with 2dp gaps. lineWidth and dashArray are in pixels.
     */
    public void setLineAttribute(int color, int lineWidth, float[] dashArray) {
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(color == 0 ? Color.parseColor("#DDDDDD") : color);
        paint.setStrokeWidth(lineWidth == 0 ? density : lineWidth);
        if (dashArray == null) {
            dashArray = new float[]{4 * density, 2 * density};
        }
        paint.setPathEffect(new DashPathEffect(dashArray, 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        path.reset();
        if (height > width) {
            path.moveTo(width / 2f, 0);
            path.lineTo(width / 2f, height);
        } else {
            path.moveTo(0, height / 2f);
            path.lineTo(width, height / 2f);
        }
        canvas.drawPath(path, paint);
    }
}
