/*
 * Builds a home-buying guide page for one country. It fetches "app/Content/wiki.html" for the
 * current type, fills the title labels, lays out one titled two-column grid per category inside a
 * scroll view, and fills a picker wheel with the other types. Two tab strips carry the same
 * category names; realTabLayout floats over holderTabLayout and stays on screen once the page
 * scrolls past it. Scrolling selects the tab of the section in view, and tapping a tab scrolls to
 * its section. The isScroll and scroll flags stop these two directions from driving each other.
 * The picker closes through a slide-out animation whose end callback hides it.
 */
package com.ixrovio.pesenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.adapter.SciencesAdapter;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.SciencesCountryEntity;
import com.ixrovio.entity.SciencesCountryListEntity;
import com.ixrovio.entity.SciencesCountryTypeDetailEntity;
import com.ixrovio.entity.SciencesCountryTypeEntity;
import com.ixrovio.entity.SciencesWrapper;
import com.ixrovio.fragment.found.SciencesFragment;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.report.Report;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.DensityUtil;
import com.ixrovio.utils.VersionUtils;
import com.ixrovio.views.CustomScrollView;
import com.ixrovio.views.FullGridLayoutManager;
import com.ixrovio.views.HnbRecycerView;
import com.ixrovio.views.HnbWheelView;
import com.google.gson.Gson;
import com.tamic.novate.callback.RxStringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: 购房百科展示
 */
public class SciencesPersenter implements Animation.AnimationListener{

    /**
     * Section views in category order. Index i matches tab i in both strips and is used to read
     * that section's top.
     */
    private List<View> anchorList = new ArrayList<>();
    private TabLayout holderTabLayout, realTabLayout;
    private CustomScrollView scrollView;
    private LinearLayout container;
    /**
     * The last tab index chosen by scroll sync, so setScrollPosition runs only when the section
     * changes.
     */
    private int lastPos = 0;
    /**
     * False while getData rebuilds the tabs, so a tab selection fired during the rebuild does not
     * start a smooth scroll. setType sets it back to true at its end.
     */
    private boolean scroll = true;
    private Activity mActivity;
    private SciencesFragment fragment;
    private TextView newHouseLabel, oldHouseLabel, countryName;
    private HnbWheelView wheelView;
    private TextView sureCountry, cancelCountry;
    private View mainPopView, parentDialogView;
    private Animation animtionOut;
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    public SciencesPersenter(Activity mActivity, TabLayout holderTabLayout, TabLayout realTabLayout, CustomScrollView scrollView, LinearLayout container, SciencesFragment fragment, TextView newHouseLabel, TextView oldHouseLabel, TextView countryName,HnbWheelView wheelView, TextView sureCountry, TextView cancelCountry, View mainPopView, View parentDialogView){
        this.mActivity = mActivity;
        this.holderTabLayout =holderTabLayout;
        this.realTabLayout = realTabLayout;
        this.scrollView = scrollView;
        this.container = container;
        this.fragment = fragment;
        this.newHouseLabel = newHouseLabel;
        this.oldHouseLabel = oldHouseLabel;
        this.countryName = countryName;
        this.wheelView = wheelView;
        this.sureCountry = sureCountry;
        this.mainPopView = mainPopView;
        this.cancelCountry = cancelCountry;
        this.parentDialogView = parentDialogView;
        // This presenter is the animation's listener, so onAnimationEnd runs when the slide-out
        // finishes.
        animtionOut = AnimationUtils.loadAnimation(mActivity, R.anim.anim_bottom_out);
        animtionOut.setAnimationListener(this);
    }

    /**
     * Static, so every instance shares one selected type. It starts empty and is changed by
     * refreshCountry or by confirming in the picker.
     */
    private static String type = "";
    public void refreshCountry(String id){
        type = id;
        getData();
    }

    public void getData(){
        Map<String,Object> map = new HashMap<>();
        map.put("_v", VersionUtils.getVersionName(mActivity));
        map.put("type", type);
        com.ixrovio.https.NovateInstance.getInstance(mActivity).rxGet("app/Content/wiki.html", map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                try{
                    final SciencesWrapper wrapper = new Gson().fromJson(response, SciencesWrapper.class);
                    // Only state 0 updates the page; any other state is ignored here.
                    if(wrapper.getState()==0){
                        setSciencesTitle(wrapper, newHouseLabel, oldHouseLabel, countryName);
                        // Must be set before setType, because addTab on an emptied strip selects
                        // the first tab and notifies any tab listener already attached.
                        scroll = false;
                        setType(wrapper.getData().getList());
                        setWheelView(wrapper.getData());
                        ReportEntity rEntity = new ReportEntity();
                        // Reports a page view with the fixed page id and the country id from this
                        // response.
                        rEntity.setPage_id("1029");
                        rEntity.setDetail_id(wrapper.getData().getCountry_id());
                        Report.reportPv(mActivity, rEntity);
                    }
                } catch (Exception e){

                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable throwable) {
                Log.e("LOG", throwable.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable throwable) {
                Log.e("LOG", throwable.getMessage());
            }
        });
    }

