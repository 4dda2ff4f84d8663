/*
 * Clips the ImageView's drawing to a rounded rectangle with 12px corners. onLayout caches the
 * size, and onDraw builds the clip path from it before the image is drawn. Below API 18 the view
 * uses a software layer, because clipPath is not supported under hardware acceleration there.
 */
package com.ixrovio.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class HnbRoundAngleImageView extends ImageView {

    /**
     * Written by onLayout and read by onDraw; both are 0 before the first layout.
     */
    float width, height;

    public HnbRoundAngleImageView(Context context) {
        this(context, null);
    }

    public HnbRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnbRoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r_leftTop = 12;
        float r_rightTop = 12;
        float r_leftBottom = 12;
        float r_rightBottom = 12;

        // Only views larger than 12px on both sides are clipped; smaller ones draw as they are.
        if(width > r_leftTop && height > r_leftTop) {
            Path path = new Path();
            // The path runs clockwise from the end of the top-left corner, and each corner is a
            // quadratic curve whose control point is the rectangle's corner.
            path.moveTo(r_leftTop, 0);
            path.lineTo(width - r_rightTop, 0);
            path.quadTo(width, 0, width, r_rightTop);
            path.lineTo(width, height - r_rightBottom);
            path.quadTo(width, height, width - r_rightBottom, height);
            path.lineTo(r_leftBottom, height);
            path.quadTo(0, height, 0, height - r_leftBottom);
            path.lineTo(0, r_leftTop);
            path.quadTo(0, 0, r_leftTop, 0);
            canvas.clipPath(path);
        }
        // Called after clipPath so the image is drawn inside the rounded shape.
        super.onDraw(canvas);
    }
}
