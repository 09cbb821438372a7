/*
 * Binds one blood pressure statistics card per period. Each card shows total, normal, high and low
 * test counts with their shares, and two four-bar charts: one of extreme values and one of
 * averages. convert fills the texts, calls initChart1 on both charts with type 1 or 2, then builds
 * four entries at x 0 to 3 for each chart and hands them to setChartData. The type decides which
 * label array the X axis formatter reads, so the entry order in convert must match xAxis1Data and
 * xAxis2Data.
 */
package com.selbetor.jl.jlyf.view.adapter;

import android.graphics.Color;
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
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.CustomXAxisRenderer;
import com.bridarix.util.DecimalFormatUtils;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.XyListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压数据统计页-数据统计项适配器
 */
public class BloodPressureDataStatisticsListAdapter extends BaseQuickAdapter<XyListVo, BaseViewHolder> {
    /**
     * X axis labels for the first chart, indexed by entry x. Each label contains a newline between
     * its two words.
     */
    private final static String[] xAxis1Data = new String[]{
            "最高\n高压", "最低\n高压", "最高\n低压", "最低\n低压",};
    private final static String[] xAxis2Data = new String[]{
            "高压\n均值", "低压\n均值", "心率\n均值", "脉压\n均值",};

    public BloodPressureDataStatisticsListAdapter() {
        super(R.layout.item_blood_pressure_data_statistics);
    }

    @Override
    protected void convert(BaseViewHolder helper, XyListVo item) {
        //时间
        helper.setText(R.id.timeTv, item.timeToDescribe);
        //总测试次数
        helper.setText(R.id.totalNumberOfTestsTv, item.totalNumberOfTests + "");
        //正常次数
        helper.setText(R.id.numberOfNormalTv, item.numberOfNormal + "");
        //偏高次数
        helper.setText(R.id.theHighNumberOfTv, item.theHighNumberOf + "");
        //偏低次数
        helper.setText(R.id.aLowNumberOfTv, item.aLowNumberOf + "");
        //占比
        helper.setText(R.id.numberOfNormalSizeTv, "正常" + DecimalFormatUtils.format(item.totalNumberOfTests == 0 ? 0f : (float) item.numberOfNormal / (float) item.totalNumberOfTests * 100) + "%");
        // Each share is the count divided by totalNumberOfTests, times 100. For example, 3 normal
        // out of 4 tests gives 75. The float casts stop integer division from truncating the
        // result to 0, and a zero total shows 0 instead of NaN.
        helper.setText(R.id.theHighNumberOfSizeTv, "偏高" + DecimalFormatUtils.format(item.totalNumberOfTests == 0 ? 0f : (float) item.theHighNumberOf / (float) item.totalNumberOfTests * 100) + "%");
        helper.setText(R.id.aLowNumberOfSizeTv, "偏低" + DecimalFormatUtils.format(item.totalNumberOfTests == 0 ? 0f : (float) item.aLowNumberOf / (float) item.totalNumberOfTests * 100) + "%");

        BarChart barChart1 = helper.getView(R.id.chart1);
        BarChart barChart2 = helper.getView(R.id.chart2);
        // Both charts are configured on every bind, before setChartData, and the type picks each
        // chart's label set.
        initChart1(barChart1, 1);
        initChart1(barChart2, 2);

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // x positions 0 to 3 line up with xAxis1Data: highest and lowest high pressure, then
        // highest and lowest low pressure.
        yVals1.add(new BarEntry(0, item.theHighestPressure));
        yVals1.add(new BarEntry(1, item.theMinimumPressure));
        yVals1.add(new BarEntry(2, item.theHighestLowPressure));
        yVals1.add(new BarEntry(3, item.theLowestLowPressure));
        setChartData(barChart1, yVals1);

        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        // These are the averages for high pressure, low pressure, heart rate and pulse pressure,
        // in the order of xAxis2Data.
        yVals2.add(new BarEntry(0, item.averageGy));
        yVals2.add(new BarEntry(1, item.averageDy));
        yVals2.add(new BarEntry(2, item.averageMb));
        yVals2.add(new BarEntry(3, item.averageMy));
        setChartData(barChart2, yVals2);
    }

    /**
     * Wraps the entries in one unlabelled data set. The four colours are applied to the bars by
     * entry index. A bar width of 0.5 fills half of each one-unit x slot.
     */
    private void setChartData(BarChart mChart, ArrayList<BarEntry> yVals1) {
        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setDrawIcons(false);
        set1.setValueTextColor(ContextCompat.getColor(mContext, R.color.blue0));

        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#FF0000"));
        colors.add(Color.parseColor("#FF4900"));
        colors.add(Color.parseColor("#0078FF"));
        colors.add(Color.parseColor("#00CCFF"));
        set1.setColors(colors);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setBarWidth(0.5f);
        mChart.setData(data);
    }

    /**
     * Turns off dragging, zooming and fling. Hides the description, legend, grid, the left axis
     * labels and line, and the whole right axis. Only the bottom X axis labels and the bars with
     * their values remain.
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
        // Adds 10 of extra space at the bottom. The X axis is then drawn by CustomXAxisRenderer,
        // built from this chart's view port, X axis and left-axis transformer.
        mChart.setExtraBottomOffset(10);
        //使用自定义X轴渲染器
        mChart.setXAxisRenderer(new CustomXAxisRenderer(mChart.getViewPortHandler(), mChart.getXAxis(), mChart.getTransformer(YAxis.AxisDependency.LEFT)));
        mChart.setDrawGridBackground(false);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);


        final XAxis xAxis = mChart.getXAxis();
        //X轴标签位置在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //修改X轴颜色
        xAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gradient_color_blue));
        //设置无网格线
        xAxis.setDrawGridLines(false);
        //X轴步长
        xAxis.setGranularity(1f);
        //X轴线粗
        xAxis.setAxisLineWidth(2);
        //X轴数字个数
        xAxis.setLabelCount(4, false);
        //X轴数字大小
        xAxis.setTextSize(8);
        //X轴数据描述
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String x = "";
                // The float x value is truncated to an array index. An index outside the array, or
                // a type other than 1 or 2, gives an empty label. For example, 3.0 with type 1
                // gives the fourth label, and 4.0 gives none.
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
        // With the minimum fixed at 0 below, bars start at the X axis line instead of at the
        // smallest value.
        leftAxis.setSpaceBottom(0);
        //修改y轴最小数值为0
        leftAxis.setAxisMinimum(0f);
        //去掉y网格线
        leftAxis.setDrawGridLines(false);
        //去掉y的直线
        leftAxis.setDrawAxisLine(false);
        //去掉y数字
        leftAxis.setDrawLabels(false);
        // The left axis stays enabled but draws no labels, line or grid lines.
        leftAxis.setEnabled(true);

        //获取右边y轴
        YAxis rightAxis = mChart.getAxisRight();
        //设置不可用
        rightAxis.setEnabled(false);
    }
}
