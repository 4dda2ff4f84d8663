package com.ixrovio.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.entity.HouseGiftEntity;
import com.ixrovio.ixrovio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One gift card per row: image, title, description and use time. Its use button is reported
 * through the adapter's child click listener.
 */
public class HouseGiftAdapter extends BaseQuickAdapter<HouseGiftEntity, BaseViewHolder> {

    public HouseGiftAdapter(List<HouseGiftEntity> data) {
        super(R.layout.item_house_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseGiftEntity item) {
        ImageLoader.getInstance().displayImage(item.getImgUrl(), helper.<ImageView>getView(R.id.iv_gift_img));
        helper.setText(R.id.tv_gift_title, item.getTitle());
        helper.setText(R.id.tv_gift_desc, item.getDesc());
        helper.setText(R.id.tv_gift_use_time, item.getUseTime());
        helper.addOnClickListener(R.id.tv_gift_use);
    }
}
