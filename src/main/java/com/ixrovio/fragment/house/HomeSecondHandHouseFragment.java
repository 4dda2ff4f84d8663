/*
 * Shows the second-hand house listing: a RecyclerView with pull refresh and a custom load-more
 * footer, four filter headers that each open a popup, and a title bar that slides away while the
 * list scrolls down. All setup happens in onActivityCreated. It binds the views, wires the filter
 * clicks and the scroll listener, registers a receiver for the "search_house" broadcast and hands
 * the list views to the presenter, which loads and searches. The scroll listener, showHideTitleBar
 * and the receiver all read or write the isShow and fristY state. The receiver registered there
 * must be unregistered in onDestroyView.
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
import com.ixrovio.pesenter.HomeSecondHandHouseFragmentPersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.Constants;
import com.ixrovio.views.HnbXRfreshfootView;
import com.ixrovio.views.HomeSearchHouseHeaderRegisonDialog;
import com.ixrovio.views.HomeSearchHouseHeaderSieveDialog;
import com.ixrovio.views.HomeSearchHouseHeaderTotalPriceDialog;
import com.ixrovio.views.HomeSearchHouseHeaderTypeDialog;

/**
 * @des 二手房fragment
 */

public class HomeSecondHandHouseFragment extends Fragment implements View.OnClickListener {
    /**
     * Created in onActivityCreated and null before that, which the broadcast receiver checks
     * before searching.
     */
    private HomeSecondHandHouseFragmentPersenter persenter = null;
    private View inflaterView = null;
    private RecyclerView recyclerView = null;
    private XRefreshView xRView = null;
    private View emptyView = null;
    private LinearLayout titleLayout = null;
    private Animator mAnimatorContent;
    private Animator mAnimatorTitle;
    /**
     * Scroll position at which the title bar was last toggled or re-anchored, in the same sign
     * convention as totalDy; each 30 px threshold is measured from here.
     */
    private float fristY = 0f;
    /**
     * Static, so one value is shared by every instance of this fragment; true while the title bar
     * is meant to sit at translationY 0.
     */
    private static boolean isShow = true;

