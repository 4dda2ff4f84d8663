/*
 * Shows the overview page for one city, taken from the host activity's intent extra "CITY_DETAIL".
 * Once the activity exists, initViews looks up the header, the numbered blocks and the consultant
 * area, sizes the header image to the screen width, and passes the city and those views to
 * GeneralSituationPersenter. Tapping the consult view opens a dialog with the contact value the
 * presenter holds. Page time is opened with Report.startPage on each resume and closed by
 * Report.endPage on destroy, tagged with page "1023", type "4" and the city id.
 */
package com.ixrovio.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.HothouseCities;
import com.ixrovio.entity.UsePageEntity;
import com.ixrovio.pesenter.GeneralSituationPersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.DensityUtil;
import com.ixrovio.views.ConsultDialog;
import com.ixrovio.views.HnbHouse3DViewPager;
import com.ixrovio.views.HnbKChart;
import com.ixrovio.views.HnbMonthKChart;

/**
 * Acts as click listener for the consult view only; onClick ignores any other id.
 */
public class GeneralSituationFragment extends Fragment implements View.OnClickListener {
    private View inflaterView = null;
    private GeneralSituationPersenter persenter = null;
    private ImageView titleBg = null;
    private TextView title = null;
    private TextView titleTime = null;
    private TextView titleUnit = null;
    private TextView titlePrice = null;
    private TextView titleItem1 = null;
    private TextView titleItem2 = null;
    private TextView titleItem3 = null;
    private TextView block2Title = null;
    private TextView block2Number = null;
    private TextView block2Marker = null;
    private SeekBar pBar = null;
    private TextView block2Detail = null;
    private TextView detailMore = null;
    private TextView translation = null;
    private TextView block3Title = null;
    private TextView block3Item1 = null;
    private TextView block3Item2 = null;
    private TextView block3Item3 = null;
    private TextView block3Item1Unit= null;
    private TextView block3Item2Unit = null;
    private TextView block3Item3Unit = null;
    private HnbKChart lineChart = null;
    private HnbMonthKChart monthKChart = null;
    private TextView block4Title = null;
    private HnbMonthKChart monthRentKChart = null;
    private TextView block5Title = null;
    private HnbHouse3DViewPager houseVp = null;
    private TextView block6Title = null;
    /**
     * These radio buttons are only looked up and passed to the presenter; this fragment sets no
     * listener on them.
     */
    private RadioButton block3Rb1,block3Rb2;
    private LinearLayout consultantLayout = null;
    private View parentView = null;
    private TextView consult = null;
    /**
     * City shown on this page; read from the intent in initViews and used again in onDestroy for
     * the report's detail id.
     */
    private HothouseCities cityEntity = null;
    private TextView block4Item1,block4Item3;
    private TextView block4Unit1,block4Unit3;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates a new view on every call with no parent, so container is not used; initViews
        // later reads its children from this root.
        inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_general_situation,null);
        return inflaterView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run after onCreateView, because it finds its views inside inflaterView.
        initViews();
    }
    private void initViews(){
        // A new presenter per initViews call; onClick later asks this same instance for the
        // contact value, so it has to exist before consult can be tapped.
        persenter = new GeneralSituationPersenter();
        // Null if the activity was started without this extra; onDestroy calls getId on it
        // directly, so this extra is required.
        cityEntity= (HothouseCities) getActivity().getIntent().getSerializableExtra("CITY_DETAIL");
        titleBg = (ImageView)inflaterView.findViewById(R.id.title_img);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBg.getLayoutParams();
        // Keeps the header at a 360:147 width-to-height ratio, dividing as float before
        // multiplying: width 1000 gives 1000/360*147 = 408.33, cast to 408, whereas integer
        // division first would give 2*147 = 294.
        params.height = (int)((float) DensityUtil.getScreenWidth(getActivity())/360*147);
        titleBg.setLayoutParams(params);
        title = (TextView)inflaterView.findViewById(R.id.page_title);
        titleTime = (TextView)inflaterView.findViewById(R.id.title_time);
        titleUnit = (TextView)inflaterView.findViewById(R.id.title_unit);
        titlePrice = (TextView)inflaterView.findViewById(R.id.title_price);
        titleItem1 = (TextView)inflaterView.findViewById(R.id.title_item1);
        titleItem2 = (TextView)inflaterView.findViewById(R.id.title_item2);
        titleItem3 = (TextView)inflaterView.findViewById(R.id.title_item3);
        block2Title = (TextView)inflaterView.findViewById(R.id.block2_title);
        block2Number = (TextView)inflaterView.findViewById(R.id.block2_number);
        block2Marker = (TextView)inflaterView.findViewById(R.id.block2_marker);
        pBar = (SeekBar)inflaterView.findViewById(R.id.block2_pbar);
        // Disabled so touch input cannot move it; the bar only displays a value.
        pBar.setEnabled(false);
        block2Detail = (TextView)inflaterView.findViewById(R.id.detail_info);
        detailMore = (TextView)inflaterView.findViewById(R.id.more);
        translation = (TextView)inflaterView.findViewById(R.id.translation);
        block3Title = (TextView)inflaterView.findViewById(R.id.block3_title);
        block3Item1 = (TextView)inflaterView.findViewById(R.id.block3_item1);
        block3Item2 = (TextView)inflaterView.findViewById(R.id.block3_item2);
        block3Item3 = (TextView)inflaterView.findViewById(R.id.block3_item3);
        block3Item1Unit = (TextView)inflaterView.findViewById(R.id.block3_item1_unit1);
        block3Item2Unit = (TextView)inflaterView.findViewById(R.id.block3_item1_unit2);
        block3Item3Unit = (TextView)inflaterView.findViewById(R.id.block3_item1_unit3);
        block3Rb1 = (RadioButton)inflaterView.findViewById(R.id.block3_rb1);
        block3Rb2 = (RadioButton)inflaterView.findViewById(R.id.block3_rb2);
        lineChart = (HnbKChart)inflaterView.findViewById(R.id.five_charts);
        monthKChart = (HnbMonthKChart)inflaterView.findViewById(R.id.month_charts);
        block4Title = (TextView)inflaterView.findViewById(R.id.block4_title);
        block4Item1 = (TextView)inflaterView.findViewById(R.id.item4);
        block4Item3 = (TextView) inflaterView.findViewById(R.id.item6);
        block4Unit1 = (TextView)inflaterView.findViewById(R.id.block4Unit1);
        block4Unit3= (TextView) inflaterView.findViewById(R.id.block4Unit3);
        monthRentKChart = (HnbMonthKChart)inflaterView.findViewById(R.id.rent_chart2);
        block5Title = (TextView)inflaterView.findViewById(R.id.block5_title);
        houseVp = (HnbHouse3DViewPager)inflaterView.findViewById(R.id.houseVp);
        block6Title = (TextView)inflaterView.findViewById(R.id.block6_title);
        consultantLayout = (LinearLayout)inflaterView.findViewById(R.id.consultantLayout);
        // Hands the city and the views to the presenter; this fragment keeps the references but
        // writes nothing to them itself.
        persenter.getData(getActivity(),cityEntity,title,titleBg,titleTime,titleUnit,titlePrice,
                titleItem1,titleItem2,titleItem3,block2Title,block2Number,block2Marker,pBar,block2Detail,
                detailMore,translation,block3Title,block3Item1,block3Item1Unit,block3Item2,block3Item2Unit,
                block3Item3,block3Item3Unit,lineChart,monthKChart,block3Rb1,block3Rb2,block4Title,
                block4Item1,block4Item3, block4Unit1,block4Unit3, monthRentKChart,block5Title,
                houseVp,block6Title,consultantLayout);
        // Looked up after getData; only onClick uses it, as the parent view given to
        // ConsultDialog.
        parentView = inflaterView.findViewById(R.id.parentView);
        consult = (TextView)inflaterView.findViewById(R.id.consult);
        consult.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.consult:
                // Reads the contact value from the presenter at click time, so it is whatever the
                // presenter holds at that moment.
                ConsultDialog.showDialog(parentView,getActivity(),persenter.getWechatNo());
                break;
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts page timing on every resume, while the matching endPage call is only in
        // onDestroy, so several starts can come before one end.
        Report.startPage(getActivity());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        UsePageEntity pageEntity = new UsePageEntity();
        pageEntity.setPage_id("1023");
        // Detail id is the city id so the end record is tied to this city; cityEntity must be
        // non-null here.
        pageEntity.setDetail_id(cityEntity.getId());
        pageEntity.getAttr().setType("4");
        Report.endPage(getActivity(),pageEntity);
    }
}
