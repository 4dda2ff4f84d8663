/*
 * Binds InformationEntity articles into view_home_information rows: the image is loaded with
 * dp2px(2) passed to Loader.MyDisplayImageOptions, and the title, read count and creation time
 * fill the text views.
 */
package com.ixrovio.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.InformationEntity;
import com.ixrovio.utils.DensityUtil;
import com.ixrovio.utils.Loader;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InformationListAdapter extends BaseQuickAdapter<InformationEntity, BaseViewHolder> {
    public InformationListAdapter() {
        super(R.layout.view_home_information);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationEntity item) {
        ImageLoader.getInstance().displayImage(item.getImg(),(ImageView)helper.getView(R.id.information_img), Loader.MyDisplayImageOptions(DensityUtil.dp2px(2)));
        helper.setText(R.id.information_title,item.getTitle());
        // The view count is shown as a plain number followed by a fixed suffix string.
        helper.setText(R.id.information_watch,item.getView()+"次阅读");
        helper.setText(R.id.information_time,item.getCtime());
    }
}
