/*
 * Draws up to five data columns as vertical progress bars with labels and lays one or two line
 * series over them inside the chartview FrameLayout. The XML constructor inflates view_charts_five
 * and looks up the bars, labels and frame through initViews. setChartsData scales a main series
 * and a comparison series to their common maximum, fills one bar per main value and adds a
 * PolylineView for each series. setRentFiveYearChartsData does the same for a single series, with
 * the rent drawables and a rent dialog. Tapping a filled bar opens a dialog with that entry's
 * details, and setProgressDrawable gives each bar a tiled drawable on every API level.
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

/**
 * Bars and labels sit in five fixed slots, and both setters ignore entries past the fifth.
 */
public class HnbKChart extends RelativeLayout {
    private ProgressBar pBar1, pBar2, pBar3, pBar4, pBar5;
    private TextView xName1, xName2, xName3, xName4, xName5;
    private FrameLayout chartView;
    private Context context;

    public HnbKChart(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and fills the view fields. After the other
     * constructors, context and every view field stay null.
     */
    public HnbKChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_charts_five, this);
        initViews();
    }

    public HnbKChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HnbKChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must run after the inflate call, since findViewById searches this layout's children. A field
     * is null if its id is absent from view_charts_five.
     */
    public void initViews() {
        pBar1 = findViewById(R.id.pBar1);
        pBar2 = findViewById(R.id.pBar2);
        pBar3 = findViewById(R.id.pBar3);
        pBar4 = findViewById(R.id.pBar4);
        pBar5 = findViewById(R.id.pBar5);
        xName1 = findViewById(R.id.xName1);
        xName2 = findViewById(R.id.xName2);
        xName3 = findViewById(R.id.xName3);
        xName4 = findViewById(R.id.xName4);
        xName5 = findViewById(R.id.xName5);
        chartView = findViewById(R.id.chartview);
    }

    /**
     * values fills the bars and the first line, and compareValues feeds only the second line. Both
     * lists must be non-null, and each entry's getEntity() must be non-null once its bar is
     * tapped. Call this after chartView has been laid out: before that getHeight() is 0 and every
     * point gets y 0.
     */
    public void setChartsData(final ArrayList<ChartsEntity> values, final ArrayList<ChartsEntity> compareValues) {
        // Every bar is reset to the normal drawable first, so a small drawable left by an earlier
        // call is cleared. Below, only bars 2 to 5 can switch to the small one.
        setProgressDrawable(pBar1, R.drawable.progress_charts_drawable);
        setProgressDrawable(pBar2, R.drawable.progress_charts_drawable);
        setProgressDrawable(pBar3, R.drawable.progress_charts_drawable);
        setProgressDrawable(pBar4, R.drawable.progress_charts_drawable);
        setProgressDrawable(pBar5, R.drawable.progress_charts_drawable);
        // Ends as the largest x_data across both lists. For example, values 300, 800, 500 with
        // compare 900 give 900. While maxValue is still 0 an entry is taken as it is, which seeds
        // the maximum from the first entry.
        float maxValue=0;
        //先拿到所有数据中最大的一个值
        for (int i=0;i<values.size();i++){
            if (maxValue==0){
                maxValue=values.get(i).getX_data();
            }else {
                if (values.get(i).getX_data()>maxValue){
                    maxValue=values.get(i).getX_data();
                }
            }
        }
        for (int j=0;j<compareValues.size();j++){
            if (maxValue==0){
                maxValue=compareValues.get(j).getX_data();
            }else {
                if (compareValues.get(j).getX_data()>maxValue){
                    maxValue=compareValues.get(j).getX_data();
                }
            }
        }
        ArrayList<PointF> points = new ArrayList<>();
        if (values.size()>=1) {
            // All bars share one scale, with the truncated common maximum as max and the truncated
            // value as progress. With max 900, a value of 450 fills half a bar.
            pBar1.setMax((int) maxValue);
            pBar1.setProgress((int) values.get(0).getX_data());
            pBar1.setVisibility(VISIBLE);
            xName1.setText(values.get(0).getX_item());
            // x is the middle of the first fifth of the screen width, e.g. 108 on a 1080-wide
            // screen; the later bars give 324, 540, 756 and 972. y flips the value so that larger
            // values sit higher. With height 500 and max 950 the scale is 500/1000 = 0.5, so 950
            // maps to 25 and 0 maps to 500. The +50 keeps the top point below the frame's edge and
            // avoids a division by zero when every value is 0.
            points.add(new PointF(DensityUtil.getScreenWidth(context) / 5 / 2, chartView.getHeight()-(chartView.getHeight()/(maxValue+50))*values.get(0).getX_data()));
            pBar1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads the captured values list when the bar is tapped, so the
                    // dialog shows what that list holds at click time.
                    ChartInoDialog.showChartDialog(view,values.get(0).getX_item(),values.get(0).getEntity().getAverage_price(),values.get(0).getEntity().getAverage_price_rise_rate(),values.get(0).getEntity().getClinch_a_deal_the_price(),values.get(0).getEntity().getClinch_a_deal_the_price_rise_rate());
                }
            });
        }

        if (values.size()>=2) {
            pBar2.setMax((int) maxValue);
            pBar2.setProgress((int) values.get(1).getX_data());
            pBar2.setVisibility(VISIBLE);
            xName2.setText(values.get(1).getX_item());
            points.add(new PointF(DensityUtil.getScreenWidth(context) /5+DensityUtil.getScreenWidth(context) / 5 / 2, chartView.getHeight()-(chartView.getHeight()/(maxValue+50))*values.get(1).getX_data()));
            // A bar below half the maximum gets the small drawable. With max 900, a value of 400
            // switches (800 < 900) and a value of 450 does not.
            if (values.get(1).getX_data()*2<maxValue){
                setProgressDrawable(pBar2, R.drawable.progress_charts_small_drawable);
            }
            pBar2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChartInoDialog.showChartDialog(view,values.get(1).getX_item(),values.get(1).getEntity().getAverage_price(),values.get(1).getEntity().getAverage_price_rise_rate(),values.get(1).getEntity().getClinch_a_deal_the_price(),values.get(1).getEntity().getClinch_a_deal_the_price_rise_rate());
                }
            });
        }

        if (values.size()>=3) {
            pBar3.setMax((int) maxValue);
            pBar3.setProgress((int) values.get(2).getX_data());
            pBar3.setVisibility(VISIBLE);
            xName3.setText(values.get(2).getX_item());
            points.add(new PointF(DensityUtil.getScreenWidth(context) * 2 / 5+DensityUtil.getScreenWidth(context) / 5 / 2, chartView.getHeight()-(chartView.getHeight()/(maxValue+50))*values.get(2).getX_data()));
            if (values.get(2).getX_data()*2<maxValue){
                setProgressDrawable(pBar3, R.drawable.progress_charts_small_drawable);
            }
            pBar3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChartInoDialog.showChartDialog(view,values.get(2).getX_item(),values.get(2).getEntity().getAverage_price(),values.get(2).getEntity().getAverage_price_rise_rate(),values.get(2).getEntity().getClinch_a_deal_the_price(),values.get(2).getEntity().getClinch_a_deal_the_price_rise_rate());
                }
            });
        }

        if (values.size()>=4) {
            pBar4.setMax((int) maxValue);
            pBar4.setProgress((int) values.get(3).getX_data());
            xName4.setText(values.get(3).getX_item());
            pBar4.setVisibility(VISIBLE);
            points.add(new PointF(DensityUtil.getScreenWidth(context) * 3 / 5+DensityUtil.getScreenWidth(context) / 5 / 2, chartView.getHeight()-((chartView.getHeight()/(maxValue+50))*values.get(3).getX_data())));
            if (values.get(3).getX_data()*2<maxValue){
                setProgressDrawable(pBar4, R.drawable.progress_charts_small_drawable);
            }
            pBar4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChartInoDialog.showChartDialog(view,values.get(3).getX_item(),values.get(3).getEntity().getAverage_price(),values.get(3).getEntity().getAverage_price_rise_rate(),values.get(3).getEntity().getClinch_a_deal_the_price(),values.get(3).getEntity().getClinch_a_deal_the_price_rise_rate());
                }
            });
        }


        if (values.size()>=5) {
            pBar5.setMax((int) maxValue);
            pBar5.setProgress((int) values.get(4).getX_data());
            pBar5.setVisibility(VISIBLE);
            xName5.setText(values.get(4).getX_item());
            points.add(new PointF(DensityUtil.getScreenWidth(context) * 4 / 5+DensityUtil.getScreenWidth(context) / 5 / 2, chartView.getHeight()-((chartView.getHeight()/(maxValue+50))*values.get(4).getX_data())));
            if (values.get(4).getX_data()*2<maxValue){
                setProgressDrawable(pBar5, R.drawable.progress_charts_small_drawable);
            }
            pBar5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChartInoDialog.showChartDialog(view,values.get(4).getX_item(),values.get(4).getEntity().getAverage_price(),values.get(4).getEntity().getAverage_price_rise_rate(),values.get(4).getEntity().getClinch_a_deal_the_price(),values.get(4).getEntity().getClinch_a_deal_the_price_rise_rate());
                }
            });
        }
        // Each series becomes its own PolylineView, appended after the bars. The lines of an earlier
        // call are removed first; the bars' row is chartView's first child.
        chartView.removeViews(1, chartView.getChildCount() - 1);
        // The main series is drawn in #DAB480 from points, one point per filled bar.
        PolylineView priceLine = new PolylineView(HnbApplication.getContext(), points,"#DAB480");
        chartView.addView(priceLine);
        ArrayList<PointF> comparePoints = new ArrayList<>();
        // Comparison points use the same column centres and scale as the bars, so both lines line
        // up with the bar columns. This line is added even when compareValues is empty.
        if (compareValues.size()>=1) {
            comparePoints.add(new PointF(DensityUtil.getScreenWidth(context) / 5 / 2, chartView.getHeight()-(chartView.getHeight()/(maxValue+50))*compareValues.get(0).getX_data()));
        }

        if (compareValues.size()>=2){
            comparePoints.add(new PointF(DensityUtil.getScreenWidth(context) /5+DensityUtil.getScreenWidth(context) / 5 / 2, chartView.getHeight()-((chartView.getHeight()/(maxValue+50))*compareValues.get(1).getX_data())));
        }
        if (compareValues.size()>=3){
            comparePoints.add(new PointF(DensityUtil.getScreenWidth(context)*2/5+DensityUtil.getScreenWidth(context) / 5 / 2, chartView.getHeight()-((chartView.getHeight()/(maxValue+50))*compareValues.get(2).getX_data())));
        }
        if (compareValues.size()>=4){
            comparePoints.add(new PointF(DensityUtil.getScreenWidth(context)*3/5+DensityUtil.getScreenWidth(context) / 5 / 2, chartView.getHeight()-((chartView.getHeight()/(maxValue+50))*compareValues.get(3).getX_data())));
        }
        if (compareValues.size()>=5){
            comparePoints.add(new PointF(DensityUtil.getScreenWidth(context)*4/5+DensityUtil.getScreenWidth(context) / 5 / 2, chartView.getHeight()-((chartView.getHeight()/(maxValue+50))*compareValues.get(4).getX_data())));
        }
        PolylineView line = new PolylineView(HnbApplication.getContext(), comparePoints,"#28465E");
        chartView.addView(line);
    }

    /**
     * Single-series form of setChartsData, with the same scaling, point layout and line clearing.
     * It uses the rent drawables, applies the small-drawable check to all five bars including the
     * first, and opens ChartRentInfoDialog with average price and annualized rental yield.
     */
    public void setRentFiveYearChartsData(final ArrayList<ChartsEntity> values) {
        setProgressDrawable(pBar1, R.drawable.progress_charts_rent_drawable);
        setProgressDrawable(pBar2, R.drawable.progress_charts_rent_drawable);
        setProgressDrawable(pBar3, R.drawable.progress_charts_rent_drawable);
        setProgressDrawable(pBar4, R.drawable.progress_charts_rent_drawable);
        setProgressDrawable(pBar5, R.drawable.progress_charts_rent_drawable);
        // The maximum of values alone, found the same way as in setChartsData.
        float maxValue=0;
        //先拿到所有数据中最大的一个值
        for (int i=0;i<values.size();i++){
            if (maxValue==0){
                maxValue=values.get(i).getX_data();
            }else{
                if (values.get(i).getX_data()>maxValue){
                    maxValue=values.get(i).getX_data();
                }
            }
        }

        ArrayList<PointF> points = new ArrayList<>();
        if (values.size()>=1) {
            pBar1.setMax((int) maxValue);
            pBar1.setProgress((int) values.get(0).getX_data());
            pBar1.setVisibility(VISIBLE);
            xName1.setText(values.get(0).getX_item());
            points.add(new PointF(DensityUtil.getScreenWidth(context) / 5 / 2, chartView.getHeight() - ((chartView.getHeight() / (maxValue + 50)) * values.get(0).getX_data())));

            if (values.get(0).getX_data()*2<maxValue){
                setProgressDrawable(pBar1, R.drawable.progress_rent_charts_small_drawable);
            }

            pBar1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChartRentInfoDialog.showChartDialog(view, values.get(0).getX_item(),values.get(0).getEntity().getAverage_price(),values.get(0).getEntity().getAnnualized_rental_yield());
                }
            });
        }

        if (values.size()>=2) {
            pBar2.setMax((int) maxValue);
            pBar2.setProgress((int) values.get(1).getX_data());
            pBar2.setVisibility(VISIBLE);
            xName2.setText(values.get(1).getX_item());
            points.add(new PointF(DensityUtil.getScreenWidth(context) /5+DensityUtil.getScreenWidth(context) / 5 / 2, chartView.getHeight() - ((chartView.getHeight() / (maxValue + 50)) * values.get(1).getX_data())));
            if (values.get(1).getX_data()*2<maxValue){
                setProgressDrawable(pBar2, R.drawable.progress_rent_charts_small_drawable);
            }

            pBar2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChartRentInfoDialog.showChartDialog(view,values.get(1).getX_item(),values.get(1).getEntity().getAverage_price(),values.get(1).getEntity().getAnnualized_rental_yield());
                }
            });
        }

        if (values.size()>=3) {
            pBar3.setMax((int) maxValue);
            pBar3.setProgress((int) values.get(2).getX_data());
            pBar3.setVisibility(VISIBLE);
            xName3.setText(values.get(2).getX_item());
            points.add(new PointF(DensityUtil.getScreenWidth(context) * 2 / 5+DensityUtil.getScreenWidth(context) / 5 / 2, chartView.getHeight() - ((chartView.getHeight() / (maxValue + 50)) * values.get(2).getX_data())));
            if (values.get(2).getX_data()*2<maxValue){
                setProgressDrawable(pBar3, R.drawable.progress_rent_charts_small_drawable);
            }

            pBar3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChartRentInfoDialog.showChartDialog(view,values.get(2).getX_item(),values.get(2).getEntity().getAverage_price(),values.get(2).getEntity().getAnnualized_rental_yield());
                }
            });
        }

        if (values.size()>=4) {
            pBar4.setMax((int) maxValue);
            pBar4.setProgress((int) values.get(3).getX_data());
            pBar4.setVisibility(VISIBLE);
            xName4.setText(values.get(3).getX_item());
            points.add(new PointF(DensityUtil.getScreenWidth(context) * 3 / 5+DensityUtil.getScreenWidth(context) / 5 / 2, chartView.getHeight() - ((chartView.getHeight() / (maxValue + 50)) * values.get(3).getX_data())));
            if (values.get(3).getX_data()*2<maxValue){
                setProgressDrawable(pBar4, R.drawable.progress_rent_charts_small_drawable);
            }

            pBar4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChartRentInfoDialog.showChartDialog(view,values.get(3).getX_item(),values.get(3).getEntity().getAverage_price(),values.get(3).getEntity().getAnnualized_rental_yield());
                }
            });
        }
        if (values.size()>=5) {
            pBar5.setMax((int) maxValue);
            pBar5.setProgress((int) values.get(4).getX_data());
            xName5.setText(values.get(4).getX_item());
            pBar5.setVisibility(VISIBLE);
            points.add(new PointF(DensityUtil.getScreenWidth(context) * 4 / 5+DensityUtil.getScreenWidth(context) / 5 / 2, chartView.getHeight() - ((chartView.getHeight() / (maxValue + 50)) * values.get(4).getX_data())));

            if (values.get(4).getX_data()*2<maxValue){
                setProgressDrawable(pBar5, R.drawable.progress_rent_charts_small_drawable);
            }

            pBar5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChartRentInfoDialog.showChartDialog(view,values.get(4).getX_item(),values.get(4).getEntity().getAverage_price(),values.get(4).getEntity().getAnnualized_rental_yield());
                }
            });
        }

        // Keeps child 0, the bars' row, and drops any line left by an earlier call of either
        // setter before the rent line is added.
        chartView.removeViews(1, chartView.getChildCount() - 1);
        PolylineView rentLine = new PolylineView(HnbApplication.getContext(), points,"#28465E");
        chartView.addView(rentLine);
    }

    /**
     * The lint suppression covers setProgressDrawableTiled, an API 21 call that is reached only
     * behind the version check below.
     */
    @SuppressLint("NewApi")
    public static void setProgressDrawable(@NonNull ProgressBar progressBar, @DrawableRes int id) {
        Drawable drawable = progressBar.getResources().getDrawable(id);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before API 21 the tiled drawable is built through ProgressBar's hidden tileify method
            Drawable d = getMethod("tileify", progressBar, new Object[]{drawable, false});
            // If the reflective call failed, d is null and the bar gets a null progress drawable.
            progressBar.setProgressDrawable(d);
        } else {
            progressBar.setProgressDrawableTiled(drawable);
        }
    }

    /**
     * Looks up the named ProgressBar method with a fixed (Drawable, boolean) signature whatever
     * the name, makes it accessible and invokes it on target with params. Any lookup, access or
     * invocation error is printed and null is returned.
     */
    private static Drawable getMethod(String name, Object target, Object[] params) {
        Drawable pro = null;
        try {
            Method method = ProgressBar.class.getDeclaredMethod(name, Drawable.class, boolean.class);
            method.setAccessible(true);
            pro = (Drawable) method.invoke(target, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pro;
    }

}
