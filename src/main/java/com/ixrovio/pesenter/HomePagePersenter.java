/*
 * Builds the home screen from one JSON payload. getData first renders the copy cached in the local
 * database under a fixed key, then requests fresh data over the network, renders it and stores it
 * as the new cache. setDataForViews parses the payload with Gson and hands each section to a
 * helper that binds a banner, a grid or a 3D pager and installs its click handlers. Those handlers
 * report the click, then open a page, switch tab or screen, or mark entries in the shared
 * search-condition tree in Constants and broadcast "search_house". getData must run before any
 * handler fires, because the handlers read the context and fragment it stores.
 */
package com.ixrovio.pesenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrovio.activity.MainActivity;
import com.ixrovio.activity.home.CityHouseDetailActivity;
import com.ixrovio.activity.home.HouseTrendActivity;
import com.ixrovio.activity.home.SearchActivity;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.adapter.HomeHouseCityAdapter;
import com.ixrovio.adapter.HomeHouseTypeAdapter;
import com.ixrovio.callback.PriceListCallBack;
import com.ixrovio.callback.ViewCityClickCallBack;
import com.ixrovio.callback.ViewClickCallBack;
import com.ixrovio.db.DBHelper;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.BannerEntity;
import com.ixrovio.entity.CoditionData;
import com.ixrovio.entity.FlashListEntity;
import com.ixrovio.entity.HomePageModelTypeEntity;
import com.ixrovio.entity.HomePageWapper;
import com.ixrovio.entity.HomeTypeEntity;
import com.ixrovio.entity.HothouseCities;
import com.ixrovio.entity.HouseInfoEntity;
import com.ixrovio.entity.NewHouseCoditionEntity;
import com.ixrovio.entity.PriceListEntity;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.ToolList;
import com.ixrovio.eventbus.TabAction;
import com.ixrovio.fragment.home.HomePageFragment;
import com.ixrovio.holder.ImageViewHolder;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.interfaces.BasePersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.DensityUtil;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.Function;
import com.ixrovio.utils.Loader;
import com.ixrovio.utils.ShareP;
import com.ixrovio.utils.VersionUtils;
import com.ixrovio.views.HnbCity3DViewPager;
import com.ixrovio.views.HnbCity3DViewPager2;
import com.ixrovio.views.HnbHouse3DViewPager;
import com.ixrovio.views.MarqueeView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tamic.novate.callback.RxStringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Every listener created below reads context and fragment through these fields rather than
 * capturing its own copies. A later getData call therefore redirects listeners that were installed
 * earlier as well.
 */
public class HomePagePersenter implements BasePersenter {
    //首页缓存数据库名字
    private final String HOME_DB = "home";
    /**
     * Set by getData. Several handlers cast it to MainActivity, so the activity passed in must be
     * a MainActivity by the time those handlers run, or the cast throws ClassCastException.
     */
    private Activity context = null;
    /**
     * Set by getData. The phone handler uses it to request the permission, and the fourth
     * house-type cell uses its host activity.
     */
    private HomePageFragment fragment;
    /**
     * Replaced with a new helper on each getData call. It reads and writes the cached payload
     * under HOME_DB.
     */
    private DBHelper dbHelper = null;
    //首页城市
    private HomeHouseCityAdapter adapter = null;
    //是否获取到首页服务端数据
    private boolean getServiceData = false;
    /**
     * Set to true whenever one of the condition setters marks an entry. It is read only by the
     * fourth section's price-list click, which clears it before it tries the setters.
     */
    private boolean hasItem = false;
    /**
     * Request code passed to requestPermissions for CALL_PHONE. The fragment receives it in its
     * permission callback.
     */
    private final int PHONE_PERMISION = 1;

    /**
     * Holds no state until getData runs.
     */
    public HomePagePersenter() {
    }

