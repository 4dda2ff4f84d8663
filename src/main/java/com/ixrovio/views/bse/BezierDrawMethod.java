package com.ixrovio.views.bse;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a smooth line through the points with one cubic Bezier per pair of neighbours. Both
 * control points sit at the middle x of the pair, at the height of their own end, so the curve
 * never rises above or falls below its points.
 */
public class BezierDrawMethod implements IDrawMethod {

    private Paint mPaint;
    private List<PointF> mControlPoints = new ArrayList<PointF>();
    private Path mPath = new Path();

    /**
     * color is a colour string such as "#DAB480".
     */
    public BezierDrawMethod(String color) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor(color));
        mPaint.setStrokeWidth(2 * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Stores two control points for each segment, in segment order.
     */
    @Override
    public void preparePoints(List<PointF> mPoints) {
        mControlPoints.clear();
        for (int i = 0; i < mPoints.size() - 1; i++) {
            PointF start = mPoints.get(i);
            PointF end = mPoints.get(i + 1);
            float middleX = (start.x + end.x) / 2;
            mControlPoints.add(new PointF(middleX, start.y));
            mControlPoints.add(new PointF(middleX, end.y));
        }
    }

    /**
     * Fewer than two points draw nothing.
     */
    @Override
    public void drawPoints(Canvas mCanvas, List<PointF> mPoints) {
        if (mPoints.size() < 2) {
            return;
        }
        mPath.reset();
        mPath.moveTo(mPoints.get(0).x, mPoints.get(0).y);
        for (int i = 1; i < mPoints.size() && 2 * i - 1 < mControlPoints.size(); i++) {
            PointF c1 = mControlPoints.get(2 * i - 2);
            PointF c2 = mControlPoints.get(2 * i - 1);
            PointF end = mPoints.get(i);
            mPath.cubicTo(c1.x, c1.y, c2.x, c2.y, end.x, end.y);
        }
        mCanvas.drawPath(mPath, mPaint);
    }
}
