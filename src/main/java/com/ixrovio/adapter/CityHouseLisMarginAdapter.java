package com.ixrovio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.HouseList;
import com.ixrovio.utils.Loader;
import com.ixrovio.views.HnbRoundAngleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row 0 shows a spacer whose height follows the title view's height, so the first card can start
 * below that view.
 */
public class CityHouseLisMarginAdapter extends BaseQuickAdapter<HouseList, BaseViewHolder> {

    private View titleView;
    private ViewTreeObserver.OnGlobalLayoutListener marginListener;

    public CityHouseLisMarginAdapter(View titleView) {
        super(R.layout.city_house_recyclerview);
        this.titleView = titleView;

    }

    @Override
    protected void convert(final BaseViewHolder helper, HouseList item) {
        ImageLoader.getInstance().displayImage(item.getImg(), helper.<HnbRoundAngleImageView>getView(R.id.icon), Loader.MyDisplayImageOptions(0));
        helper.setText(R.id.address,item.getPicture_introduction());
        helper.setText(R.id.title,item.getTitle());
        helper.setText(R.id.recommend,"推荐:"+item.getAdvantage());
        helper.setText(R.id.price,item.getTotal_prices());
        helper.setText(R.id.unit,item.getPrice_unit());
        helper.setText(R.id.info,item.getSummarize());

        LinearLayout layout = helper.getView(R.id.itemLayout);
        // Holders are recycled, so tag labels from the previously bound item are cleared before
        // new ones are added.
        layout.removeAllViews();
        for (int i = 0; i <item.getTags().size() ; i++) {
            // Empty tag strings are skipped, so no blank label chips appear.
            if(!"".equals(item.getTags().get(i))){
                View v = LayoutInflater.from(mContext).inflate(R.layout.view_city_house_textview, null);
                TextView labelTv = v.findViewById(R.id.label);
                labelTv.setText(item.getTags().get(i));
                layout.addView(v);
            }
        }

        // The first item reserves space matching the height of the title view
        final TextView marginTv = helper.getView(R.id.marginTv);
        if(helper.getAdapterPosition() == 0){
            marginTv.setVisibility(View.VISIBLE);
            // The title view's height is read after a layout pass because getHeight() is 0 before
            // the view has been laid out.
            // Only the listener of the latest row 0 bind is kept, so rebinding adds none.
            titleView.getViewTreeObserver().removeOnGlobalLayoutListener(marginListener);
            marginListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // This cast requires marginTv's parent to be a LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) marginTv.getLayoutParams();
                    // Only a changed height is set: setLayoutParams asks for another layout pass,
                    // which would call this listener again, frame after frame.
                    if (params.height != titleView.getHeight()) {
                        params.height = titleView.getHeight();
                        marginTv.setLayoutParams(params);
                    }
                }
            };
            titleView.getViewTreeObserver().addOnGlobalLayoutListener(marginListener);
        }else {
            // A recycled holder that once showed row 0 must hide the spacer again.
            marginTv.setVisibility(View.GONE);
        }



    }


}
