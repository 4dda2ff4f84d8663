/*
 * Shows house listings as an endless ViewPager of cards. Every page index is reduced modulo the
 * list size to choose a HouseInfoEntity, whose image and text fields fill an item_card_100 card
 * that instantiateItem adds to the container and destroyItem removes. The image view is tagged
 * with its entity so a tap passes that entity to the ViewClickCallBack.
 */
package com.ixrovio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovio.callback.ViewClickCallBack;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.HouseInfoEntity;
import com.ixrovio.utils.DensityUtil;
import com.ixrovio.utils.Loader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HnbViewPagerAdapter extends PagerAdapter {
    private ArrayList<HouseInfoEntity> listHouseInfo;
    private Context context;
    private ViewClickCallBack callback;
    public HnbViewPagerAdapter(ArrayList<HouseInfoEntity> list, Context context, ViewClickCallBack callback){
        this.listHouseInfo = list;
        this.context=context;
        this.callback=callback;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The list must not be null here, since size() is called directly. An empty list gives 0
        // pages; otherwise Integer.MAX_VALUE pages allow endless swiping.
        return listHouseInfo.size()<=0?0: Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_card_100,null);
        ImageView imageView =(ImageView) view.findViewById(R.id.iv_img);
        // For page 5 over 2 listings the card shows index 5 % 2 = 1, and the click later reads
        // this same entity back from the tag.
        imageView.setTag(listHouseInfo.get(position % listHouseInfo.size()));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.click((HouseInfoEntity) view.getTag());
            }
        });
        // The three figures below are wrapped in a font tag and run through Html.fromHtml, so they
        // draw in that colour while title, advantage and price keep the layout's styling.
        ImageLoader.getInstance().displayImage(listHouseInfo.get(position % listHouseInfo.size()).getImg(),imageView,Loader.MyDisplayImageOptions(DensityUtil.dp2px(4)));
        ((TextView)view.findViewById(R.id.advantage)).setText(listHouseInfo.get(position % listHouseInfo.size()).getAdvantage());
        ((TextView)view.findViewById(R.id.title)).setText(listHouseInfo.get(position % listHouseInfo.size()).getTitle());
        ((TextView)view.findViewById(R.id.price)).setText(listHouseInfo.get(position % listHouseInfo.size()).getTotal_prices());
        ((TextView)view.findViewById(R.id.item1)).setText(Html.fromHtml("<font color='#DAB480'>" + listHouseInfo.get(position % listHouseInfo.size() % listHouseInfo.size()).getAnnual_net_income() + "</font>"));
        ((TextView)view.findViewById(R.id.item2)).setText(Html.fromHtml("<font color='#DAB480'>"+listHouseInfo.get(position % listHouseInfo.size() % listHouseInfo.size()).getYear_rate()+"</font>"));
        ((TextView)view.findViewById(R.id.item3)).setText(Html.fromHtml("<font color='#DAB480'>"+listHouseInfo.get(position % listHouseInfo.size() % listHouseInfo.size()).getDim_s_as_double()+"</font>"));
        container.addView(view);
        return view;
    }

    @Override
    public float getPageWidth(int position) {
        // The position is reduced onto the list range before the base call, whose default of 1.0
        // makes each card fill the full pager width.
        return super.getPageWidth(position%listHouseInfo.size());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
