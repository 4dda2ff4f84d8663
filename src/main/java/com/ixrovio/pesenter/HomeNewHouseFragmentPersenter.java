/*
 * Drives a filterable, paged list of new-house listings in a fragment. Filter choices held in
 * shared Constants and in dialog selections become request parameters; results are fetched page by
 * page and shown in a RecyclerView under a row of removable condition chips. The dialog builders
 * (region, price, type, sieve) bind condition groups from the new-house part of
 * Constants.coditionWrapper, and the matching Sure and clear methods settle pending selections
 * before calling addParams. addParams is the hub: it resets to page 1, rebuilds the shared params
 * map, calls getData and redraws the chips. getData's callback fills the list through setRView, so
 * init must run before any load.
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
import com.ixrovio.adapter.CityHouseLisMarginAdapter;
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
import com.ixrovio.fragment.house.HomeNewHouseFragment;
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
 * Selection flags live on the CoditionItemEntity objects inside Constants.coditionWrapper, not in
 * this presenter, so they persist across dialog openings and are shared with any other code
 * reading those objects.
 */
public class HomeNewHouseFragmentPersenter implements BasePersenter2 {

    /**
     * Sent as the type parameter on every request.
     */
    private final String HOUSE_TYPE = "1";

    /**
     * Page to request next: reset to 1 by addParams and by refresh, raised by load-more before
     * getData, and read by setRView to choose between replacing and appending rows.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int size = 20;

    private XRefreshView xRView = null;
    private Activity mActivity = null;
    private CityHouseLisMarginAdapter mAdapter = null;
    private View emptyView = null;
    private LinearLayout coditionLayout = null;
    /**
     * Rows the item click handler indexes by adapter position; after the first page arrives it is
     * the same list object the adapter holds.
     */
    private ArrayList<HouseList> houseList = new ArrayList<>();
    private TextView registionTv = null;
    /**
     * Shared by addParams and getData: addParams clears and refills the filters, and getData
     * writes version, type, page and size on top. A load-more therefore reuses the last filters
     * with only page changed.
     */
    Map<String, Object> params = new HashMap<String, Object>();
    /**
     * Last parsed response; it stays null until one parses, and several handlers return early
     * while it is null.
     */
    HomeHouseWrapper wrapper = null;
    /**
     * Country row currently highlighted, so the next country click can reset its background.
     */
    private View oldView = null;
    /**
     * Index of the last clicked country; the city click handler looks up that country's cities
     * with it, and it starts at 0.
     */
    private int countryPosition = 0;
    /**
     * Holds at most one entry, country text to value, because it is cleared before each put.
     */
    private HashMap<String, Object> regisonCoutryMap = new HashMap<>();
    /**
     * Holds at most one entry, city text to value, cleared before each put.
     */
    private HashMap<String, Object> regisonCityMap = new HashMap<>();
    ArrayList<CoditionItemEntity> coditionPriceList = null;
    /**
     * Typed total price range; while non-empty it replaces the preset price selections in
     * addParams.
     */
    private HashMap<String, Object> inputPriceParams = new HashMap<>();
    /**
     * One adapter per price group, kept so that typing a price can redraw every group after its
     * selections are cleared.
     */
    private ArrayList<DialogPriceAdapter> adapterList = new ArrayList<>();
    DialogAdapter typeAdapter = null;
    ArrayList<CoditionItemEntity> coditionTypeList = null;
    DialogAdapter sxAdapter = null;


    /**
     * 构造方法
     *
     * @param fragment
     */
    public HomeNewHouseFragmentPersenter(final HomeNewHouseFragment fragment, LinearLayout coditionLayout, View titleView,
                                         final TextView registionTv) {
        // getActivity() is read once here and returns null when the fragment is not attached, so
        // the presenter should be built while the fragment is attached.
        mActivity = fragment.getActivity();
        this.fragment = fragment;
        this.coditionLayout = coditionLayout;
        this.registionTv = registionTv;
        this.titleView = titleView;
    }

    private HomeNewHouseFragment fragment = null;
    private View titleView = null;
    private RecyclerView recyclerView = null;

