/*
 * An AppCompatEditText that keeps the cursor pinned to the end of the text and swallows rapid
 * repeated taps before the base class sees them.
 */
package com.ixrovio.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HnbEditText extends AppCompatEditText {

    private long lastTime = 0;

    public HnbEditText(Context context) {
        super(context);
    }

    public HnbEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnbEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 光标永远保持在文本末端，不能选择
        this.setSelection(this.getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            long duration = currentTime - lastTime;
            // A touch-down within 500 ms of the previous one is consumed. lastTime updates either
            // way, so downs at 0, 300 and 900 ms pass, drop, then pass (a 600 ms gap).
            if (duration < 500) {
                lastTime = currentTime;
                return true;
            } else {
                lastTime = currentTime;
            }
        }
        return super.onTouchEvent(event);
    }
}
