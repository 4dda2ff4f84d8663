/*
 * Shows a looping carousel of HothouseCities images in a ViewPager. getCount reports a huge page
 * count, instantiateItem maps each page index back onto the list with a modulo and adds the
 * inflated view to the container, and destroyItem removes that view again. Each page's ImageView
 * carries its city as a tag, so a tap passes that city and the view to the supplied callback.
 */
package com.ixrovio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrovio.callback.ViewCityClickCallBack;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.HothouseCities;
import com.ixrovio.utils.Loader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HnbHotCityViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<HothouseCities> list;
    private ViewCityClickCallBack callBack=null;
    public HnbHotCityViewPagerAdapter(Context context, List<HothouseCities> list,ViewCityClickCallBack callBack){
        this.context = context;
        this.list = list;
        this.callBack=callBack;
    }
    @Override
    public int getCount() {
        // With Integer.MAX_VALUE pages the user can keep swiping without reaching an end, while a
        // null or empty list gives 0 pages, so instantiateItem is never asked to take a modulo by
        // zero.
        return list==null||list.size()<1?0:Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_image, null);
        final ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        // The tag is read back in onClick, so the click reports the city of this page; for example
        // page 7 over 3 cities shows list index 7 % 3 = 1.
        iv.setTag(list.get(position % list.size()));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.click((HothouseCities)view.getTag(),iv);
            }
        });
        ImageLoader.getInstance().displayImage(list.get(position % list.size()).getImg(),iv,Loader.MyDisplayImageOptions(10));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 55% of the pager's width, so part of the next page shows beside the
        // current one.
        return super.getPageWidth(position) * 0.55f;
    }
}
