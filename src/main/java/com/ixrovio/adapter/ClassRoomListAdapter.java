/*
 * Binds each ClassRoomEntity to a classroom card: the image height is set from the screen width,
 * then the image, title, two tag fields and price are filled. The price handling matches the
 * lesson adapters: a value beginning with ¥ is split into sign, whole part and decimals inside
 * noFree_money, and anything else is shown whole in free_money.
 */
package com.ixrovio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.application.HnbApplication;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ClassRoomEntity;
import com.ixrovio.utils.DensityUtil;
import com.ixrovio.utils.Loader;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ClassRoomListAdapter extends BaseQuickAdapter<ClassRoomEntity, BaseViewHolder> {

    public ClassRoomListAdapter() {
        super(R.layout.adapter_classroom);


    }

    @Override
    protected void convert(final BaseViewHolder helper, ClassRoomEntity item) {
        ImageView imageView = helper.getView(R.id.classRoom_img);


        // Keep the image at a 344.5:140 aspect ratio of the screen width
        RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // For a 1080 px wide screen, 1080 / 344.5 × 140 is about 438.9, and the int cast truncates
        // it to 438 px.
        layoutParams.height= (int)(DensityUtil.getScreenWidth(HnbApplication.getContext()) / 344.5f *140);
        imageView.setLayoutParams(layoutParams);

        // Unlike the other adapters, the options argument here is converted from 4dp to pixels
        // before it is passed.
        ImageLoader.getInstance().displayImage(item.getImg(), imageView, Loader.MyDisplayImageOptions(DensityUtil.dip2px(4)));


        helper.setText(R.id.classRoom_title,item.getTitle());
        // Each tag field is set only when the list is long enough, so zero or one tag skips the
        // missing fields instead of throwing.
        if(item.getTags().size() >= 1){
            helper.setText(R.id.classRoom_time,item.getTags().get(0));
        }
        if(item.getTags().size() >= 2){
            helper.setText(R.id.classRoom_study,item.getTags().get(1));
        }

        View noFreeMoney = helper.getView(R.id.noFree_money);
        TextView freeMoney = helper.getView(R.id.free_money);
        // The null check guards startsWith; a null price falls to the else branch and shows as
        // empty text in free_money.
        if(item.getTotal_prices() != null && item.getTotal_prices().startsWith("¥")){
            freeMoney.setVisibility(View.GONE);
            noFreeMoney.setVisibility(View.VISIBLE);

            TextView unittv = helper.getView(R.id.unit);
            TextView pricetv = helper.getView(R.id.price);
            TextView decimaltv = helper.getView(R.id.decimal);

            if(item.getTotal_prices() != null){
                // For example, "¥29.90" becomes "¥", then "29", then ".90"; "¥29" has an empty
                // last part.
                int dot = item.getTotal_prices().indexOf('.') < 0 ? item.getTotal_prices().length() : item.getTotal_prices().indexOf('.');
                // The first character is the ¥ sign, which the startsWith check above guarantees.
                unittv.setText(item.getTotal_prices().substring(0,1));
                pricetv.setText(item.getTotal_prices().substring(1,dot));
                decimaltv.setText(item.getTotal_prices().substring(dot,item.getTotal_prices().length()));
            }
        }else {
            // Hiding the split group matters because a recycled row may still show a previous
            // priced item.
            freeMoney.setVisibility(View.VISIBLE);
            freeMoney.setText(item.getTotal_prices());
            noFreeMoney.setVisibility(View.GONE);


        }
    }


}
