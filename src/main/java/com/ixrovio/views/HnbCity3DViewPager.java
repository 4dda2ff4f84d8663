/*
 * A custom RelativeLayout that shows a list of cities as animated pages in a ViewPager, with two
 * text lines beneath it. The XML constructor inflates the layout and sets up the pager.
 * setViewPagerSource then fills the texts from the first city, installs the adapter and keeps the
 * texts in step with the selected page. A modulo turns each pager position back into a list index,
 * so positions beyond the list size still map onto the list.
 */
package com.ixrovio.views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovio.adapter.HnbHotCityViewPagerAdapter;
import com.ixrovio.callback.ViewCityClickCallBack;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.HothouseCities;

import java.util.ArrayList;

/**
 * des: 菊花城市
 */
public class HnbCity3DViewPager extends RelativeLayout {
    ViewPager viewPager = null;
    TextView title = null;
    TextView info = null;
    int mCurrentPageIndex = 0;
    Context context = null;
    int dataSize = 0;
    HnbHotCityViewPagerAdapter adapter;

    public HnbCity3DViewPager(Context context) {
        super(context);
    }

    /**
     * Only this constructor, the one layout inflation calls, inflates the children and sets up the
     * pager. The other constructors leave every view field null.
     */
    public HnbCity3DViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_3d_viewpager, this);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        title = (TextView)findViewById(R.id.title);
        info = (TextView)findViewById(R.id.info);
        initViewPager();
    }

    public HnbCity3DViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HnbCity3DViewPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initViewPager() {
        viewPager.setPageTransformer(false,new HnbViewPagerAnimaTransformer());
        // Keeps four pages on each side of the current one attached, so neighbouring pages stay
        // built while the transformer animates them.
        viewPager.setOffscreenPageLimit(4);
    }


    public void setViewPagerSource(final ArrayList<HothouseCities> mHouseList, ViewCityClickCallBack back) {
        if (null == mHouseList || 0 == mHouseList.size()){
            return;
        }
        dataSize = mHouseList.size();
        if (dataSize > 0){
            title.setText(mHouseList.get(0).getAdvantage());
            info.setText(mHouseList.get(0).getDes());
        }
        adapter = new HnbHotCityViewPagerAdapter(context,mHouseList,back);
        viewPager.setAdapter(adapter);
        // Starts at a multiple of the list size, so the start maps to item 0 and matches the texts
        // set above. With 3 cities it starts at 3000, and 3000 % 3 = 0.
        viewPager.setCurrentItem(mHouseList.size() * 1000);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPageIndex = position % mHouseList.size();
                if (title != null){
                    title.setText(mHouseList.get(mCurrentPageIndex).getAdvantage());
                }
                if (info != null){
                    info.setText(mHouseList.get(mCurrentPageIndex).getDes());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
