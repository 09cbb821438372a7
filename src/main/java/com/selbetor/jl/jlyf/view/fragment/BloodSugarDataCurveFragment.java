/*
 * Draws a line chart of blood-sugar readings for one of eight time slots, chosen through the eight
 * action TextViews and held in jcsjd. Data enters through refreshData and is filtered by jcsjd in
 * changeData. It is then turned into x-axis labels and entries through XueTangDataUtils and
 * TimeUtils, and plotted over a shaded target band from getMs. A sticky BloodSugarEvent supplies
 * the control ranges that getMs prefers over its fixed defaults, and it resets jcsjd; a click on
 * any slot label also sets jcsjd and redraws. initChart must run after ButterKnife binding in
 * onCreateView, because every chart setup step reads mChart.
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

import com.github.mikephil.charting.charts.XyLineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.XyBgColor;
import com.bridarix.util.ILog;
import com.bridarix.util.TimeUtils;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.listener.event.BloodSugarEvent;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.XtList;
import com.selbetor.jl.jlyf.model.XueTang;
import com.selbetor.jl.jlyf.util.XueTangDataUtils;
import com.selbetor.jl.jlyf.view.widget.MyMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：血糖数据曲线界面
 */

public class BloodSugarDataCurveFragment extends BaseBloodSugarDataFragment {


