/*
 * Binds each SecondHouseEntity to one row of the view_house_second layout through
 * BaseQuickAdapter, which calls convert for each item it shows. Both prices arrive as numeric
 * strings and are shown in units of ten thousand with one decimal place.
 */
package com.ixrovio.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.SecondHouseEntity;
import com.ixrovio.https.ImageLoaderUtils;

import java.text.DecimalFormat;

public class HouseSecondAdapter extends BaseQuickAdapter<SecondHouseEntity, BaseViewHolder> {

    public HouseSecondAdapter(){
        super(R.layout.view_house_second);
    }

    @Override
    protected void convert(final BaseViewHolder helper, SecondHouseEntity item) {
        // A missing banner object gives an empty path instead of dereferencing null.
        ImageLoaderUtils.display(item.getF_banner_thumb() != null ? item.getF_banner_thumb().getF_thumb() : "",
                helper.<ImageView>getView(R.id.icon));
        helper.setText(R.id.title, item.getF_name());

        // Fields are concatenated without checks, so a null field appears as the text "null".
        helper.setText(R.id.recommend,item.getF_construction_time_format()+"年建 · "+item.getF_construct_area_square()+"m²");
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // The value is divided by 10000 and kept to one decimal, so "1234567" becomes 123.4567 and
        // shows as "123.5". A null or non-numeric string throws while the row is bound.
        helper.setText(R.id.price,decimalFormat.format(Float.parseFloat(item.getF_price_total_rmb())/(float)10000));
        helper.setText(R.id.unit,"万");
        helper.setText(R.id.info,"$"+decimalFormat.format(Float.parseFloat(item.getF_price_total_foreign())/(float)10000)+"万");

        helper.setText(R.id.date,item.getF_publish_time_format());

        // Only the exact status "2" shows ivSaled. Null or any other value sets GONE, so the view
        // takes no space.
        helper.getView(R.id.ivSaled).setVisibility("2".equals(item.getF_status()) ? View.VISIBLE : View.GONE);
        helper.setText(R.id.address,item.getF_national_name()+"·"+item.getF_business_circle_format());
    }
}
