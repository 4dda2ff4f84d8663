/*
 * Shows picked image URIs as thumbnails, with a delete icon whose taps reach the owner as child
 * clicks.
 */
package com.ixrovio.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImagePickerAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

    public ImagePickerAdapter() {
        super(R.layout.layout_ad_image_picker);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        ImageLoader.getInstance().displayImage(item, (ImageView) helper.getView(R.id.iv_selected));
        ImageView iv_delete_select = helper.getView(R.id.iv_delete_select);
        // Only the last item hides its delete icon; with three items, positions 0 and 1 show it
        // and position 2 does not.
        if(helper.getAdapterPosition() == getData().size()-1){
            iv_delete_select.setVisibility(View.GONE);
        }else{
            iv_delete_select.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.iv_delete_select);
    }


}
