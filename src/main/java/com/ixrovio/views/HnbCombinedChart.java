/*
 * A RelativeLayout wrapping an MPAndroidChart CombinedChart that draws one bar and one smooth line
 * per year label, both from the same random values. The XML constructor inflates the layout and
 * calls init. init styles the chart and axes, then builds and sets the data in one pass. No data
 * can be supplied from outside, and each init call draws fresh random values.
 */
package com.ixrovio.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ixrovio.ixrovio.R;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class HnbCombinedChart extends RelativeLayout {

    CombinedChart chart = null;
    Context context = null;

    public HnbCombinedChart(Context context) {
        super(context);
    }

    public HnbCombinedChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_combinedchart, this);
        chart = (CombinedChart) findViewById(R.id.combinedChart);
        // The suppliers field initializer has already run by this point, because field
        // initializers run before the rest of a constructor body. So init can read it.
        init();
    }

    public HnbCombinedChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HnbCombinedChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Category labels for the x axis. The array length sets the number of bars and the axis range.
     */
    protected String[] suppliers = new String[]{
            "2014", "2015", "2016", "2017", "2018"
    };


    public void init() {
        chart.setDrawBorders(true);

        Description description = chart.getDescription();
        description.setEnabled(false);

        // scaling is done on both axes together
        chart.setPinchZoom(true);

        chart.animateY(1500);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);

        xAxis.setAxisMinimum(-0.5f);
        // Padding half a slot on each side centres the bars. With 5 labels the axis runs from -0.5
        // to 4.5, and the bars sit at 0 to 4.
        xAxis.setAxisMaximum(suppliers.length - 0.5f);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(suppliers.length);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates toward zero, so only values above -1 and below 5 give a valid
                // index here. For example, 2.0 gives "2016".
                return suppliers[(int)value];
            }
        });


        // Both y axes end up disabled below, so their label counts and percent formatters have no
        // visible effect.
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);//设置底部为0
        leftAxis.setGranularity(10f);//设置间隔为10
        leftAxis.setLabelCount(10);//设置标签数量
        leftAxis.setEnabled(false);//关闭左侧轴
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value+"%";
            }
        });

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setGranularity(10f);//设置间隔为10；
        rightAxis.setAxisMinimum(0f);//设置底部为0
        rightAxis.setLabelCount(10 * 2);//设置标签数量
        rightAxis.setEnabled(false);//关闭右侧轴

        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value+"%";
            }
        });

        List<BarEntry> barAverageC = new ArrayList<>();
        List<Entry> spiceEntries = new ArrayList<>();
        for (int index = 0; index < suppliers.length; index++) {
            // getRandom(100, 50) yields a value in [50, 150). The same value feeds both the bar
            // and the line point at this index, so the line passes through the bar tops.
            float aver = getRandom(100, 50);
            barAverageC.add(new BarEntry(index, aver));
            spiceEntries.add(new Entry(index, aver));

        }

        BarDataSet barDataSet = new BarDataSet(barAverageC, "");
        barDataSet.setColor(Color.parseColor("#DAB480"));
        BarData barData = new BarData();
        barData.addDataSet(barDataSet);


        LineDataSet lineDataSet = new LineDataSet(spiceEntries, "");
        lineDataSet.setColor(Color.parseColor("#b71c1c"));
        lineDataSet.setCircleColor(Color.parseColor("#b71c1c"));
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setLineWidth(3f);
        lineDataSet.setHighlightEnabled(false);

        LineData lineData = new LineData();
        lineData.addDataSet(lineDataSet);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);
        // CombinedData keeps bar data and line data side by side, so this second setData call adds
        // the line data rather than replacing the bars.
        combinedData.setData(lineData);

        combinedData.setDrawValues(false);//设置不显示数值
        chart.setData(combinedData);
    }

    protected float getRandom(float range, float startsfrom) {
        // Math.random returns a value in [0, 1), so the result lies in [startsfrom, startsfrom +
        // range).
        return (float) (Math.random() * range) + startsfrom;
    }
}
