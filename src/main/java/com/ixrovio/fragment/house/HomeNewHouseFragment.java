/*
 * A paged list of new houses with pull-to-refresh, a filter header with four dropdown popups
 * (region, type, total price, sieve), and a title bar that slides up when the list scrolls down.
 * HomeNewHouseFragmentPersenter, created in onActivityCreated, loads the list. A receiver for the
 * "search_house" broadcast re-runs the presenter's search; it is registered in onActivityCreated
 * and unregistered in onDestroyView. When Constants.homePageCityCodition and homePageCityId are
 * both non-empty, the region filter is shown as checked and locked. Page timing starts in
 * onResume; endPage is reported only when the launching intent carries "CITY_DETAIL".
 */
package com.ixrovio.fragment.house;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.ixrovio.callback.PopDissmissCallBack;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.HothouseCities;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.UsePageEntity;
import com.ixrovio.pesenter.HomeNewHouseFragmentPersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.Constants;
import com.ixrovio.views.HnbXRfreshfootView;
import com.ixrovio.views.HomeSearchHouseHeaderRegisonDialog;
import com.ixrovio.views.HomeSearchHouseHeaderSieveDialog;
import com.ixrovio.views.HomeSearchHouseHeaderTotalPriceDialog;
import com.ixrovio.views.HomeSearchHouseHeaderTypeDialog;

public class HomeNewHouseFragment extends Fragment implements View.OnClickListener {
    private HomeNewHouseFragmentPersenter persenter = null;

    private View inflaterView = null;

    private RecyclerView rView = null;

    private XRefreshView xRview = null;

    private View emptyView = null;

    private LinearLayout titleLayout = null;

    NewHouseBrodCast myReceiver;

    /**
     * Anchor offset for the title toggle: it holds the accumulated scroll value from the last time
     * the scroll moved more than 30 px past the anchor.
     */
    private float fristY = 0;
    //悬浮头部
    private View header;
    private LinearLayout totalPrice;

    private LinearLayout type;

    private LinearLayout sieve;

    private LinearLayout region;

    private TextView regionTv;
    private TextView typeTv;
    private TextView totalPriceTv;
    private TextView sieveTv;
    /**
     * Static, so every instance of this fragment shares it; only showHideTitleBar writes it.
     */
    private static boolean isShow = true;
    private Animator mAnimatorContent;
    private Animator mAnimatorTitle;