    /**
     * Stores the refresh view, adapter and recycler view that the network callbacks and setRView
     * later use.
     */
    public void init(RecyclerView recyclerView, final XRefreshView refreshView, View emptyView) {
        this.emptyView = emptyView;
        // Only load-more is enabled; pull-down refresh is off, so further rows come from
        // load-more.
        refreshView.setPullLoadEnable(true);
        refreshView.setPullRefreshEnable(false);
        xRView = refreshView;
        setUpAndDown(refreshView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new CityHouseLisMarginAdapter(titleView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks made before any response has parsed are ignored.
                if(wrapper == null){
                    return;
                }
                // Opens the clicked house's detail link in the web view activity; the position
                // indexes houseList, which holds the same rows as the adapter.
                ActivitySkip.skipWebActivity(mActivity, HnbBridgeWebViewActivity.class,
                        "WEB_HOUSE_DETAIL", houseList.get(position).getLink());
                // Reports a page view that carries the clicked house's id.
                ReportEntity entity = new ReportEntity();
                entity.setPage_id("1004");
                entity.setDetail_id(houseList.get(position).getId());
                entity.getAttr().getK1().setIs_share("1");
                Report.reportPv(mActivity, entity);
            }
        });
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(mAdapter);
    }

    /***
     * 上啦下拉
     *
     * @param refreshView
     */
    private void setUpAndDown(XRefreshView refreshView) {
        // Refresh starts over and load-more continues; both go through getData with the current
        // params.
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Refresh restarts at page 1 and drops the current rows before fetching.
                page = 1;
                houseList.clear();
                getData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Asks for the next page, and setRView appends it because page is no longer 1. For
                // example, one load-more after the first page sends page=2.
                page = page + 1;

                getData();
            }
        });
    }

    /**
     * Rebuilds every filter parameter from scratch, then fetches page 1 and redraws the chips.
     * Each filter change in this presenter ends up here.
     */
    public void addParams() {

        page = 1;
        params.clear();

        // Keyword search applies only with search type 0 and a key set; both the parameter name
        // and its value come from Constants.
        if (Constants.searchType == 0 && Constants.searchKey != null) {
            params.put(Constants.searchParams, Constants.searchValues);
        }

        if (Constants.homePageCityCodition != null && !Constants.homePageCityCodition.equals("")) {
            params.put("city", Constants.homePageCityCodition);
        }

        // Refreshes the type, price and sieve group lists from the shared condition data when it
        // is present, so the selections made in the dialogs are read from those same entities.
        if (Constants.coditionWrapper != null && Constants.coditionWrapper.getData() != null
                && Constants.coditionWrapper.getData().getNew_house() != null &&
                Constants.coditionWrapper.getData().getNew_house().getData3() != null) {
            coditionTypeList = Constants.coditionWrapper.getData().getNew_house().getData3().getList();
        }

        if(Constants.coditionWrapper != null && Constants.coditionWrapper.getData() != null
                && Constants.coditionWrapper.getData().getNew_house() != null && Constants.coditionWrapper.getData().getNew_house().getData2() != null) {
            coditionPriceList = Constants.coditionWrapper.getData().getNew_house().getData2().getList();
        }

        if(Constants.coditionWrapper != null && Constants.coditionWrapper.getData() != null
                && Constants.coditionWrapper.getData().getNew_house() != null && Constants.coditionWrapper.getData().getNew_house().getData4() != null){
            coditionSieveList = Constants.coditionWrapper.getData().getNew_house().getData4().getList();
        }

        // A typed price range and preset price items are exclusive: any typed range wins, and
        // otherwise each price group contributes its confirmed items.
        if (inputPriceParams.size() <= 0) {
            if(coditionPriceList != null) {
                for (int i = 0; i < coditionPriceList.size(); i++) {
                    StringBuffer buffer = new StringBuffer();
                    for (int j = 0; j < coditionPriceList.get(i).getList().size(); j++) {
                        // Only items that are both selected and confirmed count. Select is the
                        // pending dialog choice; sure is what a Sure method confirmed.
                        if (coditionPriceList.get(i).getList().get(j).isSelect() && coditionPriceList.get(i).getList().get(j).isSure()) {
                            buffer.append(coditionPriceList.get(i).getList().get(j).getValue() + ",");
                        }
                    }
                    if (buffer.length() > 0) {
                        // Drops the trailing comma. Values 100 and 200 build "100,200," and are
                        // sent as "100,200" under the group's name; a group with nothing confirmed
                        // adds no key.
                        params.put(coditionPriceList.get(i).getName(), buffer.substring(0, buffer.length() - 1));
                    }
                }
            }
        } else {
            params.putAll(inputPriceParams);
        }

        // Type groups follow the same select-and-sure rule and comma join.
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

        // Sieve groups follow the same rule; each group's name is its parameter key.
        if(coditionSieveList != null){
            for(int i = 0 ; i < coditionSieveList.size() ; i++){
                StringBuffer buffer = new StringBuffer();
                for(int j = 0 ; j < coditionSieveList.get(i).getList().size() ; j++){
                    if(coditionSieveList.get(i).getList().get(j).isSelect() && coditionSieveList.get(i).getList().get(j).isSure()){
                        buffer.append(coditionSieveList.get(i).getList().get(j).getValue() + ",");
                    }
                }
                if(buffer.length() > 0){
                    params.put(coditionSieveList.get(i).getName(),buffer.substring(0,buffer.length() - 1));
                }
            }
        }

        if (regisonCityMap.size() >= 0) {
            for (Map.Entry<String, Object> entry : regisonCoutryMap.entrySet()) {
                // Country values "1" and "3" are never sent as a country parameter; any other
                // chosen country value is.
                if (!entry.getValue().equals("1") && !entry.getValue().equals("3")) {
                    params.put("country", entry.getValue());
                }
            }
        }

        // A chosen city overwrites any city set above from Constants.homePageCityCodition.
        for (Map.Entry<String, Object> entry : regisonCityMap.entrySet()) {
            params.put("city", entry.getValue());
        }

        // getData is asynchronous, so the chip row below is redrawn before the results arrive.
        getData();

        setCoditionLayout();
    }

    /**
     * 获取数据
     */
    public void getData() {

        // These keys are written on every call, so page carries whatever addParams or the refresh
        // listener last set.
        params.put("_v", VersionUtils.getVersionName(mActivity));
        params.put("type", HOUSE_TYPE);
        params.put("page", page);
        params.put("size", size);

        NovateInstance.getInstance(mActivity).rxGet("app/House/find.html", params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                try {
                    // Any parse failure, including a missing data field, lands in the catch and
                    // only stops both refresh indicators.
                    wrapper = new Gson().fromJson(response, HomeHouseWrapper.class);
                    // State 0 means success; any other state is passed with its message to
                    // ErrorCode, and the shown rows stay.
                    if (wrapper.getState() == 0) {
                        setRView(wrapper.getData().getList());
                    } else {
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
                // Error and cancel only log and stop the indicators; the current rows are kept.
                Log.e("LOG", e.getMessage());
                xRView.stopRefresh();
                xRView.stopLoadMore();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                Log.e("LOG", e.getMessage());
                xRView.stopRefresh();
                xRView.stopLoadMore();
            }
        });
    }

    private void setRView(ArrayList<HouseList> list) {
        // Page 1 replaces the list and toggles the empty view; houseList is then the adapter's own
        // list, so a later page appended to the adapter is in houseList too, which item clicks
        // index by adapter position.
        if (page == 1) {
            // The first page also asks the fragment to show its title bar.
            fragment.showHideTitleBar(true);
            if (list.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            mAdapter.setNewData(list);
            recyclerView.setAdapter(mAdapter);
            xRView.stopRefresh();
            houseList = list;
        } else {
            // Later pages are appended, and the empty view keeps the state set by the first page.
            mAdapter.addData(list);
            xRView.stopLoadMore();
        }
    }


    /**
     * With keywordSearch true nothing happens unless the keyword search type is 0; otherwise the
     * region choice is cleared and, when keywordSearch is true, the price, type and sieve
     * selections as well, before reloading.
     */
    public void search(boolean keywordSearch) {

        if(keywordSearch && Constants.searchType != 0){
            return ;
        }
        // Every call that gets past the check above drops the region choice. The home-page city
        // and keyword held in Constants are left for addParams to read.
        params.clear();
        regisonCoutryMap.clear();
        regisonCityMap.clear();

        cleanAllItem(keywordSearch);

        addParams();
    }

    /*********************************************全部区域**************************************************************/
    DialogRegisonAdapter regisonAdapter = null;
    DialogRegisonChildAdapter regisonChildAdapter = null;

    @Override
    public void setRegisonData(RecyclerView regisonRecyclerView, RecyclerView regisonChildRecyclerView) {
        if (Constants.coditionWrapper == null || Constants.coditionWrapper.getData() == null) {
            return;
        }
        final CoditionData data = Constants.coditionWrapper.getData().getNew_house();

        regisonRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        regisonAdapter = new DialogRegisonAdapter();
        regisonRecyclerView.setAdapter(regisonAdapter);
        ArrayList<CoditionItemEntity> entityArrayList = data.getData1().getList();
        regisonAdapter.setNewData(entityArrayList);

        regisonChildRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        regisonChildAdapter = new DialogRegisonChildAdapter();
        regisonChildRecyclerView.setAdapter(regisonChildAdapter);
        regisonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A country click replaces the chosen country, moves the highlight to this row and
                // loads its cities. Houses are not reloaded until a city is clicked.
                regisonCoutryMap.clear();
                regisonCoutryMap.put(data.getData1().getList().get(position).getText(), data.getData1().getList().get(position).getValue());
                countryPosition = position;
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                if (oldView != null) {
                    oldView.setBackgroundColor(Color.parseColor("#F0F0F0"));
                }
                regisonChildAdapter.setNewData(data.getData1().getList().get(position).getList());
                oldView = view;
            }
        });

        regisonChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Cities are looked up under countryPosition, which is 0 until a country is
                // clicked.
                ArrayList<CoditionItemEntity> arrayList = data.getData1().getList().get(countryPosition).getList();

                // Choosing a city clears the home-page city and keyword search held in Constants,
                // so only the dialog's region applies.
                Constants.homePageCityCodition = "";
                Constants.homePageCityId = "";
                Constants.searchKey = null;
                Constants.searchType = -1;
                Constants.searchValues = null;
                Constants.searchParams = null;

                regisonCityMap.clear();
                // The first city entry leaves the city map empty, so the request filters by
                // country alone.
                if (position != 0) {
                    regisonCityMap.put(arrayList.get(position).getText(), arrayList.get(position).getValue());
                }
                // Closes the region popup before reloading.
                HomeSearchHouseHeaderRegisonDialog.colsePopupwindow();
                addParams();
            }
        });

    }

    /************************************************价格*************************************************************/

    ArrayList<CoditionItemEntity> coditionSieveList = null;
    /**
     * Last price adapter built; each one is also kept in adapterList.
     */
    DialogPriceAdapter priceAdapter = null;

    @Override
    public void setTotalPriceData(LinearLayout root,EditText minPriceEt , EditText maxPriceEt) {
        // Old sections and adapters are cleared first, so reopening does not stack duplicates.
        root.removeAllViews();
        adapterList.clear();
        if(Constants.coditionWrapper == null || Constants.coditionWrapper.getData() == null){
            return ;
        }
        coditionPriceList = Constants.coditionWrapper.getData().getNew_house().getData2().getList();

        // One titled section per price group, each a 4-column grid bound to that group's items.
        for (int i = 0; i < coditionPriceList.size(); i++) {
            priceAdapter = new DialogPriceAdapter(minPriceEt,maxPriceEt);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.view_price, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(coditionPriceList.get(i).getText());
            RecyclerView priceRv = (RecyclerView) view.findViewById(R.id.priceRv);
            priceRv.setLayoutManager(new GridLayoutManager(mActivity, 4));
            priceRv.setAdapter(priceAdapter);
            priceAdapter.setNewData(coditionPriceList.get(i).getList());
            root.addView(view);
            adapterList.add(priceAdapter);
        }

        minPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing a minimum clears every preset price choice and redraws each group so that
                // none stays highlighted. Emptying the field does nothing.
                if(editable.length() > 0){
                    cleanPriceItem();
                    for(int i = 0 ; i < adapterList.size() ; i++){
                        adapterList.get(i).notifyDataSetChanged();
                    }
                }
            }
        });

        maxPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The same rule applies to the maximum field.
                if(editable.length() > 0){
                    cleanPriceItem();
                    for(int i = 0 ; i < adapterList.size() ; i++){
                        adapterList.get(i).notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void totalPriceSure(EditText minPriceEt , EditText maxPriceEt) {
        // A typed range needs both fields non-blank: min "100" and max "300" store total_prices as
        // "100-300".
        if (minPriceEt.getText().toString().trim().length() > 0 && maxPriceEt.getText().toString().trim().length() > 0) {
            inputPriceParams.put("total_prices", minPriceEt.getText().toString().trim()
                    + "-" + maxPriceEt.getText().toString().trim());
        } else {
            // With either field blank the typed range is dropped, and each preset price item is
            // confirmed exactly when it is selected.
            inputPriceParams.clear();
            if(Constants.coditionWrapper != null && Constants.coditionWrapper.getData() != null
                    && Constants.coditionWrapper.getData().getNew_house() != null && Constants.coditionWrapper.getData().getNew_house().getData2() != null){
                coditionPriceList = Constants.coditionWrapper.getData().getNew_house().getData2().getList();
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
        // Reloads from page 1 and redraws the chips with the settled price choice.
        addParams();
    }

    /********************************************类型************************************************/

    @Override
    public void setTypeData(LinearLayout root) {
        if(Constants.coditionWrapper == null || Constants.coditionWrapper.getData() == null){
            return ;
        }

        coditionTypeList = Constants.coditionWrapper.getData().getNew_house().getData3().getList();
        for (int i = 0; i < coditionTypeList.size(); i++) {
            // Each group's own type value is handed to its adapter.
            typeAdapter = new DialogAdapter(coditionTypeList.get(i).getType());
            View view = LayoutInflater.from(mActivity).inflate(R.layout.view_type, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(coditionTypeList.get(i).getText());
            RecyclerView priceRv = (RecyclerView) view.findViewById(R.id.priceRv);
            priceRv.setLayoutManager(new GridLayoutManager(mActivity, 4));
            priceRv.setAdapter(typeAdapter);
            typeAdapter.setNewData(coditionTypeList.get(i).getList());
            root.addView(view);
         }
    }

    @Override
    public void totalTypeSure() {
        // Ignored until a house response has parsed.
        if (wrapper == null) {
            return;
        }

        if(Constants.coditionWrapper != null && Constants.coditionWrapper.getData() != null && Constants.coditionWrapper.getData().getNew_house() != null && Constants.coditionWrapper.getData().getNew_house().getData3() != null){
            coditionTypeList = Constants.coditionWrapper.getData().getNew_house().getData3().getList();
            for (int i = 0; i < coditionTypeList.size(); i++) {
                for (int j = 0; j < coditionTypeList.get(i).getList().size(); j++) {
                    // Confirms exactly the selected items and unconfirms the rest, so selections
                    // abandoned in the dialog stop counting.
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


    @Override
    public void clearTypeCodition() {
        // Does nothing before a response has parsed or before the type groups are known.
        if (wrapper == null || coditionTypeList == null) {
            return;
        }
        cleanTypeItem();
        addParams();
    }

    @Override
    public void setSelectData(LinearLayout root) {

        root.removeAllViews();

        if(Constants.coditionWrapper == null || Constants.coditionWrapper.getData() == null){
            return ;
        }

        coditionSieveList = Constants.coditionWrapper.getData().getNew_house().getData4().getList();

        for(int i = 0 ; i < coditionSieveList.size() ;i++){
            if(coditionSieveList.get(i).getShow_type() == 4){
                sxAdapter = new DialogAdapter(coditionSieveList.get(i).getType());
                View view = LayoutInflater.from(mActivity).inflate(R.layout.view_type, null);
                TextView title = (TextView) view.findViewById(R.id.title);
                title.setText(coditionSieveList.get(i).getText());
                RecyclerView priceRv = (RecyclerView) view.findViewById(R.id.priceRv);
                priceRv.setLayoutManager(new GridLayoutManager(mActivity, coditionSieveList.get(i).getShow_type()));
                priceRv.setAdapter(sxAdapter);
                sxAdapter.setNewData(coditionSieveList.get(i).getList());
                root.addView(view);
            }else{
                sxAdapter = new DialogAdapter(coditionSieveList.get(i).getType());
                View view = LayoutInflater.from(mActivity).inflate(R.layout.view_type, null);
                TextView title = (TextView) view.findViewById(R.id.title);
                title.setText(coditionSieveList.get(i).getText());
                RecyclerView priceRv = (RecyclerView) view.findViewById(R.id.priceRv);
                priceRv.setLayoutManager(new GridLayoutManager(mActivity, 2));
                priceRv.setAdapter(sxAdapter);
                sxAdapter.setNewData(coditionSieveList.get(i).getList());
                root.addView(view);
            }

        }

    }


    @Override
    public void totalSieveSure() {

        // Ignored until a house response has parsed.
        if (wrapper == null) {
            return;
        }

        if(Constants.coditionWrapper != null && Constants.coditionWrapper.getData() != null && Constants.coditionWrapper.getData().getNew_house() != null && Constants.coditionWrapper.getData().getNew_house().getData4() != null){
            coditionSieveList = Constants.coditionWrapper.getData().getNew_house().getData4().getList();
            for (int i = 0; i < coditionSieveList.size(); i++) {
                for (int j = 0; j < coditionSieveList.get(i).getList().size(); j++) {
                    // Confirms exactly the selected sieve items and unconfirms the rest.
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


    @Override
    public void clearSieveCodition() {

        // This method has no guard of its own; cleanSieveItem skips a null list.
        cleanSieveItem();

        addParams();
    }

    /*************************************************已选条件**********************************************************/

    /**
     * 封装条件选择
     */
    private void setCoditionLayout() {

        // Rebuilds the chip row from nothing each time. Each chip's click drops its own condition
        // and calls addParams, which redraws the row.
        coditionLayout.removeAllViews();

        // Keyword chip: clearing it resets all four keyword fields in Constants.
        if (Constants.searchType == 0 && Constants.searchKey != null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_codition_list,null);
            TextView text = (TextView) view.findViewById(R.id.codition_text);
            text.setText(Constants.searchKey);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.searchKey = null;
                    Constants.searchType = -1;
                    Constants.searchValues = null;
                    Constants.searchParams = null;
                    addParams();
                }
            });
            coditionLayout.addView(view);
        }
        // Home-page city chip: clearing it also resets the region label and asks the fragment to
        // close its dialogs.
        if (Constants.homePageCityCodition != null && !Constants.homePageCityCodition.equals("")) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_codition_list,null);
            TextView text = (TextView) view.findViewById(R.id.codition_text);
            text.setText(Constants.homePageCityCodition);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.homePageCityCodition = "";
                    Constants.homePageCityId = "";
                    registionTv.setText("区域");
                    fragment.disAllDialog();
                    addParams();
                }
            });
            coditionLayout.addView(view);
        }
        // The country chip shows only while no city is chosen, so a country together with a city
        // shows a single chip.
        if (regisonCityMap.size() <= 0) {
            for (Map.Entry<String, Object> entry : regisonCoutryMap.entrySet()) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_codition_list,null);
                TextView text = (TextView) view.findViewById(R.id.codition_text);
                text.setText(entry.getKey() + "");
                view.setTag(entry.getKey());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Country and city chips both clear the whole region choice.
                        regisonCoutryMap.clear();
                        regisonCityMap.clear();
                        addParams();
                    }
                });
                coditionLayout.addView(view);
            }
        }
        for (Map.Entry<String, Object> entry : regisonCityMap.entrySet()) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_codition_list,null);
            TextView text = (TextView) view.findViewById(R.id.codition_text);
            text.setText(entry.getKey() + "");
            view.setTag(entry.getKey());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    regisonCoutryMap.clear();
                    regisonCityMap.clear();
                    addParams();
                }
            });
            coditionLayout.addView(view);
        }

       if(coditionSieveList != null) {
           for(int i = 0 ; i < coditionSieveList.size() ; i++){
               for(int j = 0 ; j < coditionSieveList.get(i).getList().size() ; j++){
                   if(coditionSieveList.get(i).getList().get(j).isSelect() && coditionSieveList.get(i).getList().get(j).isSure()){
                       View view = LayoutInflater.from(mActivity).inflate(R.layout.item_codition_list,null);
                       TextView text = (TextView) view.findViewById(R.id.codition_text);
                       text.setText(coditionSieveList.get(i).getList().get(j).getText());
                       // The entity itself is the tag, so the click handler can unselect and
                       // unconfirm exactly this item.
                       view.setTag(coditionSieveList.get(i).getList().get(j));
                       view.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               CoditionItemEntity entity = (CoditionItemEntity) v.getTag();
                               entity.setSelect(false);
                               entity.setSure(false);
                               addParams();
                           }
                       });
                       coditionLayout.addView(view);
                   }
               }
           }
       }

        if (coditionPriceList != null) {
            for (int i = 0; i < coditionPriceList.size(); i++) {
                for (int j = 0; j < coditionPriceList.get(i).getList().size(); j++) {
                    if (coditionPriceList.get(i).getList().get(j).isSelect() && coditionPriceList.get(i).getList().get(j).isSure()) {
                        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_codition_list,null);
                        TextView text = (TextView) view.findViewById(R.id.codition_text);
                        text.setText(coditionPriceList.get(i).getList().get(j).getText());
                        view.setTag(coditionPriceList.get(i).getList().get(j));
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CoditionItemEntity entity = (CoditionItemEntity) v.getTag();
                                entity.setSelect(false);
                                entity.setSure(false);
                                addParams();
                            }
                        });
                        coditionLayout.addView(view);
                    }
                }
            }
        }

        // The typed range chip shows the stored "min-max" text with a unit suffix. Clicking it
        // removes the typed range, so preset price choices apply again.
        for (Map.Entry<String, Object> entry : inputPriceParams.entrySet()) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_codition_list,null);
            TextView text = (TextView) view.findViewById(R.id.codition_text);
            text.setText(entry.getValue() + "" + "万");
            view.setTag(entry.getValue());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputPriceParams.clear();
                    addParams();
                }
            });
            coditionLayout.addView(view);
        }

        if (coditionTypeList != null) {
            for (int i = 0; i < coditionTypeList.size(); i++) {
                for (int j = 0; j < coditionTypeList.get(i).getList().size(); j++) {
                    if (coditionTypeList.get(i).getList().get(j).isSelect() && coditionTypeList.get(i).getList().get(j).isSure()) {
                        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_codition_list,null);
                        TextView text = (TextView) view.findViewById(R.id.codition_text);
                        text.setText(coditionTypeList.get(i).getList().get(j).getText());
                        view.setTag(coditionTypeList.get(i).getList().get(j));
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CoditionItemEntity entity = (CoditionItemEntity) v.getTag();
                                entity.setSelect(false);
                                entity.setSure(false);
                                addParams();
                            }
                        });
                        coditionLayout.addView(view);
                    }
                }
            }
        }
    }

    /**
     * Clears the price, type and sieve selections only when keywordSearch is true.
     */
    private void cleanAllItem(boolean keywordSearch){

        if(keywordSearch) {
            cleanPriceItem();
            cleanTypeItem();
            cleanSieveItem();
        }

    }

    /**
     * Resets both flags on every price item. search uses it, and so does typing a price.
     */
    public void cleanPriceItem(){
        if(coditionPriceList != null) {
            for (int i = 0; i < coditionPriceList.size(); i++) {
                for (int j = 0; j < coditionPriceList.get(i).getList().size(); j++) {
                    coditionPriceList.get(i).getList().get(j).setSelect(false);
                    coditionPriceList.get(i).getList().get(j).setSure(false);
                }
            }
        }
    }

    /**
     * Resets both flags on every type item. search and clearTypeCodition use it.
     */
    public void cleanTypeItem(){
        if(coditionTypeList != null) {
            for (int i = 0; i < coditionTypeList.size(); i++) {
                for (int j = 0; j < coditionTypeList.get(i).getList().size(); j++) {
                    coditionTypeList.get(i).getList().get(j).setSelect(false);
                    coditionTypeList.get(i).getList().get(j).setSure(false);
                }
            }
        }
    }

    /**
     * Resets both flags on every sieve item. search and clearSieveCodition use it.
     */
    public void cleanSieveItem(){
        if(coditionSieveList != null) {
            for (int i = 0; i < coditionSieveList.size(); i++) {
                for (int j = 0; j < coditionSieveList.get(i).getList().size(); j++) {
                    coditionSieveList.get(i).getList().get(j).setSelect(false);
                    coditionSieveList.get(i).getList().get(j).setSure(false);
                }
            }
        }
    }
}
