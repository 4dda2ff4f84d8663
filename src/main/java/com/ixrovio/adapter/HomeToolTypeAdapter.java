/*
 * Fills item_home_tool_type rows from HomeTypeEntity items, showing the icon in R.id.type_icon and
 * the title in R.id.type_name, binding like HomeHouseTypeAdapter but with its own layout.
 */
package com.ixrovio.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.HomeTypeEntity;
import com.ixrovio.utils.Loader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeToolTypeAdapter extends BaseQuickAdapter<HomeTypeEntity, BaseViewHolder> {

    public HomeToolTypeAdapter(@Nullable List<HomeTypeEntity> data) {
        super(R.layout.item_home_tool_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTypeEntity item) {
        ImageView imageView = helper.getView(R.id.type_icon);
        // The image loads asynchronously into this row's view, so each bind sets the icon again
        // for recycled rows.
        ImageLoader.getInstance().displayImage(item.getIcon(), imageView, Loader.MyDisplayImageOptions(0));
        helper.setText(R.id.type_name, item.getTitle());
    }
}
