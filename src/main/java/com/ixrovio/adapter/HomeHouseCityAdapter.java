/*
 * Lists PriceListEntity names in item_home_house_city rows and makes the name view clickable for
 * the screen that owns the adapter.
 */
package com.ixrovio.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.PriceListEntity;

import java.util.List;

public class HomeHouseCityAdapter extends BaseQuickAdapter<PriceListEntity, BaseViewHolder> {
    public HomeHouseCityAdapter(@Nullable List<PriceListEntity> data) {
        super(R.layout.item_home_house_city,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceListEntity item) {
        // Registering R.id.type_name as a child click routes taps on the name to the adapter's
        // OnItemChildClickListener along with the row position.
        helper.addOnClickListener(R.id.type_name);
        helper.setText(R.id.type_name,item.getName());
        helper.addOnClickListener(R.id.type_name);
    }
}
