/*
 * Fills each row of item_house_list from a HouseList: BaseQuickAdapter inflates the layout and
 * calls convert for each row, and convert sets every view each time so a reused row shows no old
 * data.
 */
package com.ixrovio.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.entity.HouseList;
import com.ixrovio.ixrovio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One new-home listing per row: image, title, location, total price with its unit, and summary.
 */
public class HouseListAdapter extends BaseQuickAdapter<HouseList, BaseViewHolder> {

    public HouseListAdapter(List<HouseList> data) {
        super(R.layout.item_house_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseList item) {
        ImageLoader.getInstance().displayImage(item.getImg(), helper.<ImageView>getView(R.id.iv_house_img));
        helper.setText(R.id.tv_house_title, item.getTitle());
        // The location line shows picture_introduction.
        helper.setText(R.id.tv_house_address, item.getPicture_introduction());
        // Price and its unit are set in two views, so the unit text is never joined to the price
        // string.
        helper.setText(R.id.tv_house_price, item.getTotal_prices());
        helper.setText(R.id.tv_house_unit, item.getPrice_unit());
        helper.setText(R.id.tv_house_info, item.getSummarize());
    }
}
