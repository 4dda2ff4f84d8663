/*
 * Shows a row of house pages in a ViewPager with a page transformer and fills a separate
 * four-column RecyclerView with price entries. The XML constructor inflates view_house_3d, finds
 * the pager and sets up its transformer and page limit. setViewPagerSource then builds the pager
 * adapter from the houses, jumps to a start page far from 0 and binds the price grid, passing taps
 * on a price item to the caller's PriceListCallBack. setViewPagerSourceForHouseHouseInfoEntity
 * only replaces the pager adapter. Both setters do nothing for a null or empty house list.
 */
package com.ixrovio.views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrovio.adapter.HnbViewPagerAdapter;
import com.ixrovio.adapter.HomeHouseCityAdapter;
import com.ixrovio.callback.PriceListCallBack;
import com.ixrovio.callback.ViewClickCallBack;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.HouseInfoEntity;
import com.ixrovio.entity.PriceListEntity;

import java.util.ArrayList;

public class HnbHouse3DViewPager extends LinearLayout {
    ViewPager viewPager = null;
    Context context = null;
    private HomeHouseCityAdapter mAdapter = null;
    public HnbHouse3DViewPager(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and sets context and viewPager. After the other
     * constructors both stay null, so the setters need a view built through this one, as happens
     * when it is inflated from XML.
     */
    public HnbHouse3DViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_house_3d, this);
        viewPager = findViewById(R.id.viewpager);
        initViewPager();
    }

    public HnbHouse3DViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HnbHouse3DViewPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    private void initViewPager() {
        // Passing true asks the ViewPager to draw page views from last to first instead of first
        // to last.
        viewPager.setPageTransformer(true,new HnbPageTransformer());
        // Keeps three pages on each side of the current one attached instead of the default one.
        viewPager.setOffscreenPageLimit(3);
    }
    public void setViewPagerSource(ArrayList<HouseInfoEntity> houses, RecyclerView recyclerView, final ArrayList<PriceListEntity> priceList, ViewClickCallBack callBack, final PriceListCallBack priceCallBack) {
        // A null or empty house list leaves the pager, the recycler view and its listeners
        // untouched; priceList itself is not checked here.
        if (houses!=null&&!(houses.size()==0)) {
            viewPager.setAdapter(new HnbViewPagerAdapter(houses, context,callBack));
            // Starts far from page 0. With 5 houses the pager opens at item 5000, which is a
            // multiple of the list size; how that index maps to a house is left to
            // HnbViewPagerAdapter.
            viewPager.setCurrentItem(houses.size()*1000);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            // A second call on the same recycler view keeps its one spacing decoration.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpacesItemDecoration(15));
            }
            mAdapter = new HomeHouseCityAdapter(priceList);
            recyclerView.setAdapter(mAdapter);
            // Both listeners read priceList by the adapter position, so the list given to
            // HomeHouseCityAdapter and the one captured here must be the same list in the same
            // order.
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    PriceListEntity entity = priceList.get(position);
                    priceCallBack.click(entity);

                }
            });
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    PriceListEntity entity = priceList.get(position);
                    priceCallBack.click(entity);
                }
            });
        }
    }
    /**
     * Swaps in a new pager adapter only. It does not jump to a start page or touch the price grid
     * and its listeners.
     */
    public void setViewPagerSourceForHouseHouseInfoEntity(ArrayList<HouseInfoEntity> houses, ViewClickCallBack callBack) {
        if (houses!=null&&!(houses.size()==0)) {
            viewPager.setAdapter(new HnbViewPagerAdapter(houses, context,callBack));
        }
    }
}
