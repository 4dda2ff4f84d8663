/*
 * Compound card that inflates view_house_info into itself and binds its child views. Setters then
 * write a background image, a title, an info line, four item texts with a price unit, and a detail
 * text. Callers fill it by calling the setters in any order after construction.
 */
package com.ixrovio.views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovio.ixrovio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HouseInfoView extends RelativeLayout {

    ImageView bgImg;
    TextView title;
    TextView info;
    TextView item1;
    TextView item2;
    TextView item3;
    TextView item4;
    TextView detail;
    TextView priceUnit;
    public HouseInfoView(Context context) {
        this(context, null);
    }

    /**
     * This constructor, which the context-only one goes through, inflates view_house_info and
     * binds the child views. Every setter depends on these fields.
     */
    public HouseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_house_info, this);
        bgImg = (ImageView) findViewById(R.id.bg_img);
        title = (TextView) findViewById(R.id.title);
        info = (TextView) findViewById(R.id.info);
        item1 = (TextView) findViewById(R.id.item1);
        item2 = (TextView) findViewById(R.id.item2);
        item3 = (TextView) findViewById(R.id.item3);
        item4 = (TextView) findViewById(R.id.item4);
        detail = (TextView) findViewById(R.id.detail);
        priceUnit = (TextView) findViewById(R.id.price_unit);
    }

    public HouseInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HouseInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The Universal Image Loader singleton fetches the image asynchronously and puts it into bgImg
     * when ready, so this returns before the image appears. The loader must already be initialised
     * elsewhere in the app.
     */
    public void setImg(String url) {
        ImageLoader.getInstance().displayImage(url, bgImg);
    }

    public void setTitle(String str) {
        title.setText(str);
    }

    public void setInfo(String str) {
        info.setText(str);
    }

    /**
     * All five texts are written in one call, so the price unit is always set together with the
     * four items and cannot be updated on its own here.
     */
    public void setItem(String item1Text, String item2Text, String item3Text, String item4Text, String priceUnitText) {
        item1.setText(item1Text);
        item2.setText(item2Text);
        item3.setText(item3Text);
        item4.setText(item4Text);
        priceUnit.setText(priceUnitText);
    }

    public void setDetail(String str) {
        detail.setText(str);
    }

}
