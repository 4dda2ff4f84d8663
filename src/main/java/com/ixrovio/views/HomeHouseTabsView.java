/*
 * Builds a home screen section with a title, a more link, a TabLayout and a height-adjusting
 * ViewPager whose pages are vertical house lists. setData fills it with HouseList entries and
 * setData3 with SecondHouseEntity entries. Each installs one of the inner pager adapters, ties the
 * tabs to the pager and registers a listener that calls resetHeight for the selected page. Each
 * adapter builds one RecyclerView per page and hands it to the pager with setViewForPosition.
 * Tapping a row calls ActivitySkip.openWebPage with a detail URL from H5Url.
 */
package com.ixrovio.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.adapter.HouseListAdapter;
import com.ixrovio.adapter.HouseSecondAdapter;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.HouseList;
import com.ixrovio.entity.SecondHouseEntity;
import com.ixrovio.skip.ActivitySkip;
import com.ixrovio.utils.H5Url;
import android.support.design.widget.TabLayout;

import java.util.ArrayList;

public class HomeHouseTabsView extends LinearLayout {
    /**
     * These fields stay package-private because HomeHouseTabsView_ViewBinding assigns them
     * directly when ButterKnife.bind runs.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.tlTabs)
    TabLayout tlTabs;
    @BindView(R.id.viewPager)
    WrapContentHeightViewPager viewPager;
    Context mContext;
    /**
     * The one- and two-argument constructors chain down to the three-argument one, so every
     * constructor runs init and the bound fields are ready right after construction.
     */
    public HomeHouseTabsView(Context context) {
        this(context,null);
    }

    public HomeHouseTabsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    private void init(Context context) {
        mContext = context;
        View v = LayoutInflater.from(context).inflate(R.layout.view_home_house_tabs, this, true);
        // Binding has to follow the inflate, since it looks the child views up by id inside the
        // inflated layout.
        ButterKnife.bind(this, v);
    }
    public HomeHouseTabsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * titles needs at least as many entries as list has pages, because the adapter counts pages
     * from list but reads tab titles from titles by the same index.
     */
    public void setData(ArrayList<String> titles, ArrayList<ArrayList<HouseList>> list) {
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(mContext, titles, list);
        viewPager.setAdapter(pagerAdapter);
        // Clearing has to come before setupWithViewPager, because the tab layout registers its own
        // page listener there; clearing afterwards would stop the tabs following swipes. It also
        // keeps repeated setData calls from piling up old height listeners.
        viewPager.clearOnPageChangeListeners();
        tlTabs.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Setting the adapter fires no page-selected event for the first page, so its height is
        // set directly here.
        viewPager.resetHeight(0);
    }

    /**
     * Same flow as setData, but for SecondHouseEntity lists through MyPagerAdapter3.
     */
    public void setData3(ArrayList<String> titles, ArrayList<ArrayList<SecondHouseEntity>> list) {
        MyPagerAdapter3 pagerAdapter = new MyPagerAdapter3(mContext, titles, list);
        viewPager.setAdapter(pagerAdapter);
        viewPager.clearOnPageChangeListeners();
        tlTabs.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.resetHeight(0);
    }
    public void setMoreTextClick(OnClickListener onClickListener){
        tvMore.setOnClickListener(onClickListener);
    }
    public void setTitle(String s){
        tvTitle.setText(s);
    }

    /**
     * Declared as an inner class, not a static one, because instantiateItem reaches the outer
     * viewPager to register each page.
     */
    public class MyPagerAdapter extends PagerAdapter {

        private Context mContext;
        ArrayList<String> titles;
        ArrayList<ArrayList<HouseList>> list;

        public MyPagerAdapter(Context context, ArrayList<String> titles, ArrayList<ArrayList<HouseList>> list) {
            this.mContext = context;
            this.titles = titles;
            this.list = list;
        }

        @Override
        public int getCount() {
            // One page per inner list, so an empty outer list gives no pages and no tabs.
            return list.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity check finds
            // the match.
            return view == o;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Each page is a fresh RecyclerView with wrap-content height, so its measured height
            // follows its row count.
            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(linearLayoutManager);
            BaseQuickAdapter<HouseList, BaseViewHolder> houseListAdapter = new HouseListAdapter(list.get(position));
            houseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HouseList houseList = (HouseList) adapter.getData().get(position);
                    ActivitySkip.openWebPage((Activity) mContext, H5Url.xinFangDetail(houseList.getId()));
                }
            });
            recyclerView.setAdapter(houseListAdapter);
            container.addView(recyclerView);
            // Pairs the page view with its position in the pager, the same position numbers that
            // resetHeight later receives.
            viewPager.setViewForPosition(recyclerView, position);

            return recyclerView;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem handed out, so the pager builds a new one when
            // the page comes back.
            View view = (View) object;
            container.removeView(view);
        }
    }

    /**
     * Mirrors MyPagerAdapter for SecondHouseEntity lists. It differs only in the row adapter,
     * which is filled through setNewData instead of its constructor, and in the detail URL, which
     * H5Url.erShouFangDetail builds from getF_house_id.
     */
    public class MyPagerAdapter3 extends PagerAdapter {

        private Context mContext;
        ArrayList<String> titles;
        ArrayList<ArrayList<SecondHouseEntity>> list;

        public MyPagerAdapter3(Context context, ArrayList<String> titles, ArrayList<ArrayList<SecondHouseEntity>> list) {
            this.mContext = context;
            this.titles = titles;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(linearLayoutManager);
            BaseQuickAdapter<SecondHouseEntity, BaseViewHolder> houseListAdapter = new HouseSecondAdapter();
            houseListAdapter.setNewData(list.get(position));
            houseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SecondHouseEntity houseList = (SecondHouseEntity) adapter.getData().get(position);
                    ActivitySkip.openWebPage((Activity) mContext, H5Url.erShouFangDetail(houseList.getF_house_id()));
                }
            });
            recyclerView.setAdapter(houseListAdapter);
            container.addView(recyclerView);
            viewPager.setViewForPosition(recyclerView, position);

            return recyclerView;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