    @BindView(R.id.mChart)
    XyLineChart mChart;
    Unbinder unbinder;
    @BindView(R.id.action0tv)
    TextView action0tv;
    @BindView(R.id.action1tv)
    TextView action1tv;
    @BindView(R.id.action2tv)
    TextView action2tv;
    @BindView(R.id.action3tv)
    TextView action3tv;
    @BindView(R.id.action4tv)
    TextView action4tv;
    @BindView(R.id.action5tv)
    TextView action5tv;
    @BindView(R.id.action6tv)
    TextView action6tv;
    @BindView(R.id.action7tv)
    TextView action7tv;
    /**
     * Full, unfiltered list from the last refreshData call; changeData filters it again on each
     * slot change.
     */
    private List<XtList> xtLists;
    /**
     * Selected slot index, 0 to 7; starts at 2 and is changed by clicks and by onBloodSugarEvent.
     */
    private int jcsjd = 2;//检测时间段
    /**
     * Subset of xtLists for the current slot; the date of its first item seeds the x-axis labels.
     */
    private List<XtList> mLists;
    private XAxis xAxis;
    /**
     * One label per x index, read by the x-axis formatter lambda at draw time, so it must be
     * filled before the chart redraws.
     */
    private List<String> xAixsArray;
    private List<Entry> entries;
    /**
     * Null or empty makes getMs fall back to its fixed bands.
     */
    private List<XueTang> xuecontrolTangs;//血糖控制范围


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_blood_sugar_data_curve, null);
        unbinder = ButterKnife.bind(this, mContentView);
        initChart();
        return mContentView;
    }

    /**
     * Sticky, so a BloodSugarEvent posted before this fragment registers is still delivered, on
     * the main thread. It only stores the ranges and recomputes jcsjd; the chart is not redrawn
     * here, so the new slot takes effect on the next changeData.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBloodSugarEvent(BloodSugarEvent event) {
        xuecontrolTangs = event.controlRangeOfSugar;
        jcsjd = XueTangDataUtils.getCurrentJcsjd(ct, xuecontrolTangs, null);
    }

    private void initChart() {
        setChartJiaoHu();
        setChartHighlighting();
        setChartAxis();
    }

    /**
     * Plots the entries as one unlabeled line and shades the band from getMs behind it. A null
     * list is replaced by an empty one and the band is turned off; when getMs returns null, no new
     * XyBgColor is set.
     */
    private void setChartData(List<Entry> entries) {
        mChart.setDrawBgColor(true);
        if (entries == null) {
            entries = new ArrayList<>();
            mChart.setDrawBgColor(false);
        }
        // ms[0] and ms[1] become the lower and upper y of the shaded band.
        float[] ms = getMs(jcsjd);
        if (ms != null) {
            XyBgColor xyBgColor = new XyBgColor();
            xyBgColor.setStartY(ms[0]);
            xyBgColor.setStopY(ms[1]);
            xyBgColor.setColor(Color.parseColor("#FFECF3"));
            mChart.setBgColor(xyBgColor);
        }
        LineDataSet set1 = new LineDataSet(entries, "");
        set1.setHighLightColor(ContextCompat.getColor(getActivity(), R.color.blue3));
        set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.chart_line_color));
        set1.setColor(ContextCompat.getColor(getActivity(), R.color.chart_line_color));
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);
        LineData data = new LineData(set1);
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Returns {start, end} for the slot. With control ranges, slots 0, 2 and 4 take the first
     * entry of type 0, slots 1, 3 and 5 take type 1, slot 6 takes type 2 and slot 7 takes type 3.
     * For example, jcsjd 3 with entries of types 0 then 1 returns the second entry's range.
     * Without ranges, fixed pairs are used, e.g. jcsjd 6 gives {3.3, 6.7}. Null comes back when no
     * entry matches or jcsjd is outside 0 to 7.
     */
    private float[] getMs(int jcsjd) {
        if (xuecontrolTangs != null && xuecontrolTangs.size() > 0) {
            for (XueTang xuecontrolTang : xuecontrolTangs) {
                if (jcsjd == 0 || jcsjd == 2 || jcsjd == 4) {
                    if (xuecontrolTang.getType() == 0) {
                        return new float[]{xuecontrolTang.getStart(), xuecontrolTang.getEnd()};
                    }
                }
                if (jcsjd == 1 || jcsjd == 3 || jcsjd == 5) {
                    if (xuecontrolTang.getType() == 1) {
                        return new float[]{xuecontrolTang.getStart(), xuecontrolTang.getEnd()};
                    }
                }
                if (jcsjd == 6) {
                    if (xuecontrolTang.getType() == 2) {
                        return new float[]{xuecontrolTang.getStart(), xuecontrolTang.getEnd()};
                    }
                }
                if (jcsjd == 7) {
                    if (xuecontrolTang.getType() == 3) {
                        return new float[]{xuecontrolTang.getStart(), xuecontrolTang.getEnd()};
                    }
                }
            }
        } else {
            if (jcsjd == 1) {
                return new float[]{4.4f, 6.7f};
            }
            if (jcsjd == 2) {
                return new float[]{3.3f, 5.3f};
            }
            if (jcsjd == 3) {
                return new float[]{4.4f, 6.7f};
            }
            if (jcsjd == 4) {
                return new float[]{3.3f, 5.3f};
            }
            if (jcsjd == 5) {
                return new float[]{4.4f, 6.7f};
            }
            if (jcsjd == 6) {
                return new float[]{3.3f, 6.7f};
            }
            if (jcsjd == 7) {
                return new float[]{3.3f, 5.3f};
            }
            if (jcsjd == 0) {
                return new float[]{3.3f, 5.3f};
            }
        }

        return null;
    }

    /**
     * X labels sit at the bottom, centered between grid lines. The left axis starts at 0 with 20
     * percent headroom and up to 9 labels, and the right axis is hidden.
     */
    private void setChartAxis() {
        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setDrawGridLines(true);
        xAxis.setAxisLineColor(ContextCompat.getColor(getActivity(), R.color.new_text_blue));
        mChart.setVisibleXRangeMaximum(7f);
        xAxis.setCenterAxisLabels(true);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setEnabled(true);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setSpaceTop(20f);
        leftAxis.setSpaceBottom(0f);
        leftAxis.setLabelCount(9, false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextSize(14f);
        leftAxis.setAxisLineColor(ContextCompat.getColor(getActivity(), R.color.new_text_blue));
        // Blank for 0 so the origin is unlabeled; any other value gets one decimal, e.g. 7 becomes
        // "7.0".
        leftAxis.setValueFormatter((value, axis) -> {
            String table = "";
            if (value != 0f) {
                DecimalFormat fnum = new DecimalFormat("##0.0");
                table = "" + fnum.format(value);
            }
            return table;
        });
        YAxis rightAxis = mChart.getAxisRight();
        // disable right side axis line
        rightAxis.setEnabled(false);
    }

    /**
     * Tap and drag both highlight a point, whose details appear in MyMarkerView. The legend is
     * hidden, and "暂无数据" shows when the chart is cleared.
     */
    private void setChartHighlighting() {
        mChart.setNoDataText("暂无数据");
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.getLegend().setEnabled(false);
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart
    }

    /**
     * Allows touch and horizontal dragging but turns off every scale and zoom gesture, so the
     * fixed seven-unit window set in setXAisStyle is only panned, never resized.
     */
    private void setChartJiaoHu() {
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDragDecelerationEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDrawBorders(false);
        mChart.setDescription(null);
    }


    /**
     * Entry point for new records; keeps them so slot changes can refilter without a new fetch.
     */
    @Override
    protected void refreshData(List<XtList> datas) {
        this.xtLists = datas;
        changeData();
    }

    /**
     * Highlights the slot label first, then filters. An empty or null result turns off the band
     * and clears the chart. Otherwise the x-axis is rebuilt before the entries are plotted,
     * because the formatter reads xAixsArray.
     */
    private void changeData() {
        changeView();
        mLists = XueTangDataUtils.getXtListByType(xtLists, jcsjd);
        if (mLists == null || mLists.size() < 1) {
            mChart.setDrawBgColor(false);
            mChart.clear();
        } else {
            setXAisStyle();
            entries = XueTangDataUtils.getEntryByType(mLists);
            setChartData(entries);
        }

    }

    /**
     * Paints every label white, then the one matching jcsjd red; a jcsjd outside 0 to 7 leaves all
     * labels white.
     */
    private void changeView() {
        resetView();
        int color = ContextCompat.getColor(getActivity(), R.color.red7);
        switch (jcsjd) {
            case 0:
                action0tv.setTextColor(color);
                break;
            case 1:
                action1tv.setTextColor(color);
                break;
            case 2:
                action2tv.setTextColor(color);
                break;
            case 3:
                action3tv.setTextColor(color);
                break;
            case 4:
                action4tv.setTextColor(color);
                break;
            case 5:
                action5tv.setTextColor(color);
                break;
            case 6:
                action6tv.setTextColor(color);
                break;
            case 7:
                action7tv.setTextColor(color);
                break;
        }
    }

    private void resetView() {
        int color = ContextCompat.getColor(getActivity(), R.color.white);
        action0tv.setTextColor(color);
        action1tv.setTextColor(color);
        action2tv.setTextColor(color);
        action3tv.setTextColor(color);
        action4tv.setTextColor(color);
        action5tv.setTextColor(color);
        action6tv.setTextColor(color);
        action7tv.setTextColor(color);
    }


    /**
     * Sets one tick per label over 0 to count and fixes the visible width at 7 units. With 10
     * labels the axis runs 0 to 10, and moveViewToX(10) scrolls to the right end, showing the last
     * seven.
     */
    private void setXAisStyle() {
        setXAxisArray();
        int count = xAixsArray.size();
        xAxis.setGranularity(1f);
        xAxis.setAxisMaximum(count);
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelCount(count, false);
        xAxis.setValueFormatter((value, axis) -> {
            // Truncates the axis value, e.g. 3.5 gives index 3; indices outside the label list
            // yield an empty label.
            int index = (int) value;
            ILog.y(index + "--" + value);
            String data = "";
            if (index < 0 || index >= xAixsArray.size()) {
                data = "";
            } else {
                data = xAixsArray.get(index);
            }
            return data;
        });
        mChart.setVisibleXRangeMinimum(7f);
        mChart.setVisibleXRangeMaximum(7f);
        mChart.moveViewToX(count);
    }


    private void setXAxisArray() {
        // Requires mLists to be non-empty, which changeData checks before calling here.
        xAixsArray = TimeUtils.getArrayXAixs(mLists.get(0).getDate());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        return null;
    }


    /**
     * Maps each of the eight labels to jcsjd 0 to 7 in order, then redraws from the current
     * xtLists.
     */
    @OnClick({R.id.action0tv, R.id.action1tv, R.id.action2tv, R.id.action3tv, R.id.action4tv, R.id.action5tv, R.id.action6tv, R.id.action7tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action0tv:
                jcsjd = 0;
                break;
            case R.id.action1tv:
                jcsjd = 1;
                break;
            case R.id.action2tv:
                jcsjd = 2;
                break;
            case R.id.action3tv:
                jcsjd = 3;
                break;
            case R.id.action4tv:
                jcsjd = 4;
                break;
            case R.id.action5tv:
                jcsjd = 5;
                break;
            case R.id.action6tv:
                jcsjd = 6;
                break;
            case R.id.action7tv:
                jcsjd = 7;
                break;
        }
        changeData();
    }
}