    /**
     * The twenty view arguments pass through unchanged to setDataForViews, once for the cached
     * copy and once for the network reply, so each section can be bound twice in a row. The cached
     * copy is shown only while getServiceData is false. Once this presenter has had a network
     * reply, later calls skip the cache and draw only when the network answers.
     */
    public void getData(final HomePageFragment fragment, final Activity activity, final ConvenientBanner banner, final RecyclerView recyclerView, final MarqueeView marqueeView, final HnbCity3DViewPager2 hotCityVp, final ImageView toolsIcon, final RecyclerView toolsRivew, final HnbCity3DViewPager themeVp, final HnbHouse3DViewPager change_100, final RecyclerView rv100, final TextView more100, final HnbHouse3DViewPager heightRentVp, final RecyclerView rvHeightRent, final TextView moreHeightRent, final HnbHouse3DViewPager lowPaymentVp, final RecyclerView rvLowPayment, final TextView moreLowPay, final HnbHouse3DViewPager revalueVp, final RecyclerView rvRevalue, final TextView revaluePay) {
        this.fragment = fragment;
        context = activity;
        // queryData gives null when nothing has been cached yet, for example on first launch. In
        // that case nothing is drawn until the request below succeeds.
        dbHelper = new DBHelper(activity);
        String result = dbHelper.queryData(HOME_DB);
        if (result != null && getServiceData == false) {
            // This call is not wrapped in a try block. A cached payload that fails to parse or
            // bind throws to the caller of getData, and the request below is then never sent.
            setDataForViews(result, banner, recyclerView, marqueeView, hotCityVp, toolsIcon, toolsRivew, themeVp, change_100, rv100, more100, heightRentVp, rvHeightRent, moreHeightRent, lowPaymentVp, rvLowPayment, moreLowPay, revalueVp, rvRevalue, revaluePay);
        }
        // The only query parameter is the app's version name, sent as "_v".
        Map<String, Object> map = new HashMap<String, Object>();
        String url = "app/home/data.html";
        map.put("_v", VersionUtils.getVersionName(activity));
        // The reply arrives asynchronously, after the cached copy (if any) has already been drawn,
        // so fresh data overwrites the cached views in place.
        NovateInstance.getInstance(activity).rxGet(url, map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                try {
                    // The flag is set before rendering, so it stays true even if rendering throws.
                    // Later getData calls will then skip the cache whatever happened here.
                    getServiceData = true;
                    setDataForViews(response, banner, recyclerView, marqueeView, hotCityVp, toolsIcon, toolsRivew, themeVp, change_100, rv100, more100, heightRentVp, rvHeightRent, moreHeightRent, lowPaymentVp, rvLowPayment, moreLowPay, revalueVp, rvRevalue, revaluePay);
                    // The reply is stored only after setDataForViews returns normally. A reply
                    // that throws while rendering is swallowed by the empty catch and never
                    // replaces the old cache.
                    dbHelper.insertDB(HOME_DB, response);
                } catch (Exception e) {
                }
            }

            // Adds nothing to the superclass check; whether a reply counts as OK is decided there.
            @Override
            public boolean isReponseOk(Object tag, ResponseBody responseBody) {
                return super.isReponseOk(tag, responseBody);
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Network failures are only logged. Views drawn from the cache stay as they were.
                Log.e("LOG", e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                // A cancelled request is treated the same way as an error: it is logged and the
                // views are left alone.
                Log.e("LOG", e.getMessage());
            }

        });
    }

    /**
     * Parses the payload, then binds each section in a fixed order. The splash-screen settings and
     * the hot search keywords are written only after every section has bound without throwing.
     */
    private void setDataForViews(String result, ConvenientBanner banner, RecyclerView recyclerView, MarqueeView marqueeView, HnbCity3DViewPager2 hotCityVp, ImageView toolsIcon, RecyclerView toolsRecycler, HnbCity3DViewPager themeVp, HnbHouse3DViewPager change_100, RecyclerView rv100, TextView more100, HnbHouse3DViewPager heightRentVp, RecyclerView rvHeightRent, TextView moreHeightRent, HnbHouse3DViewPager lowPaymentVp, RecyclerView rvLowPayment, TextView moreLowPay, HnbHouse3DViewPager revalueVp, RecyclerView rvRevalue, TextView revaluePay) {
        Gson gson = new Gson();
        HomePageWapper wapper = gson.fromJson(result, HomePageWapper.class);
        // State 0 is the only value that leads to binding. Any other state goes to ErrorCode with
        // the server's message, and the views are left untouched.
        if (wapper.getState() == 0) {
            // Each of the four house sections is dereferenced without a null check. A missing
            // section object throws there and skips every step after it, including the splash
            // settings.
            HomePageModelTypeEntity entity = wapper.getData();
            //banner
            initBanner(banner, entity.getBanner_list());
            //房源分类
            houseType(recyclerView, entity.getNavi_list());
            //滚动字
            setMaqueeView(marqueeView, entity.getFlash_list());
            //热门购房城市
            setHotBuyCity(hotCityVp, entity.getHothouse_cities());
            //购房工具
            houseTools(toolsIcon, entity.getTool_list(), toolsRecycler, entity.getTool_list() == null ? null : entity.getTool_list().getList());
            //热门主题购房
            setHotBuyTheme(themeVp, entity.getHothouse_themes());
            //首改100
            fristChange100(change_100, entity.getHouse_smartchoices().getList(), rv100, entity.getHouse_smartchoices().getPrice_list(), more100);
            //最高租售比
            heightRent(heightRentVp, entity.getHouse_hightrent().getList(), rvHeightRent, entity.getHouse_hightrent().getPrice_list(), moreHeightRent);
            //最低首付
            lowPayment(lowPaymentVp, entity.getHouse_lowfirstpayment().getList(), rvLowPayment, entity.getHouse_lowfirstpayment().getPrice_list(), moreLowPay);
            //最高改造
            revalue(revalueVp, entity.getHouse_room_rate().getList(), rvRevalue, entity.getHouse_room_rate().getPrice_list(), revaluePay);

            //搜索关键字保存
            Constants.searchHot = wapper.getData().getHot_search_keywords();
            //开屏广告
            ShareP.set("GUIDE_IMG", wapper.getData().getSplash_screen() == null ? "" : wapper.getData().getSplash_screen().getImg());
            // Each splash value falls back to an empty string, or 0 for the time, when the payload
            // has no splash object. This overwrites values stored from an earlier payload.
            ShareP.set("GUIDE_LINK", wapper.getData().getSplash_screen() == null ? "" : wapper.getData().getSplash_screen().getLink());
            ShareP.set("GUIDE_TIME", wapper.getData().getSplash_screen() == null ? 0 : wapper.getData().getSplash_screen().getShow_time());
        } else {
            // Only the state code and the message are passed on; the data part of the wrapper is
            // ignored in this branch.
            ErrorCode.errorProcessing(wapper.getState(), wapper.getMsg());
        }

    }


    private void setMaqueeView(MarqueeView marqueeView, ArrayList<FlashListEntity> flash_list) {
    }

    //首页Banner
    private void initBanner(ConvenientBanner banner, final ArrayList<BannerEntity> bannerEntity) {
        // The cast assumes the banner sits in a LinearLayout; any other parent's layout params
        // throw ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // The height keeps a 346:165 aspect for the screen width minus 30 px. For a 1080 px
        // screen: 1050 / 346 * 165 = 500.7, truncated to 500 px.
        params.height = (int) (((float) (DensityUtil.getScreenWidth(context) - 30)) / 346 * 165);
        banner.setLayoutParams(params);
        ArrayList<String> imgUrl = new ArrayList<String>();
        // Only the image URLs go to the banner. A click comes back as a position, which is looked
        // up in bannerEntity, so both lists must keep the same order.
        for (int i = 0; i < bannerEntity.size(); i++) {
            imgUrl.add(bannerEntity.get(i).getImg());
        }
        // Pages turn automatically every 3000 ms. The user can also swipe them, and the two
        // indicator drawables mark the normal and current page.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public ImageViewHolder createHolder() {
                return new ImageViewHolder();
            }
        }, imgUrl)
                //设置指示器是否可见
                .setPointViewVisible(true)
                .startTurning(3000)
                //设置指示器图标
                .setPageIndicator(new int[]{R.drawable.point_normal, R.drawable.point_press})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        // A banner with an empty or null link ignores the click, and no report is
                        // sent for it.
                        if (!TextUtils.isEmpty(bannerEntity.get(i).getLink())) {
                            ReportEntity entity = new ReportEntity();
                            entity.setUrl(bannerEntity.get(i).getLink());
                            entity.setClick_id("119");
                            entity.setPage_id("1000");
                            Report.reportClick(context, entity);
                            // The report is sent before navigation, and both use the same link.
                            ActivitySkip.skipWebActivity(context, HnbBridgeWebViewActivity.class, "WEB_HOUSE_DETAIL", bannerEntity.get(i).getLink());
                        }
                    }
                })
                .setManualPageable(true);

        // Sets the page transition to 500 ms, separate from the 3000 ms interval between automatic
        // turns.
        banner.setScrollDuration(500);//设置图片滑动速度
        banner.isTurning();
    }


    //房源分类
    private void houseType(RecyclerView recyclerView, final ArrayList<HomeTypeEntity> typeEntity) {
        // The navigation entries are laid out in a four-column grid.
        HomeHouseTypeAdapter adapter = new HomeHouseTypeAdapter(typeEntity);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReportEntity entity = new ReportEntity();
                // The report carries the tapped entry's title as its icon attribute.
                entity.getAttr().getK1().setIcon(typeEntity.get(position).getTitle());
                entity.setClick_id("120");
                entity.setPage_id("1000");
                Report.reportClick(context, entity);
                // The action depends only on the cell's position, not on its content. Positions
                // beyond 3 are reported but do nothing else.
                switch (position) {
                    case 0:
                        //新房
                        ((MainActivity) context).toHouseList();
                        break;
                    // The list is opened first, then searchType is set to 1 and the broadcast is
                    // sent, so the receiver reloads the list with that type.
                    case 1:
                        //二手房
                        ((MainActivity) context).toHouseList();
                        Constants.searchType = 1;
                        Intent intent = new Intent();
                        intent.setAction("search_house");
                        context.sendBroadcast(intent);
                        break;
                    case 2:
                        //小区
                        ActivitySkip.skipWebActivity(context, HnbBridgeWebViewActivity.class, "WEB_HOUSE_DETAIL", typeEntity.get(position).getLink());
                        break;
                    case 3:
                        //发现
                        ((MainActivity) fragment.getActivity()).toFoundList();
                        break;
                }
            }
        });

    }

    //热门购房城市
    private void setHotBuyCity(HnbCity3DViewPager2 cityViewPager, final ArrayList<HothouseCities> list) {
        // Each city tap clears every stored filter and search value before it sets the city, so
        // the trend screen starts from the chosen city alone.
        cityViewPager.setViewPagerSource(list, new ViewCityClickCallBack() {
            @Override
            public void click(HothouseCities houseCities, ImageView imageView) {
                //房价趋势
                //设置城市研究条件
                ReportEntity entity = new ReportEntity();
                entity.getAttr().getK1().setCity(houseCities.getId());
                entity.setClick_id("190");
                entity.setPage_id("1000");
                Report.reportClick(context, entity);
                // cleanAllData deselects every condition leaf. The four assignments after it reset
                // the free-text search state, with -1 used as the empty search type.
                cleanAllData();
                Constants.searchKey = null;
                Constants.searchType = -1;
                Constants.searchValues = null;
                Constants.searchParams = null;
                Constants.homePageCityCodition = houseCities.getCity();
                Constants.homePageCityId = houseCities.getId();
                // The tapped city object itself is handed to the trend screen.
                ActivitySkip.skipFragmentActivity(context, HouseTrendActivity.class, houseCities);
            }
        });
    }

    //购房工具
    private void houseTools(ImageView toolsIcon, final ToolList toolList, RecyclerView toolsRecycler, final ArrayList<HomeTypeEntity> toolsType) {
        // When there is no tool list or no first entry, both the banner image and the tools grid
        // are hidden, and no listeners are set.
        if (toolList == null || toolList.getFirst() == null || toolList.getFirst() == null || toolList.getFirst().equals("")) {
            toolsRecycler.setVisibility(View.GONE);
            toolsIcon.setVisibility(View.GONE);
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolsIcon.getLayoutParams();
        // The image keeps a 1384:610 aspect for the screen width minus 60 px. For a 1080 px
        // screen: 1020 / 1384 * 610 = 449.6, truncated to 449 px.
        params.height = (int) (((float) (DensityUtil.getScreenWidth(context) - 60)) / 1384 * 610);
        toolsIcon.setLayoutParams(params);

        // The display options are built from 4 dp converted to pixels.
        ImageLoader.getInstance().displayImage(toolList.getFirst().getImg(), toolsIcon, Loader.MyDisplayImageOptions(DensityUtil.dp2px(4)));
        toolsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read from toolList when the click happens, not when the listener is
                // set.
                ActivitySkip.skipWebActivity(context, HnbBridgeWebViewActivity.class, "WEB_HOUSE_DETAIL", toolList.getFirst().getLink());
            }
        });

        // Tool entries reuse the house-type adapter in the same four-column layout.
        HomeHouseTypeAdapter toolsAdapter = new HomeHouseTypeAdapter(toolsType);
        toolsRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        toolsRecycler.setAdapter(toolsAdapter);
        toolsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Link markers are tested in order: "discover" is checked before "huntHouse", and
                // anything else opens as a web page. For example, a link with
                // "_jump_native_obj=discover" and "_native_index==1" sets found_index to 1 and
                // posts tab 2. A discover link with no index marker falls to 2.
                if (toolsType.get(position).getLink().contains("_jump_native_obj=discover")) {
                    if (toolsType.get(position).getLink().contains("_native_index==0")) {
                        Constants.found_index = 0;
                    } else if (toolsType.get(position).getLink().contains("_native_index==1")) {
                        Constants.found_index = 1;
                    } else {
                        Constants.found_index = 2;
                    }
                    // Switching tabs is done by posting a TabAction on the default EventBus, not
                    // by calling the activity directly.
                    TabAction tabAction = new TabAction();
                    tabAction.setTab(2);
                    EventBus.getDefault().post(tabAction);
                } else if (toolsType.get(position).getLink().contains("_jump_native_obj=huntHouse")) {
                    if (toolsType.get(position).getLink().contains("_native_index==1")) {
                        Constants.WEB_SEARCH_TYPE = 1;
                    } else {
                        Constants.WEB_SEARCH_TYPE = 0;
                    }
                    TabAction tabAction = new TabAction();
                    tabAction.setTab(1);
                    EventBus.getDefault().post(tabAction);
                } else {
                    // Links with neither marker open as an ordinary web page.
                    ActivitySkip.skipWebActivity(context, HnbBridgeWebViewActivity.class, "WEB_HOUSE_DETAIL", toolsType.get(position).getLink());
                }
            }
        });
    }

    //热门主题购房
    private void setHotBuyTheme(HnbCity3DViewPager themeViewPager, final ArrayList<HothouseCities> list) {
        // Unlike the hot-city pager, tapping a theme leaves the stored search conditions
        // untouched.
        themeViewPager.setViewPagerSource(list, new ViewCityClickCallBack() {
            @Override
            public void click(HothouseCities houseCities, ImageView imageView) {
                // The detail screen is started before the click is reported, and the report
                // carries the theme's link.
                ActivitySkip.skipActivity(context, CityHouseDetailActivity.class, houseCities);
                ReportEntity entity = new ReportEntity();
                entity.setUrl(houseCities.getLink());
                entity.setClick_id("128");
                entity.setPage_id("1000");
                Report.reportClick(context, entity);
            }
        });

    }

    //首改100
    private void fristChange100(final HnbHouse3DViewPager change_100, final ArrayList<HouseInfoEntity> houseList, RecyclerView priceRv, final ArrayList<PriceListEntity> priceList, TextView more100) {
        // The pager receives the houses, the price RecyclerView and the price entries, plus one
        // callback for house taps and one for price taps.
        change_100.setViewPagerSource(houseList, priceRv, priceList, new ViewClickCallBack() {
            @Override
            public void click(HouseInfoEntity houseInfoEntity) {
                ActivitySkip.skipWebActivity(context, HnbBridgeWebViewActivity.class, "WEB_HOUSE_DETAIL", houseInfoEntity.getLink());
                ReportEntity entity = new ReportEntity();
                // The house id is turned into a string by concatenation for the report.
                entity.getAttr().getK1().setProject(houseInfoEntity.getId() + "");
                entity.setClick_id("129");
                entity.setPage_id("1000");
                Report.reportClick(context, entity);
            }
        }, new PriceListCallBack() {
            // The price name is applied to three branches of the new-house condition tree in turn:
            // data2, data4, then data3. Each branch that matches opens the house list and
            // broadcasts on its own, so a name found in two branches does both of these twice.
            @Override
            public void click(PriceListEntity priceListEntity) {
                //均价搜索
                set100Codition(priceListEntity.getName());
                setHeightRentCodition(priceListEntity.getName());
                setLowPayCodition(priceListEntity.getName());
            }
        });
        more100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" link applies the fixed name "201" to the same three branches as a
                // price tap, then reports the click.
                set100Codition("201");
                setHeightRentCodition("201");
                setLowPayCodition("201");
                ReportEntity entity = new ReportEntity();
                entity.setClick_id("130");
                entity.setPage_id("1000");
                Report.reportClick(context, entity);
            }
        });
    }

    /**
     * Walks every leaf of the two-level list in the new-house data2 branch. Leaves whose value or
     * text equals name are selected and confirmed, and all other leaves are cleared, so the branch
     * ends with only the matches selected. A name with no match, or a null name, clears the whole
     * branch and triggers nothing.
     */
    private void set100Codition(String name) {
        // The null checks cover the path only down to data2. The lists inside it, and each leaf's
        // value and text, are used without checks.
        if (Constants.coditionWrapper != null && Constants.coditionWrapper.getData() != null && Constants.coditionWrapper.getData().getNew_house() != null && Constants.coditionWrapper.getData().getNew_house().getData2() != null) {
            NewHouseCoditionEntity data2 = Constants.coditionWrapper.getData().getNew_house().getData2();
            for (int i = 0; i < data2.getList().size(); i++) {
                for (int j = 0; j < data2.getList().get(i).getList().size(); j++) {
                    // Each leaf's value is compared before its text, and either one matching is
                    // enough.
                    if (data2.getList().get(i).getList().get(j).getValue().equals(name) || data2.getList().get(i).getList().get(j).getText().equals(name)) {
                        data2.getList().get(i).getList().get(j).setSelect(true);
                        data2.getList().get(i).getList().get(j).setSure(true);
                        ((MainActivity) context).toHouseList();
                        hasItem = true;
                        // searchType is set to -1 before the broadcast, so whatever handles
                        // "search_house" sees the reset type. This runs once for every matching
                        // leaf.
                        Constants.searchType = -1;
                        Intent intent = new Intent();
                        intent.setAction("search_house");
                        context.sendBroadcast(intent);
                    } else {
                        // Leaves that do not match are cleared, which drops any selection made
                        // earlier in this branch.
                        data2.getList().get(i).getList().get(j).setSelect(false);
                        data2.getList().get(i).getList().get(j).setSure(false);
                    }

                }
            }
        }
    }

    //最高租售比
    private void heightRent(HnbHouse3DViewPager heightRentVp, final ArrayList<HouseInfoEntity> houseList, RecyclerView priceRv, final ArrayList<PriceListEntity> priceList, TextView moreHeightRent) {
        // Binds this pager the same way as the section above, with its own report id for house
        // taps.
        heightRentVp.setViewPagerSource(houseList, priceRv, priceList, new ViewClickCallBack() {
            @Override
            public void click(HouseInfoEntity houseInfoEntity) {
                ActivitySkip.skipWebActivity(context, HnbBridgeWebViewActivity.class, "WEB_HOUSE_DETAIL", houseInfoEntity.getLink());

                ReportEntity entity = new ReportEntity();
                entity.getAttr().getK1().setProject(houseInfoEntity.getId() + "");
                entity.setClick_id("131");
                entity.setPage_id("1000");
                Report.reportClick(context, entity);
            }
        }, new PriceListCallBack() {
            @Override
            public void click(PriceListEntity priceListEntity) {
                // A price tap feeds the same three setters in the same order as the section above.
                set100Codition(priceListEntity.getName());
                setHeightRentCodition(priceListEntity.getName());
                setLowPayCodition(priceListEntity.getName());

            }
        });
        moreHeightRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This section's "more" link applies the fixed name "704" to the same three
                // branches.
                set100Codition("704");
                setHeightRentCodition("704");
                setLowPayCodition("704");
                ReportEntity entity = new ReportEntity();
                entity.setClick_id("132");
                entity.setPage_id("1000");
                Report.reportClick(context, entity);
            }
        });
    }

    /**
     * Does the same walk as set100Codition, but on the data4 branch, comparing each leaf's text
     * before its value. A match also sets hasItem and broadcasts "search_house".
     */
    private void setHeightRentCodition(String name) {
        if (Constants.coditionWrapper != null && Constants.coditionWrapper.getData() != null && Constants.coditionWrapper.getData().getNew_house() != null && Constants.coditionWrapper.getData().getNew_house().getData4() != null) {
            NewHouseCoditionEntity data4 = Constants.coditionWrapper.getData().getNew_house().getData4();
            for (int i = 0; i < data4.getList().size(); i++) {
                for (int j = 0; j < data4.getList().get(i).getList().size(); j++) {
                    if (data4.getList().get(i).getList().get(j).getText().equals(name) || data4.getList().get(i).getList().get(j).getValue().equals(name)) {
                        data4.getList().get(i).getList().get(j).setSelect(true);
                        data4.getList().get(i).getList().get(j).setSure(true);
                        ((MainActivity) context).toHouseList();
                        hasItem = true;
                        Constants.searchType = -1;
                        Intent intent = new Intent();
                        intent.setAction("search_house");
                        context.sendBroadcast(intent);
                    } else {
                        data4.getList().get(i).getList().get(j).setSelect(false);
                        data4.getList().get(i).getList().get(j).setSure(false);
                    }

                }
            }
        }
    }


    //最低首付
    private void lowPayment(HnbHouse3DViewPager lowPaymentVp, final ArrayList<HouseInfoEntity> houseList, RecyclerView priceRv, final ArrayList<PriceListEntity> priceList, TextView moreLowPay) {
        // Binds this pager the same way as the sections above, with its own report id for house
        // taps.
        lowPaymentVp.setViewPagerSource(houseList, priceRv, priceList, new ViewClickCallBack() {
            @Override
            public void click(HouseInfoEntity houseInfoEntity) {
                ActivitySkip.skipWebActivity(context, HnbBridgeWebViewActivity.class, "WEB_HOUSE_DETAIL", houseInfoEntity.getLink());

                ReportEntity entity = new ReportEntity();
                entity.getAttr().getK1().setProject(houseInfoEntity.getId() + "");
                entity.setClick_id("133");
                entity.setPage_id("1000");
                Report.reportClick(context, entity);
            }
        }, new PriceListCallBack() {
            @Override
            public void click(PriceListEntity priceListEntity) {
                // A price tap feeds the same three setters in the same order as the sections
                // above.
                set100Codition(priceListEntity.getName());
                setHeightRentCodition(priceListEntity.getName());
                setLowPayCodition(priceListEntity.getName());
            }
        });
        moreLowPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This section's "more" link applies the fixed name "705" to the same three
                // branches.
                set100Codition("705");
                setHeightRentCodition("705");
                setLowPayCodition("705");
                ReportEntity entity = new ReportEntity();
                entity.setClick_id("134");
                entity.setPage_id("1000");
                Report.reportClick(context, entity);
            }
        });
    }

    /**
     * Does the same walk as set100Codition, but on the data3 branch, comparing text before value.
     * Every leaf that does not match is cleared.
     */
    private void setLowPayCodition(String name) {
        if (Constants.coditionWrapper != null && Constants.coditionWrapper.getData() != null && Constants.coditionWrapper.getData().getNew_house() != null && Constants.coditionWrapper.getData().getNew_house().getData3() != null) {
            NewHouseCoditionEntity data3 = Constants.coditionWrapper.getData().getNew_house().getData3();
            for (int i = 0; i < data3.getList().size(); i++) {
                for (int j = 0; j < data3.getList().get(i).getList().size(); j++) {
                    if (data3.getList().get(i).getList().get(j).getText().equals(name) || data3.getList().get(i).getList().get(j).getValue().equals(name)) {
                        data3.getList().get(i).getList().get(j).setSelect(true);
                        data3.getList().get(i).getList().get(j).setSure(true);
                        ((MainActivity) context).toHouseList();
                        hasItem = true;
                        Constants.searchType = -1;
                        Intent intent = new Intent();
                        intent.setAction("search_house");
                        context.sendBroadcast(intent);
                    } else {
                        data3.getList().get(i).getList().get(j).setSelect(false);
                        data3.getList().get(i).getList().get(j).setSure(false);
                    }

                }
            }
        }
    }

    //最高改造
    private void revalue(HnbHouse3DViewPager revalueVp, final ArrayList<HouseInfoEntity> houseList, RecyclerView priceRv, final ArrayList<PriceListEntity> priceList, TextView revaluePay) {
        // House taps here only open the web page; nothing is reported.
        revalueVp.setViewPagerSource(houseList, priceRv, priceList, new ViewClickCallBack() {
            @Override
            public void click(HouseInfoEntity houseInfoEntity) {
                ActivitySkip.skipWebActivity(context, HnbBridgeWebViewActivity.class, "WEB_HOUSE_DETAIL", houseInfoEntity.getLink());
            }
        }, new PriceListCallBack() {
            @Override
            public void click(PriceListEntity priceListEntity) {
                // The flag is cleared first so that the check below sees only matches from this
                // click. Otherwise a match from an earlier click would stop the list from opening.
                hasItem = false;
                set100Codition(priceListEntity.getName());
                setHeightRentCodition(priceListEntity.getName());
                setLowPayCodition(priceListEntity.getName());

                // The house list is opened here when no setter matched this click; a setter that
                // matched has opened it already.
                if (hasItem == false) {
                    ((MainActivity) context).toHouseList();
                    hasItem = false;
                }
            }
        });
        revaluePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "703" goes to data2, then to data4 through setRevalueCodition, then to data3.
                // The report reuses click id 132.
                set100Codition("703");
                setRevalueCodition("703");
                setLowPayCodition("703");
                ReportEntity entity = new ReportEntity();
                entity.setClick_id("132");
                entity.setPage_id("1000");
                Report.reportClick(context, entity);
            }
        });
    }

    /**
     * Walks the data4 branch exactly as setHeightRentCodition does, selecting leaves that match by
     * text or value and clearing the rest. It leaves hasItem untouched.
     */
    private void setRevalueCodition(String name) {
        if (Constants.coditionWrapper != null && Constants.coditionWrapper.getData() != null && Constants.coditionWrapper.getData().getNew_house() != null && Constants.coditionWrapper.getData().getNew_house().getData4() != null) {
            NewHouseCoditionEntity data4 = Constants.coditionWrapper.getData().getNew_house().getData4();
            for (int i = 0; i < data4.getList().size(); i++) {
                for (int j = 0; j < data4.getList().get(i).getList().size(); j++) {
                    if (data4.getList().get(i).getList().get(j).getText().equals(name) || data4.getList().get(i).getList().get(j).getValue().equals(name)) {
                        data4.getList().get(i).getList().get(j).setSelect(true);
                        data4.getList().get(i).getList().get(j).setSure(true);
                        ((MainActivity) context).toHouseList();
                        Constants.searchType = -1;
                        Intent intent = new Intent();
                        intent.setAction("search_house");
                        context.sendBroadcast(intent);
                    } else {
                        data4.getList().get(i).getList().get(j).setSelect(false);
                        data4.getList().get(i).getList().get(j).setSure(false);
                    }

                }
            }
        }
    }

    /**
     * Installs one listener on the given view that dispatches on the view's id. The caller calls
     * this once for each view. Ids other than the two handled here do nothing.
     */
    public void setClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.searchInfo:
                        // Opens the search screen with a fixed string argument, then reports the
                        // click with id 118.
                        ActivitySkip.skipFragmentActivity(context, SearchActivity.class, "\u8bf7\u8f93\u5165\u56fd\u5bb6/\u57ce\u5e02/\u9879\u76ee\u540d\u627e\u623f");

                        ReportEntity entity = new ReportEntity();
                        entity.setClick_id("118");
                        entity.setPage_id("1000");
                        Report.reportClick(context, entity);
                        break;
                    case R.id.phone:
                        // The call is placed right away when the permission is already granted.
                        // Otherwise the fragment asks for it, and its onRequestPermissionsResult
                        // places the call once it is granted.
                        if (Function.hasPermission(context, Manifest.permission.CALL_PHONE)) {
                            // The number dialled comes from Constants.CALL_PHONE.
                            Function.callPhone(context, Constants.CALL_PHONE);
                        } else
                            fragment.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PHONE_PERMISION);
                        break;
                }
            }
        });
    }

    //清空所有搜索缓存数据
    private void cleanAllData() {
        // Clears select and sure on every leaf of data1 through data4, first for the new-house
        // tree and then for the old-house tree. Only the wrapper, its data and each house object
        // are null-checked; each of the four branches and their lists must be present.
        if (Constants.coditionWrapper != null && Constants.coditionWrapper.getData() != null) {
            //新房
            if (Constants.coditionWrapper.getData().getNew_house() != null) {
                CoditionData coditionData = Constants.coditionWrapper.getData().getNew_house();
                // The four loops below are identical except for the branch they walk.
                for (int i = 0; i < coditionData.getData1().getList().size(); i++) {
                    for (int j = 0; j < coditionData.getData1().getList().get(i).getList().size(); j++) {
                        coditionData.getData1().getList().get(i).getList().get(j).setSelect(false);
                        coditionData.getData1().getList().get(i).getList().get(j).setSure(false);
                    }
                }
                for (int i = 0; i < coditionData.getData2().getList().size(); i++) {
                    for (int j = 0; j < coditionData.getData2().getList().get(i).getList().size(); j++) {
                        coditionData.getData2().getList().get(i).getList().get(j).setSelect(false);
                        coditionData.getData2().getList().get(i).getList().get(j).setSure(false);
                    }
                }
                for (int i = 0; i < coditionData.getData3().getList().size(); i++) {
                    for (int j = 0; j < coditionData.getData3().getList().get(i).getList().size(); j++) {
                        coditionData.getData3().getList().get(i).getList().get(j).setSelect(false);
                        coditionData.getData3().getList().get(i).getList().get(j).setSure(false);
                    }
                }
                for (int i = 0; i < coditionData.getData4().getList().size(); i++) {
                    for (int j = 0; j < coditionData.getData4().getList().get(i).getList().size(); j++) {
                        coditionData.getData4().getList().get(i).getList().get(j).setSelect(false);
                        coditionData.getData4().getList().get(i).getList().get(j).setSure(false);
                    }
                }
            }
            //二手房
            if (Constants.coditionWrapper.getData().getOld_house() != null) {
                // The old-house tree is cleared the same way, so no filter from either tree
                // survives a city tap.
                CoditionData coditionData2 = Constants.coditionWrapper.getData().getOld_house();
                for (int i = 0; i < coditionData2.getData1().getList().size(); i++) {
                    for (int j = 0; j < coditionData2.getData1().getList().get(i).getList().size(); j++) {
                        coditionData2.getData1().getList().get(i).getList().get(j).setSelect(false);
                        coditionData2.getData1().getList().get(i).getList().get(j).setSure(false);
                    }
                }
                for (int i = 0; i < coditionData2.getData2().getList().size(); i++) {
                    for (int j = 0; j < coditionData2.getData2().getList().get(i).getList().size(); j++) {
                        coditionData2.getData2().getList().get(i).getList().get(j).setSelect(false);
                        coditionData2.getData2().getList().get(i).getList().get(j).setSure(false);
                    }
                }
                for (int i = 0; i < coditionData2.getData3().getList().size(); i++) {
                    for (int j = 0; j < coditionData2.getData3().getList().get(i).getList().size(); j++) {
                        coditionData2.getData3().getList().get(i).getList().get(j).setSelect(false);
                        coditionData2.getData3().getList().get(i).getList().get(j).setSure(false);
                    }
                }
                for (int i = 0; i < coditionData2.getData4().getList().size(); i++) {
                    for (int j = 0; j < coditionData2.getData4().getList().get(i).getList().size(); j++) {
                        coditionData2.getData4().getList().get(i).getList().get(j).setSelect(false);
                        coditionData2.getData4().getList().get(i).getList().get(j).setSure(false);
                    }
                }
            }
        }
    }
}