    /**
     * Set only when the intent has the "CITY_DETAIL" extra; onDestroy reads its id under the same
     * condition.
     */
    private HothouseCities cityEntity = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_new_house, null);
        return inflaterView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Report.startPage(getActivity());
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The intent and its extras are null-checked before containsKey so that a launch without
        // extras leaves cityEntity null.
        if(getActivity().getIntent()!=null && getActivity().getIntent().getExtras()!=null&& getActivity().getIntent().getExtras().containsKey("CITY_DETAIL")){
            cityEntity = (HothouseCities) getActivity().getIntent().getSerializableExtra("CITY_DETAIL");
        }

        rView = (RecyclerView) inflaterView.findViewById(R.id.recyclerView);
        xRview = (XRefreshView) inflaterView.findViewById(R.id.xrv);
        xRview.setCustomFooterView(new HnbXRfreshfootView(getActivity()));
        emptyView = inflaterView.findViewById(R.id.emptyView);
        header = inflaterView.findViewById(R.id.header);
        regionTv = (TextView) inflaterView.findViewById(R.id.regionTv);
        typeTv = (TextView) inflaterView.findViewById(R.id.typeTv);
        totalPriceTv = (TextView) inflaterView.findViewById(R.id.totalPriceTv);
        sieveTv = (TextView) inflaterView.findViewById(R.id.sieveTv);
        region = (LinearLayout) inflaterView.findViewById(R.id.home_region);
        // The label shows the home page city condition when both globals are set, as the region
        // lock in onClick asks.
        if (!"".equals(Constants.homePageCityCodition)&&!"".equals(Constants.homePageCityId)){
            regionTv.setText(Constants.homePageCityCodition);
            setCheck(regionTv);
        }
        totalPrice = (LinearLayout) inflaterView.findViewById(R.id.home_totalprice);
        type = (LinearLayout) inflaterView.findViewById(R.id.home_type);
        sieve = (LinearLayout) inflaterView.findViewById(R.id.home_sieve);
        region.setOnClickListener(this);
        totalPrice.setOnClickListener(this);
        type.setOnClickListener(this);
        sieve.setOnClickListener(this);
        titleLayout = (LinearLayout) inflaterView.findViewById(R.id.title);
        // totalDy adds up the negated dy, so scrolling down makes it more negative. Example:
        // anchor 0, scroll down 40 gives totalDy -40; the difference 40 > 30 hides the title and
        // moves the anchor to -40. Scroll up 35 gives -5; -5 - (-40) = 35 > 30 shows it again.
        // Moves within 30 px of the anchor change nothing.
        rView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalDy -= dy;
                if(fristY-totalDy > 30 && isShow){
                    showHideTitleBar(false);
                    fristY = totalDy;
                }else if(fristY-totalDy > 30 && !isShow){
                    fristY = totalDy;
                }else if(totalDy -fristY > 30 && !isShow){
                    showHideTitleBar(true);
                    fristY = totalDy;
                }else if(totalDy -fristY > 30 && isShow){
                    fristY = totalDy;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Forces the shown state at setup, resetting the static flag that another instance may
        // have left false.
        showHideTitleBar(true);

        myReceiver = new NewHouseBrodCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("search_house");
        intentFilter.setPriority(Integer.MAX_VALUE);
        // The receiver is registered before the presenter is created on the next line, so
        // onReceive checks the presenter for null.
        getActivity().registerReceiver(myReceiver, intentFilter);
        persenter = new HomeNewHouseFragmentPersenter(this, (LinearLayout) inflaterView.findViewById(R.id.coditionLayout),titleLayout,regionTv);
        // init receives the list, refresh and empty views before addParams is called.
        persenter.init(rView, xRview, emptyView);
        persenter.addParams();

        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setPage_id("1025");
        reportEntity.setDetail_id("0");//页面详情Id 可以不用
        reportEntity.getAttr().setType("1");//根据type区分新房
        Report.reportPv(getActivity(), reportEntity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the check from onActivityCreated, so cityEntity is non-null whenever its id is
        // read here; without the extra, no endPage is sent.
        if(getActivity().getIntent()!=null && getActivity().getIntent().getExtras()!=null&& getActivity().getIntent().getExtras().containsKey("CITY_DETAIL")){
            UsePageEntity usePageEntity = new UsePageEntity();
            usePageEntity.setPage_id("1023");
            usePageEntity.setDetail_id(cityEntity.getId());//页面详情Id
            usePageEntity.getAttr().setType("1");
            Report.endPage(getActivity(), usePageEntity);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated; each view creation registers a new
        // receiver, so this keeps the registrations balanced.
        getActivity().unregisterReceiver(myReceiver);
    }

    @Override
    public void onClick(View v) {
        // Every case first closes all popups through disAllDialog, then opens its own popup
        // anchored at the header and marks its label; the popup's dismiss callback resets the
        // label.
        switch (v.getId()){
            case R.id.home_region:
                // When the home page city condition and id are both set, the region filter is
                // locked and the click is ignored.
                if(!"".equals(Constants.homePageCityCodition)&&!"".equals(Constants.homePageCityId)){
                return;
            }
                disAllDialog();
                HomeSearchHouseHeaderRegisonDialog.showRegisonDialog(header, getActivity(), persenter, new PopDissmissCallBack() {
                    @Override
                    public void dissMiss() {
                        setUnCheck(regionTv);
                    }
                });
                setCheck(regionTv);
                break;
            case R.id.home_sieve:
                disAllDialog();
                HomeSearchHouseHeaderSieveDialog.showRegisonDialog(header, getActivity(), persenter, new PopDissmissCallBack() {
                    @Override
                    public void dissMiss() {
                        setUnCheck(sieveTv);
                    }
                });
                setCheck(sieveTv);
                break;
            case R.id.home_totalprice:
                disAllDialog();
                // This is the only popup call that takes an extra argument, 0, which is passed to
                // the total price dialog.
                HomeSearchHouseHeaderTotalPriceDialog.showRegisonDialog(header, getActivity(), 0, persenter, new PopDissmissCallBack() {
                    @Override
                    public void dissMiss() {
                        setUnCheck(totalPriceTv);
                    }
                });
                setCheck(totalPriceTv);
                break;

            case R.id.home_type:
                disAllDialog();
                HomeSearchHouseHeaderTypeDialog.showRegisonDialog(header, getActivity(), persenter, new PopDissmissCallBack() {
                    @Override
                    public void dissMiss() {
                        setUnCheck(typeTv);
                    }
                });
                setCheck(typeTv);
                break;

        }
    }

    class NewHouseBrodCast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // searchType -1 gives search(false); any other value, such as the 1 set by the
            // second-hand search, gives search(true).
            if(persenter != null){
                if(Constants.searchType==-1){
                    persenter.search(false);
                }else{
                    persenter.search(true);
                }
            }
        }
    }

    /**
     * The region label is reset only when the city lock is off; otherwise it keeps the checked
     * style applied in onActivityCreated.
     */
    public void disAllDialog() {
        if ("".equals(Constants.homePageCityCodition)||"".equals(Constants.homePageCityId)){
        setUnCheck(regionTv);
    }
        setUnCheck(typeTv);
        setUnCheck(totalPriceTv);
        setUnCheck(sieveTv);
        HomeSearchHouseHeaderRegisonDialog.colsePopupwindow();
        HomeSearchHouseHeaderTotalPriceDialog.colsePopupwindow();
        HomeSearchHouseHeaderTypeDialog.colsePopupwindow();
        HomeSearchHouseHeaderSieveDialog.colsePopupwindow();
    }
    /**
     * The checked style is the highlight text colour plus an up-arrow drawable on the right;
     * setUnCheck restores the default colour and the "more" drawable.
     */
    private void setCheck(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.color_B0946D));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_type_up, 0);
    }
    private void setUnCheck(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.color_333333));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.more, 0);
    }

    /**
     * 显示隐藏标题
     */
    public void showHideTitleBar(boolean show){
        // Running animators are cancelled so that a reversal starts from the current translationY;
        // the title does not jump to an end value first.
        if(mAnimatorTitle != null && mAnimatorTitle.isRunning()){
            mAnimatorTitle.cancel();
        }
        if(mAnimatorContent != null && mAnimatorContent.isRunning()){
            mAnimatorContent.cancel();
        }
        if(show){
            isShow = true;
            mAnimatorTitle = ObjectAnimator.ofFloat(titleLayout, "translationY",
                    titleLayout.getTranslationY(),
                    0);
            mAnimatorContent = ObjectAnimator.ofFloat(rView, "translationY",
                    rView.getTranslationY(),
                    0);
        }else{
            isShow = false;
            // Hiding moves the title up by its full height; for example, a height of 120 px
            // animates it to -120.
            mAnimatorTitle = ObjectAnimator.ofFloat(titleLayout, "translationY",
                    titleLayout.getTranslationY(),
                    -titleLayout.getHeight());
            // The list is animated to 0 in both branches, so only the title actually moves.
            mAnimatorContent = ObjectAnimator.ofFloat(rView, "translationY",
                    rView.getTranslationY(),
                    0);

        }
        mAnimatorTitle.start();
        mAnimatorContent.start();
    }
}
