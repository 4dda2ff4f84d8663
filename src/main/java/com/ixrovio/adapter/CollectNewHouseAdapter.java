/*
 * Binds each HouseList to the same row layout as the city house list, with the recommendation line
 * controlled by showCommend. When the flag is true, the line shows the item's advantage after a
 * prefix; otherwise it is hidden. The tag labels are rebuilt on every bind.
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

public class CollectNewHouseAdapter extends BaseQuickAdapter<HouseList, BaseViewHolder> {

    private boolean showCommend = true;

    public CollectNewHouseAdapter(boolean showCommend) {
        super(R.layout.city_house_recyclerview);
        this.showCommend = showCommend;
    }

    @Override
    protected void convert(final BaseViewHolder helper, HouseList item) {
        ImageLoader.getInstance().displayImage(item.getImg(), helper.<HnbRoundAngleImageView>getView(R.id.icon));
        helper.setText(R.id.address,item.getPicture_introduction());
        helper.setText(R.id.title,item.getTitle());
        TextView recommendTv = helper.getView(R.id.recommend);
        // Both branches set visibility, so a recycled row never keeps the state of its previous
        // item.
        if(showCommend){
            recommendTv.setText("推荐:"+item.getAdvantage());
            recommendTv.setVisibility(View.VISIBLE);
        }else {
            recommendTv.setVisibility(View.GONE);
        }

        helper.setText(R.id.price,item.getTotal_prices());
        helper.setText(R.id.unit,item.getPrice_unit());
        helper.setText(R.id.info,item.getSummarize());

        LinearLayout layout = helper.getView(R.id.itemLayout);
        // The tag container is cleared before refilling; without this, recycled rows would keep
        // the previous item's labels.
        layout.removeAllViews();
        for (int i = 0; i <item.getTags().size() ; i++) {
            // Blank tags get no label, so ["Metro", "", "School"] yields two labels.
            if(!"".equals(item.getTags().get(i))){
                View v = LayoutInflater.from(mContext).inflate(R.layout.view_city_house_textview, null);
                TextView labelTv = v.findViewById(R.id.label);
                labelTv.setText(item.getTags().get(i));
                layout.addView(v);
            }
        }

    }


}