    private TextView regionTv;
    private TextView typeTv;
    private TextView totalPriceTv;
    private TextView sieveTv;
    private LinearLayout region;
    private LinearLayout totalPrice;
    private LinearLayout type;
    private LinearLayout sieve;
    private View header;
    /**
     * Assigned only when the activity intent carries a CITY_DETAIL extra; otherwise it stays null.
     */
    private HothouseCities cityEntity = null;
    OldHouseBrodCast myReceiverOldHouse;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent on every call, so each new view replaces the tree held in
        // inflaterView.
        inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_house, null);

        return inflaterView;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The city is read only when the intent and its extras hold CITY_DETAIL; onDestroy repeats
        // this same check before its report.
        if (getActivity().getIntent() != null) {
            if (getActivity().getIntent().getExtras() != null) {
                if (getActivity().getIntent().getExtras().containsKey("CITY_DETAIL")) {
                    cityEntity = (HothouseCities) getActivity().getIntent().getSerializableExtra("CITY_DETAIL");
                }
            }
        }
        recyclerView = (RecyclerView) inflaterView.findViewById(R.id.recyclerView);
        xRView = ((XRefreshView) inflaterView.findViewById(R.id.xrv));
        // Replaces the refresh view's default load-more footer with the app's own footer view.
        xRView.setCustomFooterView(new HnbXRfreshfootView(getActivity()));
        emptyView = inflaterView.findViewById(R.id.emptyView);

        header = inflaterView.findViewById(R.id.header);

        regionTv = (TextView) inflaterView.findViewById(R.id.regionTv);
        typeTv = (TextView) inflaterView.findViewById(R.id.typeTv);
        totalPriceTv = (TextView) inflaterView.findViewById(R.id.totalPriceTv);
        sieveTv = (TextView) inflaterView.findViewById(R.id.sieveTv);

        region = (LinearLayout) inflaterView.findViewById(R.id.home_region);
        totalPrice = (LinearLayout) inflaterView.findViewById(R.id.home_totalprice);
        type = (LinearLayout) inflaterView.findViewById(R.id.home_type);
        sieve = (LinearLayout) inflaterView.findViewById(R.id.home_sieve);

        // All four headers share onClick, which tells them apart by view id.
        region.setOnClickListener(this);
        totalPrice.setOnClickListener(this);
        type.setOnClickListener(this);
        sieve.setOnClickListener(this);

        titleLayout = (LinearLayout) inflaterView.findViewById(com.jph.takephoto.R.id.title);
        // 根据滚动方向显示或隐藏标题栏
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of -dy: scrolling further down the list (dy > 0) lowers it and scrolling
            // back up raises it.
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalDy -= dy;
                // A 30 px gap from the anchor gives hysteresis. With fristY 0, a dy of 40 makes
                // totalDy -40 and fristY - totalDy is 40, so a shown bar hides and fristY becomes
                // -40. A later dy of -35 gives totalDy -5 and totalDy - fristY is 35, so the bar
                // shows and fristY becomes -5. Every branch re-anchors even when the bar is
                // already in the wanted state, so each toggle needs a fresh 30 px.
                if ((fristY - totalDy) > 30 && isShow) {
                    showHideTitleBar(false);
                    fristY = totalDy;
                } else if (fristY - totalDy > 30 && !isShow) {
                    fristY = totalDy;
                } else if (totalDy - fristY > 30 && !isShow) {
                    showHideTitleBar(true);
                    fristY = totalDy;
                } else if (totalDy - fristY > 30 && isShow) {
                    fristY = totalDy;
                }
            }
        });
        // Starts with the bar at 0 and isShow true, so the first downward scroll past 30 px hides
        // it.
        showHideTitleBar(true);

        myReceiverOldHouse = new OldHouseBrodCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("search_house");
        // Highest priority, which matters only for ordered broadcasts; SearchHouseFragment
        // registers for the same action.
        filter.setPriority(Integer.MAX_VALUE);
        getActivity().registerReceiver(myReceiverOldHouse, filter);

        // The presenter gets the condition and title layouts here, then the list, refresh and
        // empty views through init; addParams runs only after init.
        persenter = new HomeSecondHandHouseFragmentPersenter(this,
                (LinearLayout) inflaterView.findViewById(R.id.coditionLayout),titleLayout);
        persenter.init(recyclerView, xRView, emptyView);
        persenter.addParams();
        // Page-view report with page id 1025, detail id 0 and type 3.
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setPage_id("1025");
        reportEntity.setDetail_id("0");
        reportEntity.getAttr().setType("3");
        Report.reportPv(getActivity(), reportEntity);

    }

    /**
     * 埋点
     */
    @Override
    public void onResume() {
        super.onResume();
        // Opens page tracking on every resume; the matching Report.endPage call is in onDestroy
        // and runs only for CITY_DETAIL launches.
        Report.startPage(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same CITY_DETAIL check as in onActivityCreated, so cityEntity was assigned from this
        // extra before its id is read; the end report uses page id 1023 and type 2.
        if (getActivity().getIntent() != null) {
            if (getActivity().getIntent().getExtras() != null) {
                if (getActivity().getIntent().getExtras().containsKey("CITY_DETAIL")) {
                    UsePageEntity usePageEntity = new UsePageEntity();
                    usePageEntity.setPage_id("1023");
                    usePageEntity.setDetail_id(cityEntity.getId());
                    usePageEntity.getAttr().setType("2");
                    Report.endPage(getActivity(), usePageEntity);
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration made in onActivityCreated, so the activity stops delivering
        // broadcasts to a receiver bound to a torn-down view.
        getActivity().unregisterReceiver(myReceiverOldHouse);
    }

    class OldHouseBrodCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (persenter != null) {
                // A searchType of -1 runs search(false). Any other value first sets isShow true,
                // so the scroll listener treats the title bar as shown, then runs search(true).
                if (Constants.searchType == -1) {
                    persenter.search(false);
                } else {
                    isShow = true;
                    persenter.search(true);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_region:
                // Closing every popup and resetting all four labels first keeps at most one popup
                // open and one label highlighted; the dismiss callback later resets only this
                // header's label.
                disAllDialog();
                HomeSearchHouseHeaderRegisonDialog.showRegisonDialog(header, getActivity(), persenter, new PopDissmissCallBack() {
                    @Override
                    public void dissMiss() {
                        setUnCheck(regionTv);
                    }
                });
                setCheck(regionTv);

                break;
            case R.id.home_totalprice:
                disAllDialog();
                // Same close-then-open sequence as the region header, for the total price popup.
                HomeSearchHouseHeaderTotalPriceDialog.showRegisonDialog(header, getActivity(), 1, persenter, new PopDissmissCallBack() {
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
        }
    }

    /**
     * Restores all four labels to the unchecked look and closes all four popups through their
     * static close calls.
     */
    private void disAllDialog() {
        setUnCheck(regionTv);
        setUnCheck(typeTv);
        setUnCheck(totalPriceTv);
        setUnCheck(sieveTv);
        HomeSearchHouseHeaderRegisonDialog.colsePopupwindow();
        HomeSearchHouseHeaderTotalPriceDialog.colsePopupwindow();
        HomeSearchHouseHeaderTypeDialog.colsePopupwindow();
        HomeSearchHouseHeaderSieveDialog.colsePopupwindow();
    }

    /**
     * Checked look is the highlight colour with an up arrow on the right; setUnCheck restores the
     * default colour and the more icon.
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
     * 显示或隐藏标题栏（动画）
     *
     * @param show
     */
    public void showHideTitleBar(boolean show) {
        // Cancelling running animations first lets the new ones start from the current
        // translationY, so a reversal mid-slide continues from where the bar is rather than
        // jumping.
        if (mAnimatorTitle != null && mAnimatorTitle.isRunning()) {
            mAnimatorTitle.cancel();
        }
        if (mAnimatorContent != null && mAnimatorContent.isRunning()) {
            mAnimatorContent.cancel();
        }
        // isShow is updated before the animation starts, so the scroll listener sees the new state
        // at once. Hiding moves the bar up by its own height, e.g. a 120 px bar ends at -120,
        // fully above its top edge.
        if (show) {
            isShow = true;
            mAnimatorTitle = ObjectAnimator.ofFloat(titleLayout,
                    "translationY", titleLayout.getTranslationY(), 0);

            mAnimatorContent = ObjectAnimator.ofFloat(recyclerView,
                    "translationY", recyclerView.getTranslationY(), 0);
        } else {
            isShow = false;
            mAnimatorTitle = ObjectAnimator.ofFloat(titleLayout,
                    "translationY", titleLayout.getTranslationY(), -titleLayout.getHeight());

            // The list's animation targets 0 in both branches, so only the title bar moves between
            // the two states.
            mAnimatorContent = ObjectAnimator.ofFloat(recyclerView,
                    "translationY", recyclerView.getTranslationY(), 0);
        }

        mAnimatorTitle.start();
        mAnimatorContent.start();
    }
}
