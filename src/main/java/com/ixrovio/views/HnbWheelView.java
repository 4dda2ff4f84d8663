package com.ixrovio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker drawn by hand: a vertical list of texts with the chosen one in the middle between
 * two lines. Dragging turns the wheel, and on release it settles on the nearest item.
 */
public class HnbWheelView extends View {

    // Rows shown at once; the middle one is the chosen item.
    private static final int VISIBLE_COUNT = 5;

    private List<String> data = new ArrayList<String>();
    private int itemHeight;
    // Distance the wheel has turned, in pixels: item i is in the middle at i * itemHeight.
    private float offsetY = 0;
    private float lastY;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerTextSize;
    private float otherTextSize;
    private Scroller scroller;
    private VelocityTracker velocityTracker;

    public HnbWheelView(Context context) {
        this(context, null);
    }

    public HnbWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnbWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        itemHeight = (int) (40 * density);
        centerTextSize = 18 * scaledDensity;
        otherTextSize = 15 * scaledDensity;
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(density);
        scroller = new Scroller(context);
    }

    public void addData(String item) {
        data.add(item);
        invalidate();
    }

    /**
     * Empties the wheel and turns it back to the first row.
     */
    public void clearData() {
        data.clear();
        scroller.forceFinished(true);
        offsetY = 0;
        invalidate();
    }

    /**
     * Puts the item at index in the middle. An index past the end picks the last item.
     */
    public void setCenterItem(int index) {
        scroller.forceFinished(true);
        offsetY = clampIndex(index) * itemHeight;
        invalidate();
    }

    /**
     * The item in the middle, or the one the wheel is settling on; null when the wheel is empty.
     */
    public String getCenterItem() {
        if (data.isEmpty()) {
            return null;
        }
        float y = scroller.isFinished() ? offsetY : scroller.getFinalY();
        return data.get(clampIndex(Math.round(y / itemHeight)));
    }

    private int clampIndex(int index) {
        return Math.max(0, Math.min(index, data.size() - 1));
    }

    private float maxOffset() {
        return Math.max(0, data.size() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(itemHeight * VISIBLE_COUNT + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        for (int i = 0; i < data.size(); i++) {
            float itemCenterY = centerY + i * itemHeight - offsetY;
            if (itemCenterY < -itemHeight || itemCenterY > getHeight() + itemHeight) {
                continue;
            }
            // Rows shrink over the first row away from the middle and fade towards the edges.
            float rows = Math.abs(itemCenterY - centerY) / itemHeight;
            textPaint.setTextSize(centerTextSize - (centerTextSize - otherTextSize) * Math.min(1f, rows));
            textPaint.setColor(rows < 0.5f ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            textPaint.setAlpha((int) (255 * (1 - Math.min(1f, rows / (VISIBLE_COUNT / 2f)) * 0.7f)));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = itemCenterY - (fm.ascent + fm.descent) / 2;
            canvas.drawText(data.get(i), centerX, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offsetY = Math.max(0, Math.min(offsetY + lastY - event.getY(), maxOffset()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A fling carries the wheel on by about a fifth of a second of its speed, then it
                // settles on a whole row.
                int target = clampIndex(Math.round((offsetY - velocityY * 0.2f) / itemHeight));
                int startY = (int) offsetY;
                scroller.startScroll(0, startY, 0, target * itemHeight - startY, 300);
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offsetY = scroller.getCurrY();
            invalidate();
        }
    }
}
