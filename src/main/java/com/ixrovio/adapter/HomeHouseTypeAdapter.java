/*
 * Fills item_home_type rows from HomeTypeEntity items, loading the icon URL into R.id.type_icon
 * with the shared image loader and showing the title under it.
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

public class HomeHouseTypeAdapter extends BaseQuickAdapter<HomeTypeEntity, BaseViewHolder> {

    public HomeHouseTypeAdapter(@Nullable List<HomeTypeEntity> data) {
        super(R.layout.item_home_type,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTypeEntity item) {
        ImageView imageView = helper.getView(R.id.type_icon);
        // The loader runs asynchronously, so a recycled row is re-pointed at this item's icon on
        // every bind, with 0 passed to Loader.MyDisplayImageOptions.
        ImageLoader.getInstance().displayImage(item.getIcon(),imageView, Loader.MyDisplayImageOptions(0));
        helper.setText(R.id.type_name,item.getTitle());
    }
}