    private void setSciencesTitle(final SciencesWrapper wrapper, TextView newHouseText, TextView oldHouseText, TextView countryText){
        try {
            // The counts arrive as strings. Example: "12" shows "12个新房源". A non-numeric value such
            // as "n/a" throws here, so the catch shows the raw text "n/a个新房源", and this response
            // attaches no click listener.
            int newHouse_num = Integer.parseInt(wrapper.getData().getNew_house_num());
            if(newHouse_num<=0){
                newHouseText.setVisibility(View.GONE);
            }else{
                newHouseText.setVisibility(View.VISIBLE);
                newHouseText.setText(newHouse_num + "个新房源");
            }
            // A click stores the country in Constants as the search criteria, with searchType 0.
            // It then switches MainActivity to its house list and broadcasts the action
            // search_house.
            newHouseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Constants.searchKey= wrapper.getData().getCountry();
                    Constants.searchType=0;
                    Constants.searchValues= wrapper.getData().getCountry_id();
                    Constants.searchParams="country";
                    ((MainActivity)fragment.getActivity()).toHouseList();
                    Intent toSearch = new Intent();
                    toSearch.setAction("search_house");
                    mActivity.sendBroadcast(toSearch);
                }
            });
        }catch (Exception e){
            newHouseText.setText(wrapper.getData().getNew_house_num() + "个新房源");
        }

        try {
            int oldHouse_num = Integer.parseInt(wrapper.getData().getOld_house_num());
            if(oldHouse_num<=0){
                oldHouseText.setVisibility(View.GONE);
            }else{
                oldHouseText.setVisibility(View.VISIBLE);

                oldHouseText.setText(oldHouse_num + "个二手房房源");
            }
            // Same flow as the new-house label, but with searchType 1.
            oldHouseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Constants.searchKey= wrapper.getData().getCountry();
                    Constants.searchType=1;
                    Constants.searchValues= wrapper.getData().getCountry_id();
                    Constants.searchParams="country";
                    ((MainActivity)fragment.getActivity()).toHouseList();
                    Intent toSearch = new Intent();
                    toSearch.setAction("search_house");
                    mActivity.sendBroadcast(toSearch);
                }
            });
        }catch (Exception e){
            oldHouseText.setText(wrapper.getData().getOld_house_num() + "个二手房房源");
        }
        countryText.setText(wrapper.getData().getCountry());
    }

    public void setType(final ArrayList<SciencesCountryTypeEntity> list){
        // Clears the old sections, anchors and tabs first, so a second response replaces the page
        // rather than adding to it.
        anchorList.clear();
        container.removeAllViews();
        holderTabLayout.removeAllTabs();
        realTabLayout.removeAllTabs();
        // Returns to the top so the new content starts at its first section.
        scrollView.smoothScrollTo(0, 0);
        for(int i=0; i<list.size(); i++){
            View itemView = LayoutInflater.from(mActivity).inflate(R.layout.view_sciences_item, null);
            TextView title = (TextView) itemView.findViewById(R.id.title);
            title.setText(list.get(i).getName());
            HnbRecycerView recyclerView = (HnbRecycerView) itemView.findViewById(R.id.recyclerView);
            // Two columns per section. Nested scrolling is off, so the outer CustomScrollView does
            // the scrolling.
            FullGridLayoutManager manager = new FullGridLayoutManager(mActivity,2);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            manager.setSmoothScrollbarEnabled(true);
            recyclerView.setLayoutManager(manager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            final SciencesAdapter adapter = new SciencesAdapter();
            recyclerView.setAdapter(adapter);
            adapter.setNewData(list.get(i).getList());
            // The title view's tag holds the same item list given to this section's adapter.
            title.setTag(list.get(i).getList());

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // Reads the item from the adapter's own data, so the position indexes the list
                    // shown in that section.
                    ArrayList<SciencesCountryTypeDetailEntity> list = (ArrayList<SciencesCountryTypeDetailEntity>) baseQuickAdapter.getData();
                    ActivitySkip.skipWebActivity(mActivity, HnbBridgeWebViewActivity.class, "WEB_HOUSE_DETAIL", list.get(position).getUrl(), "DIS_TITLE");
                }
            });

            ImageView index = (ImageView) itemView.findViewById(R.id.index);
            // Only the first ten sections get a numbered badge; from the eleventh on, the image
            // keeps its layout default.
            switch (i){
                case 0:
                    index.setBackgroundResource(R.drawable.one);
                    break;
                case 1:
                    index.setBackgroundResource(R.drawable.two);
                    break;
                case 2:
                    index.setBackgroundResource(R.drawable.three);
                    break;
                case 3:
                    index.setBackgroundResource(R.drawable.four);
                    break;
                case 4:
                    index.setBackgroundResource(R.drawable.five);
                    break;
                case 5:
                    index.setBackgroundResource(R.drawable.six);
                    break;
                case 6:
                    index.setBackgroundResource(R.drawable.seven);
                    break;
                case 7:
                    index.setBackgroundResource(R.drawable.eight);
                    break;
                case 8:
                    index.setBackgroundResource(R.drawable.nine);
                    break;
                case 9:
                    index.setBackgroundResource(R.drawable.ten);
                    break;
            }
            anchorList.add(itemView);
            container.addView(itemView);
        }

        // Tabs are added in the same order as the sections, which keeps each tab index aligned
        // with its anchorList index.
        for (int i=0; i<list.size(); i++){
            holderTabLayout.addTab(holderTabLayout.newTab().setText(list.get(i).getName()));
            realTabLayout.addTab(realTabLayout.newTab().setText(list.get(i).getName()));
        }

        holderTabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#B0946D"));
        realTabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#B0946D"));
        holderTabLayout.setSelectedTabIndicatorHeight(4);
        holderTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#CAAC82"));
        realTabLayout.setSelectedTabIndicatorHeight(4);
        realTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#CAAC82"));

        // Runs after the first layout that follows this rebuild, when holderTabLayout has its
        // final top. realTabLayout is placed over it and only then made visible.
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                realTabLayout.setTranslationY(holderTabLayout.getTop());
                realTabLayout.setVisibility(View.VISIBLE);
                // removeOnGlobalLayoutListener exists from API 16 on; below that the listener is
                // never removed and runs on every layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                }
            }
        };

        container.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A finger going down turns scroll sync back on after a tab tap turned it off.
                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                    isScroll = true;
                }
                // Returns false so the scroll view still handles the touch.
                return false;
            }
        });

        scrollView.setCallbacks(new CustomScrollView.Callbacks(){

            @Override
            public void onScrollChanged(int l, int scrollY, int oldl, int oldy) {
                // The floating strip sits over the holder until the page scrolls past the holder's
                // top, then follows scrollY. Example: with the holder top at 600, scrollY 200
                // gives 600 and scrollY 900 gives 900.
                int tabTop = Math.max(scrollY, holderTabLayout.getTop());
                realTabLayout.setTranslationY(tabTop);
                if (isScroll){
                    // Walks the sections from last to first and stops at the first one whose top,
                    // less 10px, is above the shifted scroll position. That is the lowest section
                    // that has reached that line.
                    for(int i = list.size() - 1; i >= 0; i--) {
                        // The shift is screenWidth/374.5*140 minus 50dp in pixels, truncated to
                        // int. Example: a width of 1080 gives about 403.7; if 50dp is 150px the
                        // shift is 253, so at scrollY 1000 any section whose top is 756 or less
                        // qualifies.
                        if(scrollY-(int)(DensityUtil.getScreenWidth(mActivity)/374.5f*140f- DensityUtil.dip2px(50)) > anchorList.get(i).getTop()-10) {
                            setScrollPos(i);
                            break;
                        }
                    }
                }
            }
        });

        realTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Turns off scroll sync so the smooth scroll below does not move the selection
                // through the tabs in between.
                isScroll = false;
                int i = tab.getPosition();
                int scrollY = anchorList.get(i).getTop();
                if (scroll){
                    // Lands three times 40dp below the section's top; if 40dp is 120px, that is
                    // 360px past the top.
                    scrollView.smoothScrollTo(0, scrollY + DensityUtil.dip2px(40)*3);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        scroll = true;
    }

    private boolean isScroll;

    /**
     * lastPos updates even when unchanged; setScrollPosition moves the indicator only on a change.
     */
    private void setScrollPos(int pos) {
        if (lastPos != pos) {
            realTabLayout.setScrollPosition(pos, 0, true);
        }
        lastPos = pos;
    }

    /**
     * The display height in pixels.
     */
    private int getScreenHeight() {
        return mActivity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Looks up the system dimension status_bar_height and returns 0 when the platform has no such
     * resource.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    private void setWheelView(final SciencesCountryEntity data){
        // Rebuilt on every response, so the wheel lists only the types of the current country
        // data.
        wheelView.clearData();
        for (int i=0; i<data.getType_list().size(); i++){
            wheelView.addData(data.getType_list().get(i).getName());
        }
        wheelView.setCenterItem(4);

        sureCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker reports the centred item by name, so the matching entry is found by
                // name. The first equal name wins; if none matches, the picker stays open and
                // nothing is fetched.
                for (int i=0; i<data.getType_list().size(); i++){
                    if(data.getType_list().get(i).getName().equals(wheelView.getCenterItem())){
                        mainPopView.startAnimation(animtionOut);
                        // Writes the shared static type before refetching, so getData sends the
                        // chosen id.
                        type = data.getType_list().get(i).getId();
                        getData();
                        break;
                    }
                }
            }
        });
        cancelCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only plays the slide-out; type and the page content stay as they were.
                mainPopView.startAnimation(animtionOut);
            }
        });
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides both the sliding panel and its parent dialog view once the slide-out completes,
        // after either confirm or cancel.
        mainPopView.setVisibility(View.GONE);
        parentDialogView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
