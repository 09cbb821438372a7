/*
 * Binds one blood sugar statistics card per period. Each card shows the average and the simulated
 * glycation value, test counts with their shares, and two bar charts. The first chart shows the
 * highest and lowest readings; the second shows the fasting, before-meal, after-meal and
 * before-sleep averages. convert fills the texts, configures both charts with initChart1 using
 * type 1 or 2, then passes the entries to setChartData with the same type. The type keeps each
 * chart's bar colour, axis colour, label count and label array in step: type 1 uses red8 with two
 * labels, and type 2 uses new_text_blue with four.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.bridarix.util.DecimalFormatUtils;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.XtListVo;

import java.util.ArrayList;

/**
 * 血糖数据统计页-数据表格项适配器
 */

public class BloodSugarDataStatisticsListAdapter extends BaseQuickAdapter<XtListVo, BaseViewHolder> {
    /**
     * Label arrays indexed by entry x, with two labels for the first chart and four for the
     * second. The entry order in convert must follow them.
     */
    private final static String[] xAxis1Data = new String[]{
            "最高值", "最低值"};
    private final static String[] xAxis2Data = new String[]{
            "空腹", "餐前", "餐后", "睡前"};

    public BloodSugarDataStatisticsListAdapter() {
        super(R.layout.item_blood_sugar_data_statistics);
    }

    @Override
    protected void convert(BaseViewHolder helper, XtListVo item) {
        //时间
        helper.setText(R.id.timeTv, item.timeToDescribe);
        //平均血糖
        helper.setText(R.id.bloodSugarAverageTv, DecimalFormatUtils.format(item.bloodSugarAverage));
        //模拟糖化值
        helper.setText(R.id.analogGlycationValueTv, DecimalFormatUtils.format(item.analogGlycationValue));
        //总测试次数
        helper.setText(R.id.totalNumberOfTestsTv, item.totalNumberOfTests + "");
        //正常次数&占比
        helper.setText(R.id.numberOfSizeTv, "正常" + DecimalFormatUtils.format(item.totalNumberOfTests == 0 ? 0f : (float) item.numberOfNormal / item.totalNumberOfTests * 100) + "%");
        // The share above uses float division because numberOfNormal is cast first. For example, 2
        // of 8 gives 25. A zero total shows 0 instead of NaN, and the high and low shares below
        // follow the same rule.
        helper.setText(R.id.numberOfNormalTv, item.numberOfNormal + "");
        //偏高次数&占比
        helper.setText(R.id.theHighSizeTv, "偏高" + DecimalFormatUtils.format(item.totalNumberOfTests == 0 ? 0f : (float) item.theHighNumberOf / item.totalNumberOfTests * 100) + "%");
        helper.setText(R.id.theHighNumberOfTv, item.theHighNumberOf + "");
        //偏低次数&占比
        helper.setText(R.id.aLowSizeTv, "偏低" + DecimalFormatUtils.format(item.totalNumberOfTests == 0 ? 0f : (float) item.aLowNumberOf / item.totalNumberOfTests * 100) + "%");
        helper.setText(R.id.aLowNumberOfTv, item.aLowNumberOf + "");

        BarChart barChart1 = helper.getView(R.id.chart1);
        BarChart barChart2 = helper.getView(R.id.chart2);
        // Charts are configured on every bind, before setChartData, each with its own type.
        initChart1(barChart1, 1);
        initChart1(barChart2, 2);

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // Entry x values 0 and 1 match xAxis1Data, so the highest reading sits under the first
        // label.
        yVals1.add(new BarEntry(0, item.highBloodSugar));
        yVals1.add(new BarEntry(1, item.lowBloodSugar));
        setChartData(barChart1, yVals1, 1);

        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        // x 0 to 3 follow xAxis2Data: fasting, before meal, after meal, before sleep.
        yVals2.add(new BarEntry(0, item.meanOfFasting));
        yVals2.add(new BarEntry(1, item.averageBeforeMeal));
        yVals2.add(new BarEntry(2, item.postprandialMean));
        yVals2.add(new BarEntry(3, item.averageBeforeSleep));
        setChartData(barChart2, yVals2, 2);
    }

    /**
     * Builds one unlabelled data set whose bars and value texts share one colour chosen by type:
     * red8 for 1, and new_text_blue for any other type. Values go through DecimalFormatUtils
     * instead of the chart's default formatter. A bar width of 0.5 fills half of each one-unit x
     * slot.
     */
    private void setChartData(BarChart mChart, ArrayList<BarEntry> yVals1, int type) {
        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setDrawIcons(false);

        final int color;
        if (type == 1) {
            color = ContextCompat.getColor(mContext, R.color.red8);
        } else {
            color = ContextCompat.getColor(mContext, R.color.new_text_blue);
        }
        set1.setValueTextColor(color);
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return DecimalFormatUtils.format(value);
            }
        });
        set1.setColor(color);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setBarWidth(0.5f);
        mChart.setData(data);
    }

    /**
     * Locks the chart against dragging, zooming and fling. Hides the description, legend, grid
     * background, the left axis drawing and the right axis. Unlike the blood pressure adapter, it
     * sets no custom X axis renderer and no extra bottom offset.
     */
    private void initChart1(final BarChart mChart, final int type) {
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDragDecelerationEnabled(false);

        mChart.setDrawBarShadow(false);
        Description description = mChart.getDescription();
        description.setEnabled(false);
        mChart.setDrawGridBackground(false);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);


        final XAxis xAxis = mChart.getXAxis();
        //X轴标签位置在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置无网格线
        xAxis.setDrawGridLines(false);
        //X轴步长
        xAxis.setGranularity(1f);
        //X轴线粗
        xAxis.setAxisLineWidth(2);
        //X轴标签
        if (type == 1) {
            //X轴数字个数
            xAxis.setLabelCount(2, false);
            //修改X轴颜色
            xAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.red8));
            xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.red8));
        }
        // Types other than 1 and 2 keep the default label count and colours, and the formatter
        // below gives them only empty labels.
        if (type == 2) {
            //X轴数字个数
            xAxis.setLabelCount(4, false);
            //修改X轴颜色
            xAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.new_text_blue));
            xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.new_text_blue));
        }
        //X轴数据描述
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String x = "";
                // The value is truncated to an int index. For example, 1.0 with type 2 gives the
                // before-meal label. Indices out of range return an empty string.
                if (type == 1 && (int) value >= 0 && (int) value < xAxis1Data.length) {
                    x = xAxis1Data[(int) value];
                } else if (type == 2 && (int) value >= 0 && (int) value < xAxis2Data.length) {
                    x = xAxis2Data[(int) value];
                }
                return x;
            }
        });

        //获取左边y
        YAxis leftAxis = mChart.getAxisLeft();
        // setAxisMinimum below pins the axis at 0, so bars rise from the X axis line.
        leftAxis.setSpaceBottom(1);
        //修改y轴最小数值为0
        leftAxis.setAxisMinimum(0f);
        //去掉y网格线
        leftAxis.setDrawGridLines(false);
        //去掉y的直线
        leftAxis.setDrawAxisLine(false);
        //去掉y数字
        leftAxis.setDrawLabels(false);
        // The left axis stays enabled with nothing drawn, while the right axis is switched off
        // entirely.
        leftAxis.setEnabled(true);

        //获取右边y轴
        YAxis rightAxis = mChart.getAxisRight();
        //设置不可用
        rightAxis.setEnabled(false);
    }

}
