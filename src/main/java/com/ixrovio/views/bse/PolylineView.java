/*
 * Custom view that hands its point list to a BezierDrawMethod built from the color string. The
 * points are prepared once when the view is constructed and painted on every onDraw call.
 */
package com.ixrovio.views.bse;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class PolylineView extends View {

    private Context context;

    private List<PointF> mPointFList;

    private IDrawMethod mIDrawMethod;

    private String colors = "";

    public PolylineView(Context context, AttributeSet attrs, List<PointF> mPointFList) {
        super(context, attrs);
        this.context = context;
        this.mPointFList = mPointFList;
        init();
    }

    public PolylineView(Context context, List<PointF> mPointFList, String colors) {
        super(context);
        this.context = context;
        this.mPointFList = mPointFList;
        // Must be assigned before init runs, because init passes colors into the draw method.
        this.colors = colors;
        init();
    }

    private void init() {

        mIDrawMethod = new BezierDrawMethod(colors);

        mIDrawMethod.preparePoints(mPointFList);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Draws the list given at construction; preparePoints is not repeated per frame.
        mIDrawMethod.drawPoints(canvas, mPointFList);

    }
}
