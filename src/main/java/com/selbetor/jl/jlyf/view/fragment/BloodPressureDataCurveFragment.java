/*
 * Plots blood-pressure readings as a line chart with three series (systolic, diastolic and heart
 * rate) over a range picked by tapping tv1, tv2 or tv3: today, the last 7 days, or the last 30
 * days. The chart is configured once in onCreateView. Data arrives through refreshData, is kept in
 * xtLists, and changeData then filters it for the current range with XueYaDataUtils, rebuilds the
 * x-axis labels and sets the line data. Each tab click only changes select and reruns changeData
 * on the cached list, without fetching again.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.bridarix.util.ILog;
import com.bridarix.util.TimeUtils;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.model.Xueya;
import com.selbetor.jl.jlyf.model.XueyaEntryVo;
import com.selbetor.jl.jlyf.util.XueYaDataUtils;
import com.selbetor.jl.jlyf.view.widget.MyMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BloodPressureDataCurveFragment extends BaseBloodPressureDataFragment {
    /**
     * Range selector: 0 is today, 1 is the last 7 days (the default), 2 is the last 30 days.
     */
    private int select = 1;
    private XAxis xAxis;
    private List<Xueya> mLists;
    /**
     * X-axis labels indexed by integer x value; rebuilt on every setXAisStyle call to match the
     * current range.
     */
    private List<String> xAixsArray;
    /**
     * Last full list handed in by refreshData; tab clicks filter this cached list again.
     */
    private List<Xueya> xtLists;

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.startTv)
    TextView startTv;
    @BindView(R.id.endTv)
    TextView endTv;
    @BindView(R.id.tv1Tv)
    TextView tv1Tv;
    @BindView(R.id.mChart)
    LineChart mChart;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_blood_pressure_data_curve, null);
        // Binding must come before initChart, because the chart setup reads mChart.
        unbinder = ButterKnife.bind(this, mContentView);
        initChart();
        return mContentView;
    }

    /**
     * Resets all three tab colours first, so exactly one tab is highlighted, then shows the date
     * range. For select 1 the start is today minus 6 days and the end is today, which makes 7 days
     * inclusive; for select 2, minus 29 days gives 30.
     */
    private void changeView() {
        resetView();
        if (select == 0) {
            //今天
            tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.red7));
            startTv.setText("今天");
            startTv.setVisibility(View.VISIBLE);
            tv1Tv.setVisibility(View.GONE);
            endTv.setVisibility(View.GONE);
        } else if (select == 1) {
            // 最近7天
            tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.red7));
            startTv.setText(TimeUtils.transForDate2(TimeUtils.getTimesFromDay(-6)));
            endTv.setText(TimeUtils.transForDate2(TimeUtils.getTimesFromToday()));
            startTv.setVisibility(View.VISIBLE);
            tv1Tv.setVisibility(View.VISIBLE);
            endTv.setVisibility(View.VISIBLE);
        } else if (select == 2) {
            // 最近30天
            tv3.setTextColor(ContextCompat.getColor(getActivity(), R.color.red7));
            startTv.setVisibility(View.VISIBLE);
            tv1Tv.setVisibility(View.VISIBLE);
            endTv.setVisibility(View.VISIBLE);
            startTv.setText(TimeUtils.transForDate2(TimeUtils.getTimesFromDay(-29)));
            endTv.setText(TimeUtils.transForDate2(TimeUtils.getTimesFromToday()));
        }
    }

    private void initChart() {
        setChartJiaoHu();
        setChartHighlighting();
        setChartAxis();

    }

    /**
     * Only the left Y axis is shown. It asks for 9 labels without forcing them and leaves 20%
     * headroom above and below the data.
     */
    private void setChartAxis() {
        xAxis = mChart.getXAxis();


        // 设置X轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.new_text_black6));
        xAxis.setTextSize(10);
        // 不设置网格线
        xAxis.setDrawGridLines(false);


        xAxis.setCenterAxisLabels(true);

        YAxis axl = mChart.getAxisLeft();


        axl.setDrawGridLines(true);
        // 设置Y轴可用
        axl.setEnabled(true);
        // 在Y轴顶部留有空间
        axl.setSpaceTop(20f);
        // 在Y轴底部留有空间，这样底部就又下移了
        axl.setSpaceBottom(20f);
        axl.setLabelCount(9, false);
        axl.setTextSize(10);
        axl.setTextColor(ContextCompat.getColor(getActivity(), R.color.new_text_black6));

        // Every Y label is shown with one decimal place, e.g. 85.46 becomes "85.5" and 120 becomes
        // "120.0".
        axl.setValueFormatter((value, axis) -> {
            DecimalFormat fnum = new DecimalFormat("##0.0");
            return fnum.format(value);
        });

        axl.setDrawAxisLine(false);

        YAxis axisR = mChart.getAxisRight();
        axisR.setEnabled(false);
    }

    private void setChartHighlighting() {
        mChart.setNoDataText("暂无数据");
        // 设置是否可以滑动选中
        mChart.setHighlightPerDragEnabled(true);

        mChart.setHighlightPerTapEnabled(true);

        Legend l = mChart.getLegend();
        l.setTextSize(11f);

        l.setTextColor(Color.rgb(102, 102, 102));

        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        // The marker view is drawn for the highlighted point; handing it the chart lets it keep
        // itself within the chart bounds.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(mChart); // For bounds control

        mChart.setMarker(mv); // Set the marker to the chart

    }


    private void setChartJiaoHu() {
        // Touch and drag stay on but every zoom path is off, so the user can only drag sideways
        // through the fixed 7-unit window that setXAisStyle sets.
        mChart.setTouchEnabled(true);

        mChart.setDragEnabled(true);

        mChart.setScaleEnabled(false);
        // 不能放大
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);

        // 设置可缩放状态，双指状态x轴和y轴都变大 缩小同理
        mChart.setPinchZoom(false);
        // 取消双点 x和y轴放大
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.setDragDecelerationEnabled(false);
        // 拖拽摩擦系数
        mChart.setDragDecelerationFrictionCoef(0.9f);
        //取消边框
        mChart.setDrawBorders(false);
        mChart.setDescription(null);
        mChart.setXYDesc("日期", "");
    }

    /**
     * 重置控件的样式
     */
    private void resetView() {
        tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        tv3.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
    }

    @Override
    protected void refreshData(List<Xueya> datas) {
        xtLists = datas;
        changeData();
    }

    /**
     * i is the day offset passed to both XueYaDataUtils calls: 0 for today, -6 for 7 days, -29 for
     * 30 days.
     */
    private void changeData() {
        changeView();
        int i = 0;
        if (select == 1) {
            i = -6;
        } else if (select == 2) {
            i = -29;
        }
        mLists = XueYaDataUtils.getDataFromDay(xtLists, i);
        // With no readings in range the chart is cleared and the method returns before the x axis
        // is restyled.
        if (mLists == null || mLists.size() < 1) {
            mChart.clear();
            return;

        }

        setXAisStyle();

        // 根据条件获得数据
        XueyaEntryVo entryVo = XueYaDataUtils.getEntry(mLists, i);
        setChartData(entryVo);

    }

    /**
     * 设置数据
     */
    private void setChartData(XueyaEntryVo entryVo) {
        // An empty systolic list returns early, leaving whatever the chart already shows.
        if (entryVo.entriesGy != null && entryVo.entriesGy.size() < 1) {
            return;
        }

        LineDataSet set_gy;
        LineDataSet set_dy;
        LineDataSet set_xuelv;
        // 设置数据
        set_gy = new LineDataSet(entryVo.entriesGy, "收缩压");

        set_gy.setHighLightColor(Color.rgb(162, 0, 255));
        set_gy.setColor(Color.rgb(162, 0, 255));  //紫色
        set_gy.setCircleColor(Color.rgb(162, 0, 255));  //紫色
        set_gy.setDrawCircles(true);
        set_gy.setDrawCircleHole(false);

        //不显示数值
        set_gy.setDrawValues(false);

        set_dy = new LineDataSet(entryVo.entriesDy, "舒张压");

        set_dy.setHighLightColor(Color.rgb(0, 204, 255));

        set_dy.setColor(Color.rgb(0, 204, 255));


        set_dy.setCircleColor(Color.rgb(0, 204, 255));
        set_dy.setDrawCircleHole(false);

        //不显示数值
        set_dy.setDrawValues(false);


        set_xuelv = new LineDataSet(entryVo.entriesMb, "心率");
        set_xuelv.setHighLightColor(Color.rgb(228, 0, 255));
        set_xuelv.setCircleColor(Color.rgb(228, 0, 255));
        set_xuelv.setColor
                (Color.rgb(228, 0, 255));

        set_xuelv.setDrawCircleHole(false);
        //不显示数值
        set_xuelv.setDrawValues(false);

        // The order of the data sets here (diastolic, systolic, heart rate) sets their drawing and
        // legend order.
        LineData lineData = new LineData(set_dy, set_gy, set_xuelv);

        // 移动视图到最后一个点附近
        float maxY = entryVo.entriesGy.get(entryVo.entriesGy.size() - 1).getX();
        mChart.moveViewToX(maxY - 3);

        mChart.setData(lineData);
        mChart.invalidate();
    }

    /**
     * 设置X轴样式
     */
    private void setXAisStyle() {
        //24个点，
        int i = 24;
        // Point count per range: 24 hourly slots for today, 7 for a week, 30 for a month.
        if (select == 1) {
            i = 7;
        } else if (select == 2) {
            i = 30;
        }


        setXAxisArray(i);

        xAxis.setGranularity(1f);

        // The axis spans 0 to i with a step of 1, so each integer x maps to one label slot.
        xAxis.setAxisMaximum((float) i);
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelCount(i, false);

//改xAixs显示的值
        xAxis.setValueFormatter((value, axis) -> {


            // The value is truncated to an index, e.g. 3.0 or 3.5 gives index 3; anything outside
            // the label list gets an empty label.
            int k = (int) value;

            ILog.y(k + "--" + value);

            String data1;
            if (k >= 0 && k < xAixsArray.size()) {
                data1 = xAixsArray.get(k);

            } else {
                data1 = "";
            }
            return data1;
        });
        // Minimum and maximum both 7 pins the visible window to 7 x units, so the 24 and 30 point
        // ranges have to be dragged through.
        mChart.setVisibleXRangeMinimum(7);
        mChart.setVisibleXRangeMaximum(7);
    }

    /**
     * 根据天数获得支撑文件
     */
    private void setXAxisArray(int i) {


        // 24 means the today view, which uses hour labels; other counts take day labels from
        // TimeUtils.
        if (i == 24) {
            xAixsArray = getArrayString();
        } else {
            xAixsArray = TimeUtils.getArrayXAixs1(i);
        }
    }

    /**
     * 获取24个点
     */
    private List<String> getArrayString() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {

            // Produces "0点" through "23点", one per hour index.
            list.add(i + "点");
        }
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so changeData must not run after this.
        unbinder.unbind();
    }


    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3})
    public void onViewClicked(View view) {

        // Each tab id sets its range code and redraws from the cached list; an unmatched id does
        // nothing.
        switch (view.getId()) {
            case R.id.tv1:
                select = 0;
                changeData();

                break;
            case R.id.tv2:
                select = 1;

                changeData();


                break;
            case R.id.tv3:
                select = 2;
                changeData();
                break;

        }
    }
}
