/*
 * Builds its whole view tree in code from the constructor: a centred LinearLayout of bordered
 * TextViews, then an EditText laid over the same row that gets focus and keyboard input. Each text
 * change runs one TextWatcher, which copies the EditText's characters into the boxes and then
 * tells the listener. The boxes hold no state of their own, so getEditContent reads straight from
 * the EditText. Changes made before a listener is set only update the boxes.
 */
package com.ixrovio.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * SMS code input: a row of six boxes (the SMS code's length), one digit each, with a transparent
 * EditText over them that takes the typing. The listener hears inputComplete when every box is
 * filled and invalidContent after any other change.
 */
public class CaptchaCodeView extends RelativeLayout {

    /**
     * Sets the number of boxes, the length filter and the completion test at once, so changing it
     * changes all three.
     */
    private static final int CODE_LENGTH = 6;

    private EditText editText;
    private TextView[] boxes = new TextView[CODE_LENGTH];
    private InputCompleteListener inputCompleteListener;

    public CaptchaCodeView(Context context) {
        this(context, null);
    }

    public CaptchaCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptchaCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Sizes are in dp and turned into pixels by the screen density, e.g. at density 3 a box is
        // 120 px square with 15 px margins on each side.
        float density = getResources().getDisplayMetrics().density;
        int boxSize = (int) (40 * density);
        int boxMargin = (int) (5 * density);

        LinearLayout boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        boxLayout.setGravity(Gravity.CENTER);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke((int) density, Color.parseColor("#CCCCCC"));
            border.setCornerRadius(4 * density);
            box.setBackgroundDrawable(border);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(boxSize, boxSize);
            lp.leftMargin = boxMargin;
            lp.rightMargin = boxMargin;
            boxLayout.addView(box, lp);
            boxes[i] = box;
        }
        // The EditText's ALIGN_TOP and ALIGN_BOTTOM rules below name this id, which is how the
        // EditText gets the same height as the row of boxes.
        boxLayout.setId(View.generateViewId());
        addView(boxLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The EditText covers the boxes but shows nothing itself; the boxes show its digits.
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input is capped at CODE_LENGTH characters, so the box loop below never sees more
        // characters than there are boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        LayoutParams editLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        editLp.addRule(RelativeLayout.ALIGN_TOP, boxLayout.getId());
        editLp.addRule(RelativeLayout.ALIGN_BOTTOM, boxLayout.getId());
        addView(editText, editLp);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Box i shows character i or is cleared, e.g. "1234" fills boxes 0 to 3 and
                    // blanks 4 and 5, so deleting a digit empties the last filled box.
                    boxes[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
                }
                if (inputCompleteListener != null) {
                    // Typing the sixth digit calls inputComplete; deleting one afterwards calls
                    // invalidContent with five digits left.
                    if (content.length() == CODE_LENGTH) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * The digits typed so far.
     */
    public String getEditContent() {
        // Can be shorter than CODE_LENGTH, and is empty before any input.
        return editText.getText().toString();
    }

    public interface InputCompleteListener {

        void inputComplete();

        void invalidContent();
    }
}
