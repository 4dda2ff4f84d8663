/*
 * Static helper that sets up an MPAndroidChart LineChart with one or two smoothed curves over a
 * fixed 0 to 100 left axis, with year labels on the x axis. initDoubleLineChart refills the shared
 * years list, applies the axis and legend style through initDataStyle and builds the data sets. It
 * then sets the data, starts the animations and redraws. The x label formatter reads the static
 * years list whenever labels are drawn, so every chart set up here shows whatever the latest call
 * put in the list.
 */
package com.ixrovio.views;

import android.content.Context;
import android.graphics.Color;

import com.ixrovio.utils.TimeUtil;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

public class LineChartManager {
    private static String lineName;
    private static String lineName1;

    /**
     * Five labels built from the current year Y in the order Y, Y-4, Y-3, Y-2, Y-1; shared by all
     * charts set up through this class.
     */
    static ArrayList<String> years=new ArrayList<>();
    public static void initDoubleLineChart(Context context,final LineChart childAnnualIncomeAreaRate,
                                           ArrayList<Entry> childAnnualIncomeAreaRateList,
                                           ArrayList<Entry> childAnnualIncomeAreaRateList1,boolean one){
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        //年份
        years.clear();
        years.add(TimeUtil.getNowYear()+"");
        years.add((TimeUtil.getNowYear()-4)+"");
        years.add((TimeUtil.getNowYear()-3)+"");
        years.add((TimeUtil.getNowYear()-2)+"");
        years.add((TimeUtil.getNowYear()-1)+"");
        initDataStyle(childAnnualIncomeAreaRate);

        // When one is true, only the second list is plotted; otherwise the first list's set is
        // added to dataSets ahead of it.
        if(!one) {
            LineDataSet lineDataSet1 = new LineDataSet(childAnnualIncomeAreaRateList, lineName);
            lineDataSet1.setColor(Color.RED);
            lineDataSet1.setCircleColor(Color.RED);
            lineDataSet1.setDrawValues(false);//不绘制数据
            lineDataSet1.setLineWidth(3);//线宽

            //设置线
            lineDataSet1.setHighlightEnabled(true);//是否禁用指示线
            lineDataSet1.setDrawHighlightIndicators(false);
            lineDataSet1.setDrawCircles(false);//禁用原点圆

            // These gold values are applied after the red ones above, so the first curve ends up
            // gold.
            lineDataSet1.setColor(Color.parseColor("#DAB480"));
            lineDataSet1.setCircleColor(Color.parseColor("#DAB480"));

            // CUBIC_BEZIER draws the series as a smoothed curve through its points instead of
            // straight segments.
            lineDataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            dataSets.add(lineDataSet1);

        }
        //=========================================================

        LineDataSet lineDataSet = new LineDataSet(childAnnualIncomeAreaRateList1, lineName1);
        // Dashes and gaps of 10 each with no phase offset for the second curve's highlight line.
        lineDataSet.enableDashedHighlightLine(10, 10, 0);//高亮线设为虚线
        lineDataSet.setColor(Color.parseColor("#2A485F"));
        lineDataSet.setCircleColor(Color.parseColor("#2A485F"));
        lineDataSet.setDrawValues(false);//不绘制数据
        lineDataSet.setDrawCircles(false);//禁用原点圆
        lineDataSet.setLineWidth(3);//线宽
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setDrawHighlightIndicators(false);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        //=========================================================



        dataSets.add(lineDataSet);
        //开启滚动惯性
        childAnnualIncomeAreaRate.setDragDecelerationEnabled(true);

        // 设置动画效果
        LineData data = new LineData(dataSets);
        childAnnualIncomeAreaRate.setData(data);
        childAnnualIncomeAreaRate.setDescription(null);
        // Both the Y and X phases animate linearly over 2000 ms.
        childAnnualIncomeAreaRate.animateY(2000, Easing.EasingOption.Linear);
        childAnnualIncomeAreaRate.animateX(2000, Easing.EasingOption.Linear);

        childAnnualIncomeAreaRate.invalidate();

    }
    private static void initDataStyle(LineChart childAnnualIncomeAreaRate){
        //触碰
        childAnnualIncomeAreaRate.setTouchEnabled(true);
        childAnnualIncomeAreaRate.setScaleEnabled(true);
        //导例
        Legend legend = childAnnualIncomeAreaRate.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        //不启用
        legend.setEnabled(false);
        //x轴
        XAxis xAxis = childAnnualIncomeAreaRate.getXAxis();
        // 设置x tick在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Colours written as #00FFFFFF have zero alpha, so the x axis line is present but
        // invisible.
        xAxis.setAxisLineColor(Color.parseColor("#00FFFFFF"));
        xAxis.setAxisLineWidth(5F);//轴线宽度
        xAxis.setDrawGridLines(false);//网格线
        xAxis.setGridColor(Color.parseColor("#DAB480"));
        xAxis.setEnabled(true);
        //========================================================
        //y轴 左
        YAxis axisLeft = childAnnualIncomeAreaRate.getAxisLeft();
        axisLeft.setEnabled(true);
        // The same zero-alpha colour makes the left axis labels, grid and line invisible, while
        // the axis still fixes the 0 to 100 value range.
        axisLeft.setTextColor(Color.parseColor("#00FFFFFF"));
        axisLeft.setGridColor(Color.parseColor("#00FFFFFF"));
        axisLeft.setAxisLineColor(Color.parseColor("#00FFFFFF"));
        // y轴范围固定为0到100
        axisLeft.setAxisMaximum(100f);
        axisLeft.setAxisMinimum(0f);
        //========================================================
        //y轴 右
        childAnnualIncomeAreaRate.getAxisRight().setEnabled(false);
        //========================================================
        //==================实现自定义横轴标签===========
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The x value is truncated to an int and wrapped by the list size, so x 0 shows Y,
                // x 1 shows Y-4, x 4 shows Y-1 and x 5 starts over at Y.
                return years.get((int) value % years.size());
            }
        });
        xAxis.setXOffset(-10f);
        // Forcing exactly five labels spaces them evenly across the axis range, matching the five
        // entries in years.
        xAxis.setLabelCount(5,true);
    }
}
