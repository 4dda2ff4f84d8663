/*
 * Binds each LessonEntity to a lesson row: the image, the title, up to two tag fields, and a
 * price. A price beginning with ¥ is split across three text views inside the noFree_money group;
 * any other value is shown whole in free_money, and exactly one of the two groups is visible after
 * each bind.
 */
package com.ixrovio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.LessonEntity;
import com.ixrovio.utils.Loader;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ClassLessonAdapter extends BaseQuickAdapter<LessonEntity, BaseViewHolder> {

    public ClassLessonAdapter() {
        super(R.layout.view_classdetail_lesson);


    }

    @Override
    protected void convert(final BaseViewHolder helper, LessonEntity item) {
        ImageLoader.getInstance().displayImage(item.getImg(), (ImageView) helper.getView(R.id.class_img), Loader.MyDisplayImageOptions(5));

        helper.setText(R.id.class_title,item.getTitle());
        // Each tag field is guarded by the list size, so a short list skips the field instead of
        // throwing; tags past the second are ignored.
        if(item.getTags().size() > 0){
            helper.setText(R.id.class_lesson,item.getTags().get(0));//课节
        }
        if(item.getTags().size() > 1){
            helper.setText(R.id.class_watch,item.getTags().get(1));//播放
        }



        View noFreeMoney = helper.getView(R.id.noFree_money);
        TextView freeMoney = helper.getView(R.id.free_money);
        // The null check comes first because startsWith would throw on null; a null price takes
        // the else branch and free_money shows it as empty text.
        if(item.getTotal_prices() != null && item.getTotal_prices().startsWith("¥")){
            freeMoney.setVisibility(View.GONE);
            noFreeMoney.setVisibility(View.VISIBLE);

            TextView unittv = helper.getView(R.id.unit);
            TextView pricetv = helper.getView(R.id.price);
            TextView decimaltv = helper.getView(R.id.decimal);

            if(item.getTotal_prices() != null){
                // For example, "¥199.00" becomes "¥", then "199", then ".00", with the decimal
                // point kept in the last part; "¥199" has an empty last part.
                int dot = item.getTotal_prices().indexOf('.') < 0 ? item.getTotal_prices().length() : item.getTotal_prices().indexOf('.');
                // substring(0,1) takes the currency sign alone, which the startsWith check above
                // guarantees is a single character.
                unittv.setText(item.getTotal_prices().substring(0,1));
                pricetv.setText(item.getTotal_prices().substring(1,dot));
                decimaltv.setText(item.getTotal_prices().substring(dot,item.getTotal_prices().length()));
            }
        }else {
            freeMoney.setVisibility(View.VISIBLE);
            freeMoney.setText(item.getTotal_prices());
            // Hiding the split group here matters because rows are recycled and the previous item
            // may have been a priced one.
            noFreeMoney.setVisibility(View.GONE);


        }
    }


}
