/*
 * Binds each HouseList to a collected-lesson row: the image through the shared ImageLoader, the
 * caption and title, up to two tag fields, and a price. A price beginning with ¥ is split into
 * sign, whole part and decimals inside noFree_money; any other value, null included, is shown
 * whole in free_money. The showCommend flag is stored but takes no part in binding.
 */
package com.ixrovio.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.HouseList;
import com.ixrovio.views.HnbRoundAngleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CollectClassLessonAdapter extends BaseQuickAdapter<HouseList, BaseViewHolder> {

    private boolean showCommend = true;


    public CollectClassLessonAdapter(boolean showCommend) {
        super(R.layout.city_collect_lesson_recyclerview);
        this.showCommend = showCommend;

    }

    @Override
    protected void convert(BaseViewHolder helper, HouseList item) {
        ImageLoader.getInstance().displayImage(item.getImg(), helper.<HnbRoundAngleImageView>getView(R.id.icon));
        helper.setText(R.id.address,item.getPicture_introduction());
        helper.setText(R.id.class_title,item.getTitle());
        // Tags are read by position, so the first fills the lesson field and the second the watch
        // field; a short list skips the missing fields instead of throwing.
        if(item.getTags().size() > 0){
            helper.setText(R.id.class_lesson,item.getTags().get(0));//课节
        }
        if(item.getTags().size() > 1){
            helper.setText(R.id.class_watch,item.getTags().get(1));//播放
        }



        View noFreeMoney = helper.getView(R.id.noFree_money);
        TextView freeMoney = helper.getView(R.id.free_money);
        // startsWith runs only after the null check; a null price goes to the else branch and
        // shows as empty text.
        if(item.getTotal_prices() != null && item.getTotal_prices().startsWith("¥")){
            freeMoney.setVisibility(View.GONE);
            noFreeMoney.setVisibility(View.VISIBLE);

            TextView unittv = helper.getView(R.id.unit);
            TextView pricetv = helper.getView(R.id.price);
            TextView decimaltv = helper.getView(R.id.decimal);

            if(item.getTotal_prices() != null){
                // For example, "¥99.50" becomes "¥", then "99", then ".50"; "¥99" has an empty
                // last part.
                int dot = item.getTotal_prices().indexOf('.') < 0 ? item.getTotal_prices().length() : item.getTotal_prices().indexOf('.');
                // The first character is the ¥ sign, so the unit field always gets exactly that
                // one character.
                unittv.setText(item.getTotal_prices().substring(0,1));
                pricetv.setText(item.getTotal_prices().substring(1,dot));
                decimaltv.setText(item.getTotal_prices().substring(dot,item.getTotal_prices().length()));
            }
        }else {
            // The split group is hidden here because a recycled row may still show an earlier
            // priced item.
            freeMoney.setVisibility(View.VISIBLE);
            freeMoney.setText(item.getTotal_prices());
            noFreeMoney.setVisibility(View.GONE);

        }

    }


}
