/*
 * Draw strategy for a point list: points are prepared first, then painted onto a canvas.
 */
package com.ixrovio.views.bse;

import android.graphics.Canvas;
import android.graphics.PointF;

import java.util.List;

public interface IDrawMethod {

    void preparePoints(List<PointF> mPoints);

    void drawPoints(Canvas mCanvas, List<PointF> mPoints);

}
