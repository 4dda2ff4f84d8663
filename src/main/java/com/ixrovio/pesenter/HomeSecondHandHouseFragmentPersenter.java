/*
 * Drives a paged list of second-hand houses together with its filter dialogs and the row of
 * chosen-filter chips. A caller builds it from an attached fragment, calls init to wire the
 * RecyclerView, XRefreshView and empty view, and then calls addParams or search to start a query.
 * addParams turns the region maps, a typed price range and the confirmed price, type and sieve
 * items into the shared params map, asks getData for page 1 and redraws the chips. Each filter
 * item has a select flag set in a dialog and a sure flag set by that dialog's confirm button, and
 * only items with both flags are sent. The filter lists are read from Constants.coditionWrapper,
 * so flag changes land on those shared entity objects.
 */
package com.ixrovio.pesenter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrovio.activity.web.HnbBridgeWebViewActivity;
import com.ixrovio.adapter.CityHouseLisMarginSecondHandAdapter;
import com.ixrovio.adapter.DialogAdapter;
import com.ixrovio.adapter.DialogPriceAdapter;
import com.ixrovio.adapter.DialogRegisonAdapter;
import com.ixrovio.adapter.DialogRegisonChildAdapter;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.CoditionData;
import com.ixrovio.entity.CoditionItemEntity;
import com.ixrovio.entity.HomeHouseWrapper;
import com.ixrovio.entity.HouseList;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.fragment.house.HomeSecondHandHouseFragment;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.interfaces.BasePersenter2;
import com.ixrovio.report.Report;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.ErrorCode;
import com.ixrovio.utils.VersionUtils;
import com.ixrovio.views.HomeSearchHouseHeaderRegisonDialog;
import com.google.gson.Gson;
import com.tamic.novate.callback.RxStringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 二手房列表接口
 */

public class HomeSecondHandHouseFragmentPersenter implements BasePersenter2 {

    /**
     * Sent as the "type" parameter on every list request.
     */
    private final String HOUSE_TYPE = "3";
    /**
     * One-based page number. addParams and onRefresh reset it to 1 and onLoadMore raises it.
     * setRView reads it to choose between replacing the list (page 1) and appending.
     */
    private int page = 1; //第一页
    /**
     * Sent as "size" with every request.
     */
    private int size = 20; //每页的数量
    private XRefreshView xRView = null;
    private Activity mActivity = null;
    private RecyclerView recyclerView;
    private CityHouseLisMarginSecondHandAdapter mAdapter = null;
    private View emptyView = null;
    private LinearLayout coditionLayout = null;//筛选项布局
    /**
     * Rows that item clicks index by adapter position. setRView replaces it with the page-1 list.
     */
    private ArrayList<HouseList> houseList = new ArrayList<>();//房屋列表
    //接参数
    Map<String, Object> params = new HashMap<>();
    //接收实体
    HomeHouseWrapper wrapper = null;
    //地区
    private View oldView = null;
    /**
     * Index of the country row tapped last in the region dialog. Child-row clicks read their city
     * list from this index.
     */
    private int countryPosition = 0;
    /**
     * Holds at most one entry, from the tapped country's text to its value, because each tap
     * clears it before putting.
     */
    private HashMap<String, Object> regisonCoutryMap = new HashMap<>();
    /**
     * Holds at most one entry, from the chosen city's text to its value. It stays empty when the
     * first child row is chosen.
     */
    private HashMap<String, Object> regisonCityMap = new HashMap<>();
    DialogRegisonAdapter regisonAdapter;
    DialogRegisonChildAdapter regisonChildAdapter;
    //价格
    ArrayList<CoditionItemEntity> coditionPriceList = null;
    /**
     * Typed price range stored under "total_prices". While it is non-empty, addParams sends it in
     * place of every preset price bucket.
     */
    private HashMap<String, Object> inputPriceParams = new HashMap<>();
    DialogPriceAdapter priceAdapter;
    //类型
    DialogAdapter typeAdapter = null;
    ArrayList<CoditionItemEntity> coditionTypeList = null;
    //筛选
    DialogAdapter sxAdapter = null;
    ArrayList<CoditionItemEntity> coditionSieveList;
    //标题
    private View titleView;
    /**
     * Both fields point to the same fragment instance.
     */
    private HomeSecondHandHouseFragment fragment, oldHouseFragment;

