/*
 * Builds the home screen (banner, marquee, city and house carousels, themed lists and a tools
 * strip), all filled by HomePagePersenter from views found in onActivityCreated. The inflated root
 * is kept in a field and reused if onCreateView runs again, while onActivityCreated creates a new
 * presenter and reloads data each time. A scroll listener fades the toolbar to white over the
 * first 500 px and swaps the search hint. When the phone permission result comes back granted, it
 * calls Function.callPhone with Constants.CALL_PHONE and reports the click.
 */
package com.ixrovio.fragment.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.pesenter.HomePagePersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.Function;
import com.ixrovio.views.HnbCity3DViewPager;
import com.ixrovio.views.HnbCity3DViewPager2;
import com.ixrovio.views.HnbHouse3DViewPager;
import com.ixrovio.views.MarqueeView;

@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class HomePageFragment extends Fragment {
    /**
     * Request code compared in onRequestPermissionsResult; a phone permission request must use
     * this same value for a grant to lead to the call.
     */
    private final  int PHONE_PERMISION  = 1;
    private View inflaterView = null;
    private Toolbar toolBar = null;
    private NestedScrollView hnbSv = null;
    private TextView searchInfo = null;
    private ImageView line = null;
    private ConvenientBanner banner = null;
    private HomePagePersenter persenter = null;
    private RecyclerView recyclerView = null;
    private MarqueeView marqueeView  = null;
    private HnbCity3DViewPager2 hotBuyCity = null;
    private HnbHouse3DViewPager changeCityVp = null;
    private RecyclerView rv100 = null;
    private TextView more100 = null;
    private HnbCity3DViewPager themeVp = null;
    //高层活租
    private HnbHouse3DViewPager heightRentVp = null;
    private RecyclerView rvHeightRent = null;
    private TextView moreHeightRent = null;
    //低首付
    private HnbHouse3DViewPager lowPaymentVp = null;
    private RecyclerView rvPayment = null;
    private TextView moreLowPay = null;
    //价值重估
    private HnbHouse3DViewPager revalueVp = null;
    private RecyclerView rvRevalue = null;
    private TextView moreRevalue = null;

    //实用工具
    private ImageView toolsIcon = null;
    private RecyclerView toolsRv= null;
    private ImageView callPhone = null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated once per fragment instance; later calls return the same root, so the views
        // found earlier stay the same objects.
        if(inflaterView == null) {
            inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_page, null);
        }
        return inflaterView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new presenter is made on each call, so data is requested again whenever
        // onActivityCreated runs.
        persenter = new HomePagePersenter();
        toolBar = (Toolbar)inflaterView.findViewById(R.id.toolbar);
        callPhone = (ImageView)inflaterView.findViewById(R.id.phone);
        // Click handling for the phone icon, and below for the search text, is set up by the
        // presenter, not by this fragment.
        persenter.setClick(callPhone);
        searchInfo = (TextView)inflaterView.findViewById(R.id.searchInfo);
        line = (ImageView)inflaterView.findViewById(R.id.line);
        hnbSv = (NestedScrollView)inflaterView.findViewById(R.id.hnbScrollView);
        // lisenter is a field initialised when the fragment is constructed, so it is already
        // non-null here.
        hnbSv.setOnScrollChangeListener(lisenter);
        banner = (ConvenientBanner)inflaterView.findViewById(R.id.home_banner);
        recyclerView = (RecyclerView) inflaterView.findViewById(R.id.recyclerView);
        marqueeView = (MarqueeView)inflaterView.findViewById(R.id.marqueeView);
        hotBuyCity = (HnbCity3DViewPager2)inflaterView.findViewById(R.id.hnb_viewpager);
        changeCityVp = (HnbHouse3DViewPager)inflaterView.findViewById(R.id.chooice_100);
        rv100 = (RecyclerView)inflaterView.findViewById(R.id.rv_100);
        more100 = (TextView)inflaterView.findViewById(R.id.more_100_house);
        //高层活租
        heightRentVp = (HnbHouse3DViewPager)inflaterView.findViewById(R.id.height_rent_vp);
        rvHeightRent = (RecyclerView)inflaterView.findViewById(R.id.rv_heightrent);
        moreHeightRent = (TextView)inflaterView.findViewById(R.id.more_height_rent);
        //低首付
        lowPaymentVp = (HnbHouse3DViewPager)inflaterView.findViewById(R.id.low_payment_vp);
        rvPayment = (RecyclerView)inflaterView.findViewById(R.id.rv_lowpayment);
        moreLowPay = (TextView)inflaterView.findViewById(R.id.more_low_pay);
        //价值重估
        revalueVp = (HnbHouse3DViewPager)inflaterView.findViewById(R.id.low_revalue_vp);
        rvRevalue = (RecyclerView)inflaterView.findViewById(R.id.rv_revalue);
        moreRevalue = (TextView)inflaterView.findViewById(R.id.more_revalue);
        //实用工具
        toolsIcon = (ImageView)inflaterView.findViewById(R.id.tools_icon);
        toolsRv = (RecyclerView)inflaterView.findViewById(R.id.tool_rv);

        themeVp = (HnbCity3DViewPager)inflaterView.findViewById(R.id.hnb_theme_viewpager);
        // Argument order matters: the three house sections each pass an HnbHouse3DViewPager,
        // RecyclerView and TextView, so swapping two of them still compiles but fills the wrong
        // section.
        persenter.getData(this,getActivity(),banner,
                recyclerView,marqueeView,hotBuyCity,toolsIcon,toolsRv,themeVp,
                changeCityVp,rv100,more100,heightRentVp,rvHeightRent,moreHeightRent,
                lowPaymentVp,rvPayment,moreLowPay,revalueVp,rvRevalue,moreRevalue);
        persenter.setClick(searchInfo);
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setPage_id("1000");
        reportEntity.setDetail_id("0");
        // Page view reported each time onActivityCreated runs, with detail id "0" since no single
        // item is shown.
        Report.reportPv(getActivity(),reportEntity);
    }
    private NestedScrollView.OnScrollChangeListener lisenter = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // At the top the bar is nearly transparent (alpha 30), the search hint shows and the
            // divider is visible.
            if (scrollY <= 0) {   //设置标题的背景颜色
                toolBar.setBackgroundColor(Color.argb(30, 255, 255, 255));
                searchInfo.setText("大数据选房");
                line.setVisibility(View.VISIBLE);
            } else if (scrollY > 0 && scrollY <= 500) { //滑动距离不超过500的时候，标题栏背景颜色渐变
                float scale = (float) scrollY / 500;
                int alpha = (int) (255 * scale);
                toolBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            } else {    //滑动到banner下面设置普通颜色
                // Past 500 the bar stays at alpha 230, below the 255 reached at exactly 500; the
                // hint is cleared and the divider hidden while still taking its space.
                toolBar.setBackgroundColor(Color.argb(230, 255, 255, 255));
                searchInfo.setText("");
                line.setVisibility(View.INVISIBLE);
            }

        }
    };

    /**
     * Only forwards to the base class; no result is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PHONE_PERMISION:
                // An empty grantResults array means the request was interrupted, so the length is
                // checked before reading index 0; only the first permission's result decides.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Function.callPhone(getActivity(), Constants.CALL_PHONE);
                    // Click "182" is reported only after a granted call, not when the icon is
                    // first tapped.
                    ReportEntity reportEntity = new ReportEntity();
                    reportEntity.setClick_id("182");
                    reportEntity.setPage_id("1000");
                    Report.reportClick(getActivity(),reportEntity);
                }
                break;

            default:
                break;

        }
    }
}
