/*
 * Lists NewsEntity items as a timeline with a date header shown only where the day changes, the
 * clock time on every row, and content that collapses to three lines or expands when tapped. Open
 * or closed state lives on each entity, so rebinding a recycled row restores it.
 */
package com.ixrovio.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.NewsEntity;
import com.ixrovio.utils.TimeUtil;
import com.ixrovio.views.ImaginaryLineView;

public class NewsAdapter extends BaseQuickAdapter<NewsEntity, BaseViewHolder> {
    public NewsAdapter() {
        super(R.layout.view_news_item);
    }

    private String oldTime="";

    @Override
    protected void convert(BaseViewHolder helper, NewsEntity item) {
        TextView time= (TextView) helper.getView(R.id.time);
        // The first item is matched by reference and always shows its date, because there is no
        // earlier item to compare with.
        if(getData().get(0)==item){
            time.setText(TimeUtil.getYearMonthDay(item.getCtime()));
            time.setVisibility(View.VISIBLE);
        }else {
            // show the date header only when the day differs from the previous item
            String curTime = TimeUtil.getYearMonthDay(getData().get(getData().indexOf(item) - 1).getCtime());
            // For example, if the previous item and this one both fall on the same day the header
            // is hidden; if this one is a day later it shows this item's date.
            if (!curTime.equals(TimeUtil.getYearMonthDay(item.getCtime()))) {
                time.setVisibility(View.VISIBLE);
                oldTime=TimeUtil.getYearMonthDay(item.getCtime());
                time.setText(TimeUtil.getYearMonthDay(item.getCtime()));
            } else {
                time.setVisibility(View.GONE);
            }
        }
        helper.setText(R.id.clock,TimeUtil.getHMS(item.getCtime()));
        TextView info= (TextView) helper.getView(R.id.info);
        info.setText(item.getContent());
        // A recycled row keeps the lines of the item it showed before, so each bind sets this item's.
        info.setMaxLines(item.isOpen() ? 100 : 3);
        info.setTag(item);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item comes from the view's tag rather than the convert parameter, so a
                // recycled TextView always toggles the entity it is bound to now.
                NewsEntity entity=(NewsEntity) view.getTag();
                // Tapping flips both the entity flag and the shown line limit, switching between 3
                // lines and 100 lines.
                if(entity.isOpen()){
                    entity.setOpen(false);
                    ((TextView)view).setMaxLines(3);
                }else {
                    entity.setOpen(true);
                    ((TextView)view).setMaxLines(100);
                }

            }
        });
        ImaginaryLineView line= (ImaginaryLineView) helper.getView(R.id.line);
        line.setLineAttribute(0,0,null);
    }
}
