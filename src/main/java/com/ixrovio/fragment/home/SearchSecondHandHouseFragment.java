/*
 * A search screen for second-hand houses, hosted by SearchActivity, with an input box, history
 * tags and four hot lists (countries, cities, projects, prices) that SearchOldHousePersenter
 * fills. Typing switches the right-hand button between search and cancel modes. A search stores
 * the keyword in the Constants globals, finishes the first HouseTrendActivity it finds, posts an
 * EventBus event and sends the "search_house" broadcast. It then reports the click and finishes
 * the host activity. onActivityCreated looks up every view inside the view cached by onCreateView,
 * so it must run after it. The page view is reported once at setup, page timing starts in
 * onResume, and it ends in onDestroy.
 */
package com.ixrovio.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovio.activity.home.HouseTrendActivity;
import com.ixrovio.activity.home.SearchActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.UsePageEntity;
import com.ixrovio.eventbus.EventBusAction;
import com.ixrovio.pesenter.SearchOldHousePersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.Constants;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class SearchSecondHandHouseFragment extends Fragment {
    /**
     * Cached so that a second onCreateView call returns the same inflated view instead of
     * inflating a new one.
     */
    private View inflaterView = null;//当前布局
    private SearchOldHousePersenter persenter = null;
    private TagFlowLayout historyRv = null;//历史记录布局
    private ImageView cleanHistory = null;//清除历史记录
    private EditText searchInfo = null;//搜索输入显示
    private TextView cancel;//搜索
    /**
     * Kept in step with the input by the text watcher: it is true only while the trimmed text is
     * non-empty, and it decides what the button does.
     */
    private boolean isSearch = false;//是否搜索
    private ImageView deleteImg = null;//清除当前输入
    private RelativeLayout labelHistory = null;//历史记录

    //热门国家
    private RecyclerView countryRview;

    private View hotCountry;

    //热门城市
    private RecyclerView cityRview;
    private View hotCity;

    //热门楼盘
    private RecyclerView projectRview;

    private View hotProject;

    //热门价格
    private RecyclerView priceRview;

    private View hotPrice;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (inflaterView == null) {
            inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.viewpager_new_house, null);
        }

        return inflaterView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        persenter = new SearchOldHousePersenter(getActivity());
        cancel = (TextView) inflaterView.findViewById(R.id.cancel);
        hotCountry = inflaterView.findViewById(R.id.hotCountry);
        hotCity = inflaterView.findViewById(R.id.hotCity);
        hotProject = inflaterView.findViewById(R.id.hotProject);
        hotPrice = inflaterView.findViewById(R.id.hotPrice);

        searchInfo = (EditText) inflaterView.findViewById(R.id.searchInfo);
        // The cast means this fragment can only be hosted by SearchActivity; any other host throws
        // ClassCastException here.
        searchInfo.setHint(((SearchActivity) getActivity()).getHint());
        //editText监听
        searchInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes whitespace-only input such as "   " count as empty, so the delete
                // icon stays hidden and the button stays in cancel mode.
                if (s.toString().trim().length() > 0) {
                    deleteImg.setVisibility(View.VISIBLE);
                    cancel.setText("搜索");
                    isSearch = true;
                    cancel.setBackgroundColor(Color.parseColor("#DAB480"));
                } else {
                    deleteImg.setVisibility(View.GONE);
                    cancel.setText("取消");
                    isSearch = false;
                    cancel.setBackgroundColor(Color.parseColor("#ffffff"));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        labelHistory = (RelativeLayout) inflaterView.findViewById(R.id.label_history);
        historyRv = (TagFlowLayout) inflaterView.findViewById(R.id.history_rv);//历史记录

        cleanHistory = (ImageView) inflaterView.findViewById(R.id.clear);
        cleanHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.cleanHistroy(cleanHistory, historyRv, labelHistory);
            }
        });

        persenter.setShowHistory(historyRv, searchInfo, labelHistory);

        //搜索和取消点击
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSearch) {
                    // The presenter gets the untrimmed text, while the three Constants values
                    // below store the trimmed text.
                    persenter.search(SearchSecondHandHouseFragment.this.searchInfo.getText().toString());
                    Constants.searchKey = searchInfo.getText().toString().trim();
                    // HomeNewHouseFragment's receiver calls search(true) for any value other than
                    // -1, so this 1 selects that branch.
                    Constants.searchType = 1;
                    Constants.searchValues = searchInfo.getText().toString().trim();
                    Constants.searchParams = "keywords";


                    // Only the first HouseTrendActivity in the shared list is finished, because
                    // the loop breaks after it; any later ones stay open.
                    for (int i = 0; i < Constants.arrayListActivity.size(); i++) {
                        if (HouseTrendActivity.class.isInstance(Constants.arrayListActivity.get(i))) {
                            Constants.arrayListActivity.get(i).finish();
                            break;
                        }
                    }


                    // MainActivity switches to the houses tab on this event, as for a new-house
                    // search. The "search_house" broadcast is what HomeNewHouseFragment's
                    // NewHouseBrodCast listens for.
                    EventBus.getDefault().post(new EventBusAction());
                    // HomeNewHouseFragment registers for this action in onActivityCreated and
                    // unregisters in onDestroyView, so only a new-house list whose view currently
                    // exists reacts.
                    Intent intent = new Intent();
                    intent.setAction("search_house");
                    getActivity().sendBroadcast(intent);

                    // Click report for the search path; the cancel path below uses the same page
                    // id and type but a different click id.
                    ReportEntity reportEntity = new ReportEntity();
                    reportEntity.getAttr().setType("2");//根据type区分二手房
                    reportEntity.setClick_id("178");
                    reportEntity.setPage_id("1021");

                    Report.reportClick(getActivity(), reportEntity);
                } else {

                    ReportEntity reportEntity = new ReportEntity();
                    reportEntity.getAttr().setType("2");//根据type区分二手房
                    reportEntity.setClick_id("179");
                    reportEntity.setPage_id("1021");

                    Report.reportClick(getActivity(), reportEntity);

                }
                // Runs in both branches, so the host activity closes whether the user searched or
                // cancelled.
                getActivity().finish();
            }
        });

        countryRview = (RecyclerView) inflaterView.findViewById(R.id.hot_country_rv);
        cityRview = (RecyclerView) inflaterView.findViewById(R.id.hot_city_rv);
        projectRview = (RecyclerView) inflaterView.findViewById(R.id.hot_project_rv);
        priceRview = (RecyclerView) inflaterView.findViewById(R.id.hot_price_rv);

        // The input field is passed along with the four lists and their section views, which the
        // presenter fills.
        persenter.setHotData(searchInfo, countryRview, cityRview, projectRview, priceRview, hotCountry, hotCity, hotProject, hotPrice);

        //清除当前输入
        deleteImg = (ImageView) inflaterView.findViewById(R.id.delete);
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which hides this icon, restores the cancel
                // label and clears isSearch.
                searchInfo.setText("");
            }
        });


        // The page view is reported once per onActivityCreated, with the same page id and type
        // that onDestroy passes to endPage.
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setPage_id("1021");
        reportEntity.setDetail_id("0");//页面详情Id
        reportEntity.getAttr().setType("2");//根据type区分二手房
        Report.reportPv(getActivity(), reportEntity);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page timing on each resume; the matching endPage happens only in onDestroy, not
        // in onPause.
        Report.startPage(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UsePageEntity usePage = new UsePageEntity();
        usePage.setPage_id("1021");
        usePage.setDetail_id("0");//页面详情Id
        usePage.getAttr().setType("2");//根据type区分二手房
        Report.endPage(getActivity(), usePage);
    }
}