    /**
     * The activity is read once here, so the fragment must already be attached. init must run
     * before any request, because getData and setRView use the views and adapter that init stores.
     */
    public HomeSecondHandHouseFragmentPersenter(HomeSecondHandHouseFragment fragment, LinearLayout coditionLayout, View titleView) {
        mActivity = fragment.getActivity();
        this.fragment = fragment;
        oldHouseFragment = fragment;
        this.coditionLayout = coditionLayout;
        this.titleView = titleView;

    }

    /**
     * Only pull-up loading is enabled, so new pages come through onLoadMore. Pull-down refresh is
     * switched off.
     */
    public void init(final RecyclerView recyclerView, XRefreshView xRefresView, View emptyView) {
        this.emptyView = emptyView;
        xRefresView.setPullLoadEnable(true);
        xRefresView.setPullRefreshEnable(false); //不启用刷新
        xRView = xRefresView;
        setUpAndDown(xRefresView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new CityHouseLisMarginSecondHandAdapter(titleView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // wrapper stays null until the first response has been parsed, so taps before then
                // are ignored.
                if (wrapper == null) return;
                // Opens the house's link from houseList at the tapped position in the bridge web
                // activity. This works because houseList and the adapter hold the same rows.
                ActivitySkip.skipWebActivity(mActivity, HnbBridgeWebViewActivity.class, "WEB_HOUSE_DETAIL", houseList.get(position).getLink());
                // Builds a page-view report carrying a fixed page id and the tapped house id, then
                // sends it through Report.reportPv.
                ReportEntity reportEntity = new ReportEntity();
                reportEntity.setPage_id("1006");
                reportEntity.setDetail_id(houseList.get(position).getId());
                reportEntity.getAttr().getK1().setIs_share("1");
                Report.reportPv(mActivity, reportEntity);
            }
        });
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Both callbacks go through getData, which reuses the filters already in params and only swaps
     * the page number.
     */
    private void setUpAndDown(XRefreshView xRefreshView) {
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A refresh restarts at page 1 and empties the local list, so setRView replaces
                // the adapter data.
                page = 1;
                houseList.clear();
                getData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Asks for the next page with the same params. setRView sees page > 1 and appends
                // the results.
                page++;
                getData();
            }
        });
    }

                           /***********************************************************通用接口*******************************************************************/

    /**
     * 将作用于的条件添加进params
     */
    public void addParams() {
        // Every filter change restarts paging, so the next response replaces the list and does not
        // append to it.
        page = 1;
        // Drops the old filters and paging values. getData adds the version, type, page and size
        // again.
        params.clear();
        //搜索小区 搜素楼盘
        if (Constants.searchType == 1 && Constants.searchKey != null) {
            // A keyword chosen in global search (searchType 1) is sent under the parameter name
            // and value stored in Constants.
            params.put(Constants.searchParams, Constants.searchValues);
        }
        //类型
        if (Constants.coditionWrapper != null && Constants.coditionWrapper.getData() != null && Constants.coditionWrapper.getData().getOld_house() != null
                && Constants.coditionWrapper.getData().getOld_house().getData3() != null) {
            // All three lists are read again from Constants on each call, so selections made on
            // those shared entities are the ones sent.
            coditionTypeList = Constants.coditionWrapper.getData().getOld_house().getData3().getList();
        }
        //价格
        if (Constants.coditionWrapper != null && Constants.coditionWrapper.getData() != null && Constants.coditionWrapper.getData().getOld_house() != null
                && Constants.coditionWrapper.getData().getOld_house().getData2() != null) {
            coditionPriceList = Constants.coditionWrapper.getData().getOld_house().getData2().getList();
        }
        //筛选
        if (Constants.coditionWrapper != null && Constants.coditionWrapper.getData() != null && Constants.coditionWrapper.getData().getOld_house() != null
                && Constants.coditionWrapper.getData().getOld_house().getData4() != null) {
            coditionSieveList = Constants.coditionWrapper.getData().getOld_house().getData4().getList();
        }

        // A typed range wins over preset buckets. The buckets are read only when no range is
        // stored.
        if (inputPriceParams.size() <= 0) {
            if (coditionPriceList != null) {
                for (int i = 0; i < coditionPriceList.size(); i++) {
                    // Each group's confirmed values are joined with commas under the group's name.
                    // For example, values "1" and "3" become "1,3,", and the substring drops the
                    // last comma to give "1,3". A group with no confirmed item adds no key.
                    StringBuffer buffer = new StringBuffer();
                    for (int j = 0; j < coditionPriceList.get(i).getList().size(); j++) {
                        if (coditionPriceList.get(i).getList().get(j).isSelect() && coditionPriceList.get(i).getList().get(j).isSure()) {
                            buffer.append(coditionPriceList.get(i).getList().get(j).getValue() + ",");
                        }
                    }
                    if (buffer.length() > 0) {
                        params.put(coditionPriceList.get(i).getName(), buffer.substring(0, buffer.length() - 1));
                    }
                }
            }
        } else {
            params.putAll(inputPriceParams);
        }
        // Type groups follow the same rule: only items that are both selected and confirmed,
        // comma-joined, keyed by the group name.
        if (coditionTypeList != null) {
            for (int i = 0; i < coditionTypeList.size(); i++) {
                StringBuffer buffer = new StringBuffer();
                for (int j = 0; j < coditionTypeList.get(i).getList().size(); j++) {
                    if (coditionTypeList.get(i).getList().get(j).isSelect() && coditionTypeList.get(i).getList().get(j).isSure()) {
                        buffer.append(coditionTypeList.get(i).getList().get(j).getValue() + ",");
                    }
                }
                if (buffer.length() > 0) {
                    params.put(coditionTypeList.get(i).getName(), buffer.substring(0, buffer.length() - 1));
                }
            }
        }
        // Sieve groups are encoded the same way as price and type groups.
        if (coditionSieveList != null) {
            for (int i = 0; i < coditionSieveList.size(); i++) {
                StringBuffer buffer = new StringBuffer();
                for (int j = 0; j < coditionSieveList.get(i).getList().size(); j++) {
                    if (coditionSieveList.get(i).getList().get(j).isSelect() && coditionSieveList.get(i).getList().get(j).isSure()) {
                        buffer.append(coditionSieveList.get(i).getList().get(j).getValue() + ",");
                    }
                }
                if (buffer.length() > 0) {
                    params.put(coditionSieveList.get(i).getName(), buffer.substring(0, buffer.length() - 1));
                }
            }
        }
        // The stored country value goes out as "country" unless it equals "3" or "1". Either of
        // those two values adds no country parameter.
        if (regisonCityMap.size() >= 0) {
            for (Map.Entry<String, Object> entry : regisonCoutryMap.entrySet()) {
                if (entry.getValue().equals("3") || entry.getValue().equals("1")) {
                } else {
                    params.put("country", entry.getValue());
                }
            }
        }
        // The city map has at most one entry, so at most one "city" value is sent.
        for (Map.Entry<String, Object> entry : regisonCityMap.entrySet()) {
            params.put("city", entry.getValue());
        }
        // The request is sent first and then the chips are drawn from the same map and flag state
        // that built params.
        getData();
        setCoditionLayout();
    }

    /**
     * 请求房源列表
     */
    public void getData() {
        // These four keys are added on every call, including load-more, which overwrites only the
        // page number on top of the filters from addParams.
        params.put("_v", VersionUtils.getVersionName(mActivity)); //设置版本号
        params.put("type", HOUSE_TYPE); //设置类型
        params.put("page", page); //设置为第几页
        params.put("size", size); //设置每页数量
        // The GET is asynchronous. Each callback path ends the spinner: success through setRView,
        // and failure, cancel or a parse error directly.
        NovateInstance.getInstance(mActivity).rxGet("app/House/find.html", params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                try {
                    // wrapper is kept after any response that parses, and click handling and the
                    // type and sieve confirm buttons use it as their gate. A parse failure or a
                    // null field falls into the catch, which only stops the spinners.
                    wrapper = new Gson().fromJson(response, HomeHouseWrapper.class);
                    // State 0 counts as success. Any other state goes to the shared error handler
                    // along with the server message.
                    if (wrapper.getState() == 0) {
                        setRView(wrapper.getData().getList());
                    } else {
                        //服务器错误统一处理
                        ErrorCode.errorProcessing(wrapper.getState(), wrapper.getMsg());
                        xRView.stopRefresh();
                        xRView.stopLoadMore();
                    }
                } catch (Exception e) {
                    xRView.stopRefresh();
                    xRView.stopLoadMore();
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                Log.e("LOG", e.getMessage());
                xRView.stopRefresh();
                xRView.stopLoadMore();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable throwable) {
                Log.e("LOG", throwable.getMessage());
                xRView.stopRefresh();
                xRView.stopLoadMore();
            }
        });
    }

    private void setRView(ArrayList<HouseList> houseLists) {
        // On page 1 the list and the adapter are replaced, and houseList takes the returned list.
        // houseList is then the adapter's own list, so later pages appended to the adapter are in
        // it too, and it keeps indexing the same rows as the adapter, which item clicks rely on.
        if (page == 1) {
            // The first page always shows the title bar again, and the empty view is shown only
            // when that page has no rows.
            fragment.showHideTitleBar(true);
            if (houseLists.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            mAdapter.setNewData(houseLists);
            // Attaching the adapter again after setNewData puts the list back at its start for the
            // new query.
            recyclerView.setAdapter(mAdapter);
            xRView.stopRefresh();
            houseList = houseLists;
        } else {
            // Later pages are appended, and since houseList is the adapter's own list, positions
            // still line up for clicks.
            mAdapter.addData(houseLists);
            xRView.stopLoadMore();
        }
    }

    /**
     * 通用搜索
     */
    public void search(boolean keywordSearch) {
        // With keywordSearch false the search always runs. With keywordSearch true it runs only
        // when a global search (searchType 1) is active. Region choices are always dropped, but
        // price, type and sieve choices are reset only when keywordSearch is true.
        if (!keywordSearch || Constants.searchType == 1) {
            params.clear();
            regisonCoutryMap.clear();
            regisonCityMap.clear();
            cleanAllItem(keywordSearch);
            addParams();
        }
    }

    /**
     * 地区数据添加选项
     */
    @Override
    public void setRegisonData(RecyclerView regisonRecyclerView, RecyclerView regisonChildRecyclerView) {
        // Constants.coditionWrapper and its old_house data are used without null checks here, so
        // they must be loaded before the region dialog opens.
        final CoditionData coditionData = Constants.coditionWrapper.getData().getOld_house();
        regisonRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        regisonAdapter = new DialogRegisonAdapter();
        regisonRecyclerView.setAdapter(regisonAdapter);
        ArrayList<CoditionItemEntity> list = coditionData.getData1().getList();
        regisonAdapter.setNewData(list);
        regisonChildRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        regisonChildAdapter = new DialogRegisonChildAdapter();
        regisonChildRecyclerView.setAdapter(regisonChildAdapter);

        // Tapping a country only records it and fills the child list. No request is sent until a
        // child row is tapped.
        regisonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The map is cleared first so it holds only the latest country.
                regisonCoutryMap.clear();
                regisonCoutryMap.put(coditionData.getData1().getList().get(position).getText(), coditionData.getData1().getList().get(position).getValue());
                countryPosition = position;
                // The tapped row turns white and the one tapped before it goes back to grey.
                // oldView remembers the highlighted row for the next tap.
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                if (oldView != null) {
                    oldView.setBackgroundColor(Color.parseColor("#F0F0F0"));
                }
                regisonChildAdapter.setNewData(coditionData.getData1().getList().get(position).getList());
                oldView = view;
            }
        });

        regisonChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The city list comes from the country at countryPosition, so a country must have
                // been tapped before a child click can pick the right list.
                ArrayList<CoditionItemEntity> list = coditionData.getData1().getList().get(countryPosition).getList();
                // Choosing a region ends any global keyword search, so the keyword is not sent and
                // its chip is not drawn.
                Constants.searchKey = null;
                Constants.searchType = -1;
                Constants.searchValues = null;
                Constants.searchParams = null;
                regisonCityMap.clear();
                // Choosing the first child row leaves the city map empty, so only the country
                // value is applied and the country chip is shown.
                if (position != 0) {
                    regisonCityMap.put(list.get(position).getText(), list.get(position).getValue());
                }
                // The popup closes before the query is rebuilt with the new region.
                HomeSearchHouseHeaderRegisonDialog.colsePopupwindow();
                addParams();
            }
        });
    }

    /**
     * 设总价
     */
    @Override
    public void setTotalPriceData(final LinearLayout dyLayout, final EditText lowestPrice, final EditText highestPrice) {
        // Old sections are removed so that reopening the dialog does not stack duplicates.
        dyLayout.removeAllViews();
        coditionPriceList = Constants.coditionWrapper.getData().getOld_house().getData2().getList();
        //循环设滚动项
        for (int i = 0; i < coditionPriceList.size(); i++) {
            // Each price group gets its own adapter and section in a 4-column grid. The adapters
            // receive both edit boxes.
            priceAdapter = new DialogPriceAdapter(lowestPrice, highestPrice);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.view_price, null);
            ((TextView) view.findViewById(R.id.title)).setText(coditionPriceList.get(i).getText()); //设标题
            RecyclerView priceRecyclerView = view.findViewById(R.id.priceRv);
            priceRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
            priceRecyclerView.setAdapter(priceAdapter);
            priceAdapter.setNewData(coditionPriceList.get(i).getList());
            dyLayout.addView(view);
        }

        lowestPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Typing into either price box clears every preset price choice and redraws the
                // sections. A typed range and preset buckets are then never selected together.
                // Clearing a box (length 0) leaves the presets alone.
                if (charSequence.length() > 0) {
                    cleanPriceItem();
                    for (int j = 0; j < dyLayout.getChildCount(); j++) {
                        ((RecyclerView) dyLayout.getChildAt(j).findViewById(R.id.priceRv)).getAdapter().notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The highest-price box follows the same rule as the lowest-price box, so typing into
        // either one clears the presets.
        highestPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() > 0) {
                    cleanPriceItem();
                    for (int j = 0; j < dyLayout.getChildCount(); j++) {
                        ((RecyclerView) dyLayout.getChildAt(j).findViewById(R.id.priceRv)).getAdapter().notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 价格确定按钮
     */
    @Override
    public void totalPriceSure(EditText lowestPrice, EditText highestPrice) {
        // Both trimmed boxes must be non-empty for a typed range. For example, 100 and 300 give
        // "100-300", which the chip shows as "100-300万". If only one box is filled, the typed
        // range is dropped.
        if (lowestPrice.getText().toString().trim().length() > 0 && highestPrice.getText().toString().trim().length() > 0) {
            inputPriceParams.put("total_prices", lowestPrice.getText().toString().trim() + "-" + highestPrice.getText().toString().trim());
        } else {
            // Without a typed range, each preset item's confirmed flag is copied from its selected
            // flag. Items ticked in the dialog then become the ones addParams sends.
            inputPriceParams.clear();
            if (Constants.coditionWrapper != null && Constants.coditionWrapper.getData() != null && Constants.coditionWrapper.getData().getOld_house() != null
                    && Constants.coditionWrapper.getData().getOld_house().getData2() != null) {
                coditionPriceList = Constants.coditionWrapper.getData().getOld_house().getData2().getList();
                for (int i = 0; i < coditionPriceList.size(); i++) {
                    for (int j = 0; j < coditionPriceList.get(i).getList().size(); j++) {
                        if (coditionPriceList.get(i).getList().get(j).isSelect()) {
                            coditionPriceList.get(i).getList().get(j).setSure(true);
                        } else {
                            coditionPriceList.get(i).getList().get(j).setSure(false);
                        }
                    }
                }
            }
        }
        addParams();
    }

    /**
     * 设类型
     */
    @Override
    public void setTypeData(LinearLayout dyLayout) {
        // Builds one 4-column section per type group, and the adapter receives the group's type
        // value.
        coditionTypeList = Constants.coditionWrapper.getData().getOld_house().getData3().getList();
        for (int i = 0; i < coditionTypeList.size(); i++) {
            typeAdapter = new DialogAdapter(coditionTypeList.get(i).getType());
            View view = LayoutInflater.from(mActivity).inflate(R.layout.view_type, null);
            ((TextView) view.findViewById(R.id.title)).setText(coditionTypeList.get(i).getText()); //设标题
            RecyclerView priceRecyclerView = view.findViewById(R.id.priceRv);
            priceRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
            priceRecyclerView.setAdapter(typeAdapter);
            typeAdapter.setNewData(coditionTypeList.get(i).getList());
            dyLayout.addView(view);
        }
    }

    /**
     * 类型确定按钮
     */
    @Override
    public void totalTypeSure() {
        // Confirming does nothing until a list response has been parsed.
        if (wrapper == null)
            return;
        if (Constants.coditionWrapper != null && Constants.coditionWrapper.getData() != null && Constants.coditionWrapper.getData().getOld_house() != null
                && Constants.coditionWrapper.getData().getOld_house().getData3() != null) {
            // Copies each item's selected flag into its confirmed flag, so unticked items are
            // dropped from the query as well.
            coditionTypeList = Constants.coditionWrapper.getData().getOld_house().getData3().getList();
            for (int i = 0; i < coditionTypeList.size(); i++) {
                for (int j = 0; j < coditionTypeList.get(i).getList().size(); j++) {
                    if (coditionTypeList.get(i).getList().get(j).isSelect()) {
                        coditionTypeList.get(i).getList().get(j).setSure(true);
                    } else {
                        coditionTypeList.get(i).getList().get(j).setSure(false);
                    }
                }
            }
        }
        addParams();
    }

    /**
     * 类型重置按钮
     */
    @Override
    public void clearTypeCodition() {
        // Reset needs both a parsed response and a loaded type list. Without them it returns
        // without sending a request.
        if (wrapper == null || coditionTypeList == null) {
            return;
        }
        cleanTypeItem();
        addParams();
    }

    /**
     * 设筛选
     */
    @Override
    public void setSelectData(LinearLayout dyLayout) {

        // Old sections are removed before the sieve groups are drawn again.
        dyLayout.removeAllViews();
        coditionSieveList = Constants.coditionWrapper.getData().getOld_house().getData4().getList();
        for (int i = 0; i < coditionSieveList.size(); i++) {
            // A group whose show_type is 4 uses that value as its column count. Every other group
            // is drawn with 2 columns.
            if (coditionSieveList.get(i).getShow_type() == 4) {
                sxAdapter = new DialogAdapter(coditionSieveList.get(i).getType());
                View view = LayoutInflater.from(mActivity).inflate(R.layout.view_type, null);
                ((TextView) view.findViewById(R.id.title)).setText(coditionSieveList.get(i).getText()); //设标题
                RecyclerView priceRecyclerView = view.findViewById(R.id.priceRv);
                priceRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, coditionSieveList.get(i).getShow_type()));
                priceRecyclerView.setAdapter(sxAdapter);
                sxAdapter.setNewData(coditionSieveList.get(i).getList());
                dyLayout.addView(view);
            } else {
                sxAdapter = new DialogAdapter(coditionSieveList.get(i).getType());
                View view = LayoutInflater.from(mActivity).inflate(R.layout.view_type, null);
                ((TextView) view.findViewById(R.id.title)).setText(coditionSieveList.get(i).getText()); //设标题
                RecyclerView priceRecyclerView = view.findViewById(R.id.priceRv);
                priceRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
                priceRecyclerView.setAdapter(sxAdapter);
                sxAdapter.setNewData(coditionSieveList.get(i).getList());
                dyLayout.addView(view);
            }
        }
    }

    /**
     * 筛选确定按钮
     */
    @Override
    public void totalSieveSure() {
        // As with type confirmation, nothing happens before the first response, and the selected
        // flags are then copied into the confirmed flags.
        if (wrapper == null)
            return;
        if (Constants.coditionWrapper != null && Constants.coditionWrapper.getData() != null && Constants.coditionWrapper.getData().getOld_house() != null
                && Constants.coditionWrapper.getData().getOld_house().getData4() != null) {
            coditionSieveList = Constants.coditionWrapper.getData().getOld_house().getData4().getList();
            for (int i = 0; i < coditionSieveList.size(); i++) {
                for (int j = 0; j < coditionSieveList.get(i).getList().size(); j++) {
                    if (coditionSieveList.get(i).getList().get(j).isSelect()) {
                        coditionSieveList.get(i).getList().get(j).setSure(true);
                    } else {
                        coditionSieveList.get(i).getList().get(j).setSure(false);
                    }
                }
            }
        }
        addParams();
    }

    /**
     * 筛选重置按钮
     */
    @Override
    public void clearSieveCodition() {
        // Unlike the type reset, this runs without checking for a response. It clears every sieve
        // flag and queries again.
        cleanSieveItem();
        addParams();
    }

    /**
     * 设已选条件
     */
    private void setCoditionLayout() {
        // Chips are rebuilt from the current state after each addParams. Each chip's click removes
        // its own condition and calls addParams, which draws the chips again.
        coditionLayout.removeAllViews();
        // The keyword chip appears only during a global search. Tapping it clears the shared
        // search state and queries without it.
        if (Constants.searchType == 1 && Constants.searchKey != null) {
            View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_codition_list, null);
            ((TextView) itemView.findViewById(R.id.codition_text)).setText(Constants.searchKey);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.searchKey = null;
                    Constants.searchType = -1;
                    Constants.searchValues = null;
                    Constants.searchParams = null;
                    addParams();
                }
            });
            coditionLayout.addView(itemView);
        }
        // The country chip appears only when no city is chosen, so a chosen city's chip stands in
        // for its country.
        if (regisonCityMap.size() <= 0) {
            for (Map.Entry<String, Object> regisonMap : regisonCoutryMap.entrySet()) {
                View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_codition_list, null);
                ((TextView) itemView.findViewById(R.id.codition_text)).setText(regisonMap.getKey().toString());
                itemView.setTag(regisonMap.getKey());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chip's tag is the country text, which is the map key removed here.
                        regisonCoutryMap.remove(v.getTag());
                        addParams();
                    }
                });
                coditionLayout.addView(itemView);
            }
        }

        for (Map.Entry<String, Object> regisonMap : regisonCityMap.entrySet()) {
            View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_codition_list, null);
            ((TextView) itemView.findViewById(R.id.codition_text)).setText(regisonMap.getKey().toString());
            itemView.setTag(regisonMap.getKey());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing a city chip clears the country as well, which drops the whole
                    // region filter.
                    regisonCoutryMap.clear();
                    regisonCityMap.clear();
                    addParams();
                }
            });
            coditionLayout.addView(itemView);
        }

        // Sieve chips need only the selected flag, while the price and type chips below need both
        // flags.
        if (coditionSieveList != null) {
            for (int i = 0; i < coditionSieveList.size(); i++) {
                for (int j = 0; j < coditionSieveList.get(i).getList().size(); j++) {
                    if (coditionSieveList.get(i).getList().get(j).isSelect()) {
                        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_codition_list, null);
                        ((TextView) itemView.findViewById(R.id.codition_text)).setText(coditionSieveList.get(i).getList().get(j).getText());
                        // The tag holds the shared entity itself, so clearing both flags here also
                        // changes what the dialogs show when they are opened again.
                        itemView.setTag(coditionSieveList.get(i).getList().get(j));
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CoditionItemEntity entity = (CoditionItemEntity) v.getTag();
                                entity.setSelect(false);
                                entity.setSure(false);
                                addParams();
                            }
                        });
                        coditionLayout.addView(itemView);
                    }
                }
            }
        }

        if (coditionPriceList != null) {
            for (int i = 0; i < coditionPriceList.size(); i++) {
                for (int j = 0; j < coditionPriceList.get(i).getList().size(); j++) {
                    if (coditionPriceList.get(i).getList().get(j).isSelect() && coditionPriceList.get(i).getList().get(j).isSure()) {
                        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_codition_list, null);
                        ((TextView) itemView.findViewById(R.id.codition_text)).setText(coditionPriceList.get(i).getList().get(j).getText());
                        itemView.setTag(coditionPriceList.get(i).getList().get(j));
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CoditionItemEntity entity = (CoditionItemEntity) v.getTag();
                                entity.setSelect(false);
                                entity.setSure(false);
                                addParams();
                            }
                        });
                        coditionLayout.addView(itemView);
                    }
                }
            }
        }

        // The typed range has at most one entry. Its chip adds the 万 suffix, and tapping it clears
        // the range so the preset buckets are used again.
        for (Map.Entry<String, Object> inputPriceMap : inputPriceParams.entrySet()) {
            View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_codition_list, null);
            ((TextView) itemView.findViewById(R.id.codition_text)).setText(inputPriceMap.getValue().toString() + "万");
            itemView.setTag(inputPriceMap.getValue());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputPriceParams.clear();
                    addParams();
                }
            });
            coditionLayout.addView(itemView);
        }

        // Type chips appear only for items that are both selected and confirmed, which matches
        // what addParams sent.
        if (coditionTypeList != null) {
            for (int i = 0; i < coditionTypeList.size(); i++) {
                for (int j = 0; j < coditionTypeList.get(i).getList().size(); j++) {
                    if (coditionTypeList.get(i).getList().get(j).isSelect() && coditionTypeList.get(i).getList().get(j).isSure()) {
                        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_codition_list, null);
                        ((TextView) itemView.findViewById(R.id.codition_text)).setText(coditionTypeList.get(i).getList().get(j).getText());
                        itemView.setTag(coditionTypeList.get(i).getList().get(j));
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CoditionItemEntity entity = (CoditionItemEntity) v.getTag();
                                entity.setSelect(false);
                                entity.setSure(false);
                                addParams();
                            }
                        });
                        coditionLayout.addView(itemView);
                    }
                }
            }
        }
    }

    /**
     * 清除全部点击
     */
    private void cleanAllItem(boolean keywordSearch) {
        // With keywordSearch false nothing is cleared here, so search keeps price, type and sieve
        // choices.
        if (keywordSearch) {
            cleanPriceItem();
            cleanTypeItem();
            cleanSieveItem();
        }
    }

    /**
     * 重置价格类型数据
     */
    private void cleanPriceItem() {
        // Clears both flags on every preset price item, and does nothing while the list is null.
        // The dialog adapters hold these same item lists and show the change after a notify.
        if (coditionPriceList != null) {
            for (int i = 0; i < coditionPriceList.size(); i++) {
                for (int j = 0; j < coditionPriceList.get(i).getList().size(); j++) {
                    coditionPriceList.get(i).getList().get(j).setSelect(false);
                    coditionPriceList.get(i).getList().get(j).setSure(false);
                }
            }
        }
    }

    /**
     * 重置类型数据
     */
    private void cleanTypeItem() {
        // Clears both flags on every type item, so each type group adds nothing to the next query.
        if (coditionTypeList != null) {
            for (int i = 0; i < coditionTypeList.size(); i++) {
                for (int j = 0; j < coditionTypeList.get(i).getList().size(); j++) {
                    coditionTypeList.get(i).getList().get(j).setSelect(false);
                    coditionTypeList.get(i).getList().get(j).setSure(false);
                }
            }
        }
    }

    /**
     * 重置筛选数据
     */
    private void cleanSieveItem() {
        // Clears both flags on every sieve item, which removes the sieve chips and parameters on
        // the next addParams.
        if (coditionSieveList != null) {
            for (int i = 0; i < coditionSieveList.size(); i++) {
                for (int j = 0; j < coditionSieveList.get(i).getList().size(); j++) {
                    coditionSieveList.get(i).getList().get(j).setSelect(false);
                    coditionSieveList.get(i).getList().get(j).setSure(false);
                }
            }
        }
    }
}
