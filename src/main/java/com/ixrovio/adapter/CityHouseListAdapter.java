/*
 * Binds each HouseList to a row of city_house_recyclerview: the cover image loads through the
 * shared ImageLoader with its default options, text fields come straight from the item's getters,
 * and the tag row is rebuilt on every bind. Unlike the two margin adapters above, no row reserves
 * space for a title view.
 */
package com.ixrovio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.HouseList;
import com.ixrovio.views.HnbRoundAngleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CityHouseListAdapter extends BaseQuickAdapter<HouseList, BaseViewHolder> {

    public CityHouseListAdapter() {
        super(R.layout.city_house_recyclerview);
    }

    @Override
    protected void convert(final BaseViewHolder helper, HouseList item) {
        ImageLoader.getInstance().displayImage(item.getImg(), helper.<HnbRoundAngleImageView>getView(R.id.icon));
        helper.setText(R.id.address,item.getPicture_introduction());
        helper.setText(R.id.title,item.getTitle());
        helper.setText(R.id.recommend,"推荐:"+item.getAdvantage());
        helper.setText(R.id.price,item.getTotal_prices());
        helper.setText(R.id.unit,item.getPrice_unit());
        helper.setText(R.id.info,item.getSummarize());

        LinearLayout layout = helper.getView(R.id.itemLayout);
        // Rows are recycled, so the tag container is emptied first; otherwise labels from the
        // previously bound item would stay and the new ones would be appended after them.
        layout.removeAllViews();
        for (int i = 0; i <item.getTags().size() ; i++) {
            // Empty strings get no label, so tags ["Metro", "", "School"] yield two labels; a null
            // entry still gets one, because equals is called on the literal.
            if(!"".equals(item.getTags().get(i))){
                View v = LayoutInflater.from(mContext).inflate(R.layout.view_city_house_textview, null);
                TextView labelTv = v.findViewById(R.id.label);
                labelTv.setText(item.getTags().get(i));
                layout.addView(v);
            }
        }


    }


}
