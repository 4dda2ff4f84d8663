/*
 * Builds a monthly chart: the two-argument constructor inflates view_charts_month and binds
 * chartView, chartList and nameList, which both setChartsData variants then fill. Each call clears
 * the bars, x-axis labels and overlay lines of the last call, adds one ProgressBar per entry
 * scaled to the largest value, and adds one PolylineView per series on top of chartView. Bar and
 * line points map a value to a y offset using chartView's current height, so the chart must
 * already be laid out; at height 0 every point lands at y 0. A tap on a bar opens a dialog built
 * from the ChartsEntity stored in its tag.
 */
package com.ixrovio.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovio.application.HnbApplication;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ChartsEntity;
import com.ixrovio.utils.DensityUtil;
import com.ixrovio.views.bse.PolylineView;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class HnbMonthKChart extends RelativeLayout {

    /**
     * Set only by the two-argument constructor; used to inflate item layouts and read the screen
     * width.
     */
    private Context context;
    private FrameLayout chartView;
    private LinearLayout chartList, nameList;

    public HnbMonthKChart(Context context) {
        super(context);
    }

    /**
     * The only constructor that inflates the layout and binds the child views; setChartsData
     * relies on them.
     */
    public HnbMonthKChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_charts_month,this);

        initViews();
    }

    public HnbMonthKChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HnbMonthKChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Has to run after the inflate, since the ids live in view_charts_month.
     */
    public void initViews () {
        chartView = (FrameLayout) this.findViewById(R.id.chartview);
        chartList = (LinearLayout) this.findViewById(R.id.chartList);
        nameList = (LinearLayout) this.findViewById(R.id.nameList);
    }

    /**
     * Draws bars from list and a second line series from list_line, both against one shared
     * maximum; for example bar values 30 and 80 with a line value 120 give max_bar 120.
     */
    public void setChartsData (ArrayList<ChartsEntity> list, ArrayList<ChartsEntity> list_line) {
        float max_bar = 0;
        //获取最大值
        for (int i = 0; i < list.size(); i++) {
            // A zero max_bar also means "no value yet", so after zeros the next value is taken as
            // it is, even if it is negative.
            if (max_bar == 0) {
                max_bar = list.get(i).getX_data();
            } else {
                if (list.get(i).getX_data() > max_bar) {
                    max_bar = list.get(i).getX_data();
                }
            }
        }
        for (int i = 0; i < list_line.size(); i++) {
            if (max_bar == 0) {
                max_bar = list_line.get(i).getX_data();
            } else {
                if (list_line.get(i).getX_data() > max_bar) {
                    max_bar = list_line.get(i).getX_data();
                }
            }
        }
        // Bars, names and the lines of an earlier call are cleared; chartList is chartView's first
        // child.
        chartList.removeAllViews();
        nameList.removeAllViews();
        // With no overlay lines yet the count is 0, so nothing beyond chartList is removed.
        chartView.removeViews(1, chartView.getChildCount() - 1);

        //X轴项目名称
        for (int i=0; i<list.size(); i++) {
            // Labels are added in list order, so label i sits under bar i.
            View view = LayoutInflater.from(context).inflate(R.layout.view_month_item_name, null);
            TextView xNameTV = (TextView) view.findViewById(R.id.xName);
            xNameTV.setText(list.get(i).getX_item());
            nameList.addView(view);
        }

        //柱状图进度条列表
        ArrayList<PointF> pointFArrayList = new ArrayList<>();
        for (int i=0; i<list.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_month_item, null);
            ProgressBar pBar = (ProgressBar) view.findViewById(R.id.pBar);
            // The int casts drop fractions; fill is value over max, e.g. 30 of 120 fills a
            // quarter.
            pBar.setMax((int)max_bar);
            pBar.setProgress((int)list.get(i).getX_data());
            setProgressDrawable(pBar, R.drawable.progress_charts_small_drawable);
            // x is the centre of the i-th 40dp slot (40dp*i + 20dp); y = height -
            // height/(max+50)*value, so with height 300, max 100 and value 100, y = 300 - 2*100 =
            // 100, and the +50 keeps the top bar below the edge.
            pointFArrayList.add(new PointF(DensityUtil.dip2px(40)*i + DensityUtil.dip2px(40)/2, chartView.getHeight()-(chartView.getHeight()/(max_bar+50))*list.get(i).getX_data()));
            // The tag carries the entity, so the shared listener reads the data of whichever bar
            // was tapped.
            pBar.setTag(list.get(i));
            pBar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChartsEntity entity = (ChartsEntity)v.getTag();
                    // Reads the nested entity through getEntity(), so each bar entry needs one.
                    ChartInoDialog.showChartDialog(v, entity.getX_item(), entity.getEntity().getAverage_price(), entity.getEntity().getAverage_price_rise_rate(), entity.getEntity().getClinch_a_deal_the_price(), entity.getEntity().getClinch_a_deal_the_price_rise_rate());
                }
            });
            chartList.addView(view);
        }
        //柱状图线
        PolylineView barLines = new PolylineView(HnbApplication.getContext(), pointFArrayList, "#DAB480");
        chartView.addView(barLines);

        //折线图折点数根据折线图实际项目数定
        ArrayList<PointF> pointF_lineArrayList = new ArrayList<>();
        // y uses the same mapping as the bars, so both series share one scale.
        if (list_line.size()>=1) {
            pointF_lineArrayList.add(new PointF(DensityUtil.getScreenWidth(context)/8/2, chartView.getHeight()-(chartView.getHeight()/(max_bar+50))*list_line.get(0).getX_data()));
        }
        if (list_line.size()>=2) {
            pointF_lineArrayList.add(new PointF(DensityUtil.getScreenWidth(context)/8 + DensityUtil.getScreenWidth(context)/8/2, chartView.getHeight()-(chartView.getHeight()/(max_bar+50))*list_line.get(1).getX_data()));
        }
        if (list_line.size()>=3) {
            pointF_lineArrayList.add(new PointF(DensityUtil.getScreenWidth(context)*2/8 + DensityUtil.getScreenWidth(context)/8/2, chartView.getHeight()-(chartView.getHeight()/(max_bar+50))*list_line.get(2).getX_data()));
        }
        if (list_line.size()>=4) {
            pointF_lineArrayList.add(new PointF(DensityUtil.getScreenWidth(context)*3/8 + DensityUtil.getScreenWidth(context)/8/2, chartView.getHeight()-(chartView.getHeight()/(max_bar+50))*list_line.get(3).getX_data()));
        }
        if (list_line.size()>=5) {
            pointF_lineArrayList.add(new PointF(DensityUtil.getScreenWidth(context)*4/8 + DensityUtil.getScreenWidth(context)/8/2, chartView.getHeight()-(chartView.getHeight()/(max_bar+50))*list_line.get(4).getX_data()));
        }
        if (list_line.size()>=6) {
            pointF_lineArrayList.add(new PointF(DensityUtil.getScreenWidth(context)*5/8 + DensityUtil.getScreenWidth(context)/8/2, chartView.getHeight()-(chartView.getHeight()/(max_bar+50))*list_line.get(5).getX_data()));
        }
        if (list_line.size()>=7) {
            pointF_lineArrayList.add(new PointF(DensityUtil.getScreenWidth(context)*6/8 + DensityUtil.getScreenWidth(context)/8/2, chartView.getHeight()-(chartView.getHeight()/(max_bar+50))*list_line.get(6).getX_data()));
        }
        if (list_line.size()>=8) {
            pointF_lineArrayList.add(new PointF(DensityUtil.getScreenWidth(context)*7/8 + DensityUtil.getScreenWidth(context)/8/2, chartView.getHeight()-(chartView.getHeight()/(max_bar+50))*list_line.get(7).getX_data()));
        }
        if (list_line.size()>=9) {
            pointF_lineArrayList.add(new PointF(DensityUtil.getScreenWidth(context)*8/8 + DensityUtil.getScreenWidth(context)/8/2, chartView.getHeight()-(chartView.getHeight()/(max_bar+50))*list_line.get(8).getX_data()));
        }
        if (list_line.size()>=10) {
            pointF_lineArrayList.add(new PointF(DensityUtil.getScreenWidth(context)*9/8 + DensityUtil.getScreenWidth(context)/8/2, chartView.getHeight()-(chartView.getHeight()/(max_bar+50))*list_line.get(9).getX_data()));
        }
        if (list_line.size()>=11) {
            pointF_lineArrayList.add(new PointF(DensityUtil.getScreenWidth(context)*10/8 + DensityUtil.getScreenWidth(context)/8/2, chartView.getHeight()-(chartView.getHeight()/(max_bar+50))*list_line.get(10).getX_data()));
        }
        if (list_line.size()>=12) {
            pointF_lineArrayList.add(new PointF(DensityUtil.getScreenWidth(context)*11/8 + DensityUtil.getScreenWidth(context)/8/2, chartView.getHeight()-(chartView.getHeight()/(max_bar+50))*list_line.get(11).getX_data()));
        }
        PolylineView lineLines = new PolylineView(HnbApplication.getContext(), pointF_lineArrayList, "#28465E");
        // Added after barLines, so the FrameLayout draws it over the bar line.
        chartView.addView(lineLines);
    }

    /**
     * Rent variant: one series, with a maximum taken from list alone and a single line through the
     * bar tops.
     */
    public void setChartsData (ArrayList<ChartsEntity> list) {
        float max = 0;
        //获取最大值
        for (int i = 0; i < list.size(); i++) {
            if (max == 0) {
                max = list.get(i).getX_data();
            } else {
                if (list.get(i).getX_data() > max) {
                    max = list.get(i).getX_data();
                }
            }
        }
        chartList.removeAllViews();
        nameList.removeAllViews();
        chartView.removeViews(1, chartView.getChildCount() - 1);

        //生成柱状图
        ArrayList<PointF> pointFArrayList = new ArrayList<>();
        for (int i=0; i<list.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_month_item, null);
            ProgressBar pBar = (ProgressBar) view.findViewById(R.id.pBar);
            pBar.setMax((int)max);
            pBar.setProgress((int)list.get(i).getX_data());
            // Every bar first gets the rent drawable; the check below may replace it.
            setProgressDrawable(pBar, R.drawable.progress_charts_rent_drawable);
            pointFArrayList.add(new PointF(DensityUtil.dip2px(40)*i + DensityUtil.dip2px(40)/2, chartView.getHeight()-(chartView.getHeight()/(max+50))*list.get(i).getX_data()));

            // Bars below half the maximum switch to the small drawable; with max 100 a value of 40
            // gives 80 < 100 and switches, while 50 does not.
            if (list.get(i).getX_data()*2 < max) {
                setProgressDrawable(pBar, R.drawable.progress_rent_charts_small_drawable);
            }
            pBar.setTag(list.get(i));
            pBar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChartsEntity entity = (ChartsEntity)v.getTag();
                    // The rent dialog shows the average price and the annualized rental yield.
                    ChartRentInfoDialog.showChartDialog(v,entity.getX_item(), entity.getEntity().getAverage_price(), entity.getEntity().getAnnualized_rental_yield());
                }
            });
            chartList.addView(view);
        }

        //X轴项目名称
        for (int i=0; i<list.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_month_item_name, null);
            TextView xNameTV = (TextView) view.findViewById(R.id.xName);
            xNameTV.setText(list.get(i).getX_item());
            nameList.addView(view);
        }
        //柱状图线
        PolylineView lines = new PolylineView(HnbApplication.getContext(), pointFArrayList, "#28465E");
        chartView.addView(lines);
    }

    @SuppressLint("NewApi")
    public static void setProgressDrawable(@NonNull ProgressBar progressBar, @DrawableRes int drawableRes) {
        Drawable progressDrawable = progressBar.getResources().getDrawable(drawableRes);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable tiledDrawable = getMethod("tileify", progressBar, new Object[]{progressDrawable, false});
            progressBar.setProgressDrawable(tiledDrawable);
        } else {
            progressBar.setProgressDrawableTiled(progressDrawable);
        }
    }

    /**
     * Finds the ProgressBar method named methodName declared with (Drawable, boolean), makes it
     * accessible and invokes it on thiz; on any exception it prints the trace and returns null.
     */
    private static Drawable getMethod(String methodName, Object thiz, Object[] args) {
        Drawable drawable = null;
        try {
            Method method = ProgressBar.class.getDeclaredMethod(methodName, Drawable.class, boolean.class);
            method.setAccessible(true);
            drawable = (Drawable) method.invoke(thiz, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

}
