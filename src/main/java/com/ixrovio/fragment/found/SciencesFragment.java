/*
 * Builds the sciences tab and passes its tab layouts, scroll view, container, labels, country name
 * and MainActivity's wheel picker panel to a SciencesPersenter, which loads the data. Tapping the
 * country name slides the picker panel in from the bottom over a parent overlay. Tapping the
 * overlay slides it out, and the end of that slide hides both views. The isAnimationRun flag keeps
 * a new slide from starting while one is running. Page views and page timing are reported for page
 * 1026 with type 3.
 */
package com.ixrovio.fragment.found;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.UsePageEntity;
import com.ixrovio.pesenter.SciencesPersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.DensityUtil;
import com.ixrovio.views.CustomScrollView;
import com.ixrovio.views.HnbWheelView;

public class SciencesFragment extends Fragment implements View.OnClickListener, Animation.AnimationListener {
    private View inflaterView;
    private LinearLayout containerLayout;
    private TabLayout holderTabLayout;
    private TabLayout realTabLayout;
    private CustomScrollView scrollView;
    private TextView newHouseLabel;
    private TextView oldHouseLabel;
    private TextView countryName;
    private ImageView countryImg;
    private SciencesPersenter persenter;
    private TextView popCancel;
    private TextView popSure;
    /**
     * True from the start of a slide until its end callback; both click branches refuse to start
     * another slide while it is set.
     */
    private boolean isAnimationRun = false;
    /**
     * The wheel view, panel and overlay come from MainActivity and are shared with FoundFragment,
     * which also slides the same panel out when other tabs are selected.
     */
    HnbWheelView wheelView;
    private View mainPopView;
    private Animation animationIn;
    private Animation animtionOut;
    View parentDialogView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflaterView = inflater.inflate(R.layout.fragment_sciences, null);
        countryImg = (ImageView) inflaterView.findViewById(R.id.country_title_img);
        setCountryImgSize();
        newHouseLabel = (TextView) inflaterView.findViewById(R.id.newhouse_label);
        oldHouseLabel = (TextView) inflaterView.findViewById(R.id.oldhouse_label);
        countryName = (TextView) inflaterView.findViewById(R.id.countryName);
        countryName.setOnClickListener(this);

        holderTabLayout = (TabLayout) inflaterView.findViewById(R.id.tablayout_holder);
        realTabLayout = (TabLayout) inflaterView.findViewById(R.id.tablayout_real);
        scrollView = (CustomScrollView) inflaterView.findViewById(R.id.scrollView);
        containerLayout = (LinearLayout) inflaterView.findViewById(R.id.container);
        // getParentFragment() returns null when this fragment is not nested in another, so these
        // lookups require it to run as a child page, as it does inside FoundFragment.
        wheelView = ((MainActivity) getParentFragment().getActivity()).getWheelView();
        mainPopView = ((MainActivity) getParentFragment().getActivity()).getWheelViewLayout();
        parentDialogView = ((MainActivity) getParentFragment().getActivity()).getParentView();
        // Overlay taps reach onClick here; they close the panel only if the overlay's id is
        // dialog_parentView.
        parentDialogView.setOnClickListener(this);
        popCancel = (TextView) mainPopView.findViewById(R.id.cancel);
        popSure = (TextView) mainPopView.findViewById(R.id.sure);
        // The presenter receives the same picker views this fragment slides in and out, including
        // the sure and cancel buttons.
        persenter = new SciencesPersenter(getActivity(), holderTabLayout, realTabLayout, scrollView, containerLayout, this, newHouseLabel, oldHouseLabel, countryName, wheelView, popSure, popCancel, mainPopView, parentDialogView);
        persenter.getData();

        animationIn = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_bottom_in);
        animtionOut = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_bottom_out);
        // Only the out animation reports to this fragment, whose end callback hides the panel; the
        // in animation gets its own listener when the panel opens.
        animtionOut.setAnimationListener(this);
        return inflaterView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ReportEntity entity = new ReportEntity();
        entity.setPage_id("1026");
        entity.setDetail_id("0");
        // Type 3 marks the third tab of page 1026.
        entity.getAttr().setType("3");

        Report.reportPv(getActivity(), entity);

    }

    private void setCountryImgSize() {
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) countryImg.getLayoutParams();
        // The image height follows the screen width at 140 units per 374.5: a 749-pixel-wide
        // screen gives 749 / 374.5 * 140 = 280 pixels, truncated to an int.
        layoutParam.height = (int) ((DensityUtil.getScreenWidth(getActivity()) / 374.5f) * 140);
        countryImg.setLayoutParams(layoutParam);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.countryName:
                // Opens only when the panel is hidden and no slide is running; the flag is set
                // before the slide starts.
                if (mainPopView.getVisibility() != View.VISIBLE && !isAnimationRun) {
                    isAnimationRun = true;
                    parentDialogView.setVisibility(View.VISIBLE);
                    mainPopView.setVisibility(View.VISIBLE);
                    mainPopView.startAnimation(animationIn);
                    // This listener replaces any earlier one on animationIn and clears the flag
                    // when the slide-in ends, leaving the panel visible.
                    animationIn.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            isAnimationRun = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                break;
            case R.id.dialog_parentView:
                // Closes only when the panel is showing and idle; onAnimationEnd below then hides
                // it and clears the flag.
                if (mainPopView.getVisibility() == View.VISIBLE && !isAnimationRun) {
                    mainPopView.startAnimation(animtionOut);
                    isAnimationRun = true;
                }
                break;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mainPopView.setVisibility(View.GONE);
        parentDialogView.setVisibility(View.GONE);
        isAnimationRun = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Report.startPage(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UsePageEntity entity = new UsePageEntity();
        entity.setPage_id("1026");
        entity.setDetail_id("0");
        entity.getAttr().setType("3");
        Report.endPage(getActivity(), entity);
    }
}
