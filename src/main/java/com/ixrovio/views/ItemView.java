/*
 * Reusable row that inflates view_item into itself. It offers setters for the title, the info text
 * and its colour, and a left icon on the title, plus calls to hide the divider line or strip the
 * info text's drawables.
 */
package com.ixrovio.views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovio.ixrovio.R;

public class ItemView extends RelativeLayout {

    TextView title;
    TextView info;
    ImageView line;

    public ItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_item, this);
        title = (TextView) findViewById(R.id.title);
        info = (TextView) findViewById(R.id.info);
        line = (ImageView) findViewById(R.id.line);
    }

    public ItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ItemView(Context context) {
        super(context);
    }

    public void setTitle(String str){
        title.setText(str);
    }
    public void setInfo(String str){
        info.setText(str);
    }
    public void setInfoColor(int color){
        info.setTextColor(color);
    }
    /**
     * The resource id goes in the left slot only; 0 in the other slots leaves the top, right and
     * bottom without a drawable.
     */
    public void setTitleIcon(int rid){
        title.setCompoundDrawablesWithIntrinsicBounds(rid,0,0,0);
    }
    /**
     * GONE rather than INVISIBLE, so the hidden divider also gives up its layout space.
     */
    public void disLine(){
        line.setVisibility(View.GONE);
    }
    /**
     * Clears the drawables on all four sides of the info text, so any icon the layout gives it, on
     * any side, is removed.
     */
    public void disNextDrawable(){
        info.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
    }
}
