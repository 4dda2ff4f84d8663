/*
 * Runs the new-house search input inside SearchActivity. A text watcher switches the right-hand
 * button between search and cancel mode and keeps that mode in isSearch, while SearchPersenter
 * shows and clears the history tags and fills four hot-search lists. In search mode a click stores
 * the keyword in static Constants fields, finishes an open HouseTrendActivity, posts an EventBus
 * event and a "search_house" broadcast, reports click "178" and closes the activity; in cancel
 * mode it reports "179" and closes. Page view, start and end are reported under page "1021", type
 * "1".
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
import com.ixrovio.pesenter.SearchPersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.Constants;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class SearchNewHouseFragment extends Fragment {
    private View inflaterView = null;
    private SearchPersenter persenter = null;
    private TextView cancel = null;
    private TagFlowLayout historyRv = null;
    private ImageView cleanHistory = null;
    private EditText searchInfo= null;
    /**
     * True when the trimmed input is non-empty; written only by the watcher and read by the button
     * click to choose search or cancel.
     */
    private boolean isSearch = false;
    private ImageView deleteImg  = null;
    private View hotCountry,hotCity,hotProject,hotPrice;
    private RecyclerView countryRview,cityRview,projectRview,priceRview;
    private RelativeLayout labelHistory = null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated once per fragment instance; later calls return the same root.
        if(inflaterView == null) {
            inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.viewpager_new_house,null);
        }
        return inflaterView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        persenter = new SearchPersenter(getActivity());
        cancel = (TextView)inflaterView.findViewById(R.id.cancel);
        hotCountry = inflaterView.findViewById(R.id.hotCountry);
        hotCity = inflaterView.findViewById(R.id.hotCity);
        hotProject = inflaterView.findViewById(R.id.hotProject);
        hotPrice = inflaterView.findViewById(R.id.hotPrice);
        searchInfo = (EditText)inflaterView.findViewById(R.id.searchInfo);
        //设置热门搜索提示
        searchInfo.setHint(((SearchActivity)getActivity()).getHint());
        searchInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Whitespace-only text counts as empty: "  " trims to length 0 and keeps cancel
                // mode. deleteImg is assigned further down this method, so the watcher relies on
                // no text change arriving before that.
                if(charSequence.toString().trim().length()>0){
                    deleteImg.setVisibility(View.VISIBLE);
                    cancel.setText("搜索");
                    isSearch = true;
                    cancel.setBackgroundColor(Color.parseColor("#DAB480"));
                }else{
                    deleteImg.setVisibility(View.GONE);
                    cancel.setText("取消");
                    isSearch = false;
                    cancel.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        labelHistory = (RelativeLayout)inflaterView.findViewById(R.id.label_history);

        historyRv = (TagFlowLayout)inflaterView.findViewById(R.id.history_rv);

        cleanHistory = (ImageView)inflaterView.findViewById(R.id.clear);
        cleanHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gives the presenter the clear icon, the tag list and the history header
                // together.
                persenter.cleanHistroy(cleanHistory,historyRv,labelHistory);
            }
        });
        //显示搜索的记录
        persenter.setShowHistory(historyRv,searchInfo,labelHistory);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isSearch){
                    // The presenter receives the raw text while the statics below store it
                    // trimmed: " abc " reaches search as typed but searchKey holds "abc".
                    persenter.search(searchInfo.getText().toString());
                    Constants.searchKey = searchInfo.getText().toString().trim();
                    // These statics are shared across screens, so they are set before the event
                    // and broadcast below announce the new search.
                    Constants.searchType = 0;
                    Constants.searchValues = searchInfo.getText().toString().trim();
                    Constants.searchParams = "keywords";
                    // Finishes at most one HouseTrendActivity, the first match in the tracked
                    // list, then stops.
                    for(int i  = 0;i<Constants.arrayListActivity.size();i++){
                        if(HouseTrendActivity.class.isInstance(Constants.arrayListActivity.get(i))){
                            Constants.arrayListActivity.get(i).finish();
                            break;
                        }
                    }
                    EventBusAction eventBusAction = new EventBusAction();
                    // The posted EventBusAction carries no data of its own, so the search details
                    // are only in the Constants fields set above.
                    EventBus.getDefault().post(eventBusAction);
                    Intent intent = new Intent();
                    intent.setAction("search_house");
                    getActivity().sendBroadcast(intent);
                    ReportEntity reportEntity = new ReportEntity();
                    reportEntity.getAttr().setType("1");
                    reportEntity.setClick_id("178");
                    reportEntity.setPage_id("1021");
                    Report.reportClick(getActivity(),reportEntity);
                    // In both branches the click is reported before the host activity is finished.
                    getActivity().finish();
                }else{
                    ReportEntity reportEntity = new ReportEntity();
                    reportEntity.getAttr().setType("1");
                    reportEntity.setClick_id("179");
                    reportEntity.setPage_id("1021");
                    Report.reportClick(getActivity(),reportEntity);
                    getActivity().finish();
                }

            }
        });
        //热门搜索
        countryRview = (RecyclerView)inflaterView.findViewById(R.id.hot_country_rv);
        cityRview = (RecyclerView)inflaterView.findViewById(R.id.hot_city_rv);
        projectRview = (RecyclerView)inflaterView.findViewById(R.id.hot_project_rv);
        priceRview = (RecyclerView)inflaterView.findViewById(R.id.hot_price_rv);
        // The presenter fills the hot-search lists and their headers and also receives the input
        // field.
        persenter.setHotData(searchInfo,countryRview,cityRview,projectRview,priceRview,
                hotCountry,hotCity,hotProject,hotPrice);

        deleteImg = (ImageView)inflaterView.findViewById(R.id.delete);
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher, which hides this icon and returns the
                // button to cancel mode.
                searchInfo.setText("");
            }
        });
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setPage_id("1021");
        reportEntity.setDetail_id("0");
        reportEntity.getAttr().setType("1");
        Report.reportPv(getActivity(),reportEntity);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Timing restarts on every resume and is ended only in onDestroy, with the same page and
        // type values as the page view.
        Report.startPage(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UsePageEntity pageEntity = new UsePageEntity();
        pageEntity.setPage_id("1021");
        pageEntity.setDetail_id("0");
        pageEntity.getAttr().setType("1");
        Report.endPage(getActivity(), pageEntity);
    }
}
