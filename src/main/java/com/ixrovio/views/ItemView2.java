/*
 * Row view like ItemView but inflating view_item2, with setters for the title, the info text and
 * its colour, and a left title icon, plus a call to hide the divider line. It has no call to strip
 * the info text's drawables.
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

public class ItemView2 extends RelativeLayout {

    TextView title;
    TextView info;
    ImageView line;

    public ItemView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_item2, this);
        title = (TextView) findViewById(R.id.title);
        info = (TextView) findViewById(R.id.info);
        line = (ImageView) findViewById(R.id.line);
    }

    public ItemView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ItemView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ItemView2(Context context) {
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
     * Only the left slot gets the resource; 0 in the other three slots leaves them without a
     * drawable.
     */
    public void setTitleIcon(int rid){
        title.setCompoundDrawablesWithIntrinsicBounds(rid,0,0,0);
    }
    /**
     * GONE removes the divider from layout as well as from sight.
     */
    public void disLine(){
        line.setVisibility(View.GONE);
    }
}
