/*
 * A RelativeLayout holding a ViewPager and two text lines, built from its own layout, page
 * transformer and adapter. setViewPagerSource shows the first city's texts, installs a new adapter
 * without keeping a reference to it, and moves the pager far from position 0. A page listener then
 * maps each selected position onto the list with a modulo and refreshes both texts.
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

import com.ixrovio.adapter.HnbHotCityViewPagerAdapter2;
import com.ixrovio.callback.ViewCityClickCallBack;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.HothouseCities;

import java.util.ArrayList;

/**
 * des: 菊花城市
 */
public class HnbCity3DViewPager2 extends RelativeLayout {
    ViewPager viewPager = null;
    TextView title = null;
    TextView info = null;
    int mCurrentPageIndex = 0;
    Context context = null;
    int dataSize = 0;

    public HnbCity3DViewPager2(Context context) {
        super(context);
    }

    /**
     * Inflation, the view lookups and the pager setup happen only here. The other constructors
     * leave all view fields null.
     */
    public HnbCity3DViewPager2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_3d_viewpager2, this);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        title = (TextView)findViewById(R.id.title);
        info = (TextView)findViewById(R.id.info);
        initViewPager();
    }

    public HnbCity3DViewPager2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HnbCity3DViewPager2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initViewPager() {
        viewPager.setPageTransformer(false,new HnbViewPagerAnimaTransformer2());
        viewPager.setOffscreenPageLimit(4);
    }


    public void setViewPagerSource(final ArrayList<HothouseCities> mHouseList, ViewCityClickCallBack back) {
        // Returning early on a null or empty list also keeps the modulo in the page listener from
        // dividing by zero.
        if (null == mHouseList || 0 == mHouseList.size()){
            return;
        }
        dataSize = mHouseList.size();
        if (dataSize > 0){
            title.setText(mHouseList.get(0).getAdvantage());
            info.setText(mHouseList.get(0).getDes());
        }
        viewPager.setAdapter( new HnbHotCityViewPagerAdapter2(context,mHouseList,back));
        viewPager.setCurrentItem(mHouseList.size() * 1000);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Worked example: with 4 cities the pager starts at 4000. Moving back to 3999
                // gives 3999 % 4 = 3, the last city, and moving on to 4001 gives 1.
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
