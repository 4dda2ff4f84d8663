/*
 * Binds SeaClass items into item_home_sea_class rows: a cover image sized to a fixed aspect ratio,
 * a title, the old price struck through, the current price and a study count. Each bind reads the
 * image view's layout parameters, sets its height and then loads the icon.
 */
package com.ixrovio.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.SeaClass;
import com.ixrovio.utils.DensityUtil;
import com.ixrovio.utils.Loader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeSeaClassAdapter extends BaseQuickAdapter<SeaClass, BaseViewHolder> {

    /**
     * Shared by all binds and overwritten on each convert, so it only ever holds the params of the
     * last bound row's image.
     */
    RelativeLayout.LayoutParams layoutParams = null;

    public HomeSeaClassAdapter(@Nullable List<SeaClass> data) {
        super(R.layout.item_home_sea_class,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeaClass item) {
        ImageView imageView = helper.getView(R.id.class_icon);
        layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Height is 360/540, two thirds, of 120dp in pixels; for example where 120dp is 360px the
        // image becomes 240px tall.
        layoutParams.height=(int)(DensityUtil.dip2px(120)/540f*360f);
        imageView.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage(item.getIcon(),imageView, Loader.MyDisplayImageOptions(2));
        helper.setText(R.id.class_title,item.getTitle());
        TextView class_old_price = helper.getView(R.id.class_old_price);
        // setFlags replaces the paint's whole flag set with STRIKE_THRU_TEXT_FLAG, so the old
        // price draws struck through.
        class_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        class_old_price.setText("¥"+item.getOldPrice());
        helper.setText(R.id.class_price,"¥"+item.getPrice());
        helper.setText(R.id.class_study,item.getStudy()+"次学习");
    }
}
