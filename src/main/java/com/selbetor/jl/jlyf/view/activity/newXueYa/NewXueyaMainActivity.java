/*
 * Shows a blood pressure record screen with the latest reading and pulse from the intent, today's
 * measurement count, a seven-day scatter chart drawn over colored bands, and totals for that
 * period. onCreate binds the views, fills the header and the daily count, then configures the
 * chart once. onResume refreshes the count and requests the record list through
 * doConnection(10019). The list comes back through doFetchData, which calls
 * ProductManage.getListXy, and then doProcessData, which hands it to fillData to build the chart
 * entries and the counts. The daily count is kept in WYSp next to a day-start timestamp, so it
 * resets when the day changes.
 */
package com.selbetor.jl.jlyf.view.activity.newXueYa;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.charts.XyScatterChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.data.XyBgColor;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.bridarix.common.PubConstant;
import com.bridarix.util.TextUtil;
import com.bridarix.util.TimeUtils;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.Xueya;
import com.selbetor.jl.jlyf.util.XueYaDataUtils;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.activity.newXueTang.UserBloodSugarInfoActivity;
import com.selbetor.jl.jlyf.view.widget.MyMarkerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Inherits doConnection, showDialog, readyGo, the action bar helpers, mUserManage and mUser from
 * YMActivity.
 */
public class NewXueyaMainActivity extends YMActivity {
    @BindView(R.id.mTvXueya)
    TextView mTvXueya;
    @BindView(R.id.mTvTxl)
    TextView mTvTxl;
    @BindView(R.id.mChart)
    XyScatterChart mChart;
    @BindView(R.id.countTv)
    TextView countTv;
    @BindView(R.id.hightCountTv)
    TextView hightCountTv;
    @BindView(R.id.disqualificationCountTv)
    TextView disqualificationCountTv;
    @BindView(R.id.testingNumberTv)
    TextView testingNumberTv;
    @BindView(R.id.chartLl)
    LinearLayout chartLl;
    /**
     * Latest reading text from the intent extra "xyz". It is shown only when non-empty; otherwise
     * the layout's own text stays.
     */
    private String xyz;
    /**
     * Pulse text from the intent extra "txl", with the same non-empty rule.
     */
    private String txl;
    private ProductManage mProductManage;
    /**
     * Seven-day record list set by fillData. It is null until the first 10019 result arrives, so
     * the count views may read it only after that.
     */
    private List<Xueya> xueyas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_xueya_main);
        // Binding must come before initView, because initView and setThePunchData write to the
        // bound TextViews.
        ButterKnife.bind(this);
        mProductManage = new ProductManage(this);
        xyz = getIntent().getStringExtra("xyz");
        txl = getIntent().getStringExtra("txl");
        initView();
        initChart();
    }

    private void initView() {
        initActionBar("血压记录", -1);
        setRight("血压目标");
        setThePunchData();
        if (TextUtil.isNotEmpty(xyz)) {
            mTvXueya.setText(xyz);
        }
        if (TextUtil.isNotEmpty(txl)) {
            mTvTxl.setText(txl);//设置脉率
        }

    }

    private void setThePunchData() {
        long theCurrentTime = TimeUtils.getTimesStartFromToday();
        // The stored day start defaults to -1, so the first run also counts as a new day. Example:
        // the stored value is yesterday's start, which differs from today's, so today's start is
        // stored and the count is reset to 0.
        if (WYSp.getLong(PubConstant.BLOOD_PRESSURE_CLOCK_TIME, -1) != theCurrentTime) {
            //如果到了第二天将打卡的次数置为0
            WYSp.putLong(PubConstant.BLOOD_PRESSURE_CLOCK_TIME, theCurrentTime);
            WYSp.putInt(PubConstant.BLOOD_PRESSURE_CLOCK_COUNT, 0);
        }
        // Reads the stored count without changing it. onResume reruns this so that a value written
        // elsewhere during the day shows up on return.
        testingNumberTv.setText(String.format(getString(R.string.today_monitoring_format), WYSp.getInt(PubConstant.BLOOD_PRESSURE_CLOCK_COUNT, 0)));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is refreshed before reloading, so a day change while the screen was in the
        // background resets it.
        setThePunchData();
        loadData();
    }

    private void loadData() {
        showDialog("正在加载中...");
        // Code 10019 selects getListXy in doFetchData and fillData in doProcessData.
        doConnection(10019);//查询血压数据
    }

    @Override
    public Result doFetchData(Object postArg) throws Exception {
        // The argument carries the request code in getType. For any other code the same Result is
        // returned unchanged.
        Result result = (Result) postArg;
        switch (result.getType()) {
            case 10000://登录
                // The result of code 10000 is handled in doProcessData by calling doNext.
                result = mUserManage.login(mUser);
                break;

            case 10019://查询血压数据
                result = mProductManage.getListXy();
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        // Base handling runs before the result is interpreted by type.
        super.doProcessData(obj);
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10000:
                doNext();
                break;

            case 10019:
                // Unchecked cast: the data of the getListXy result is expected to be a List of
                // Xueya.
                List<Xueya> data = (List<Xueya>) result.getData();
                fillData(data);

        }

    }

    private void fillData(List<Xueya> data) {
        // The -6 offset is passed as the day range. The returned list is kept in xueyas for the
        // table counts.
        xueyas = XueYaDataUtils.getDataFromDay(data, -6);//获取最近7天的信息
        setChartDatas(XueYaDataUtils.getEntrysFromDatas(xueyas));//为表格填充数据
        setFastingAndPostprandialTableData();//设置表格中的数据
    }

    private void setFastingAndPostprandialTableData() {
        // All three figures come from the same seven-day list. hightCountTv shows getNormalCount
        // and disqualificationCountTv shows getDisqualificationCount.
        countTv.setText(xueyas.size() + "");
        hightCountTv.setText(XueYaDataUtils.getNormalCount(xueyas) + "");
        disqualificationCountTv.setText(XueYaDataUtils.getDisqualificationCount(xueyas) + "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The right action bar button was labelled in initView with setRight. dataType 1 is passed
        // on to the target screen.
        if (v.getId() == R.id.action_bar_layout_right) {
            Bundle bundle = new Bundle();
            bundle.putInt("dataType", 1);
            readyGo(UserBloodSugarInfoActivity.class,bundle);//血压目标
        }

    }

    @OnClick({R.id.toBloodPressureDataLl, R.id.toBloodPressureMeasurementLl, R.id.toBloodPressureBluetoothMeasurementLl, R.id.testingNumberRl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toBloodPressureDataLl://血压数据
                readyGo(BloodPressureDataActivity.class);
                break;
            case R.id.toBloodPressureMeasurementLl://血压测量
            // testingNumberRl falls through to the same measurement screen as
            // toBloodPressureMeasurementLl.
            case R.id.testingNumberRl:
            	readyGo(BloodPressureMeasurementActivity.class);
                break;
            case R.id.toBloodPressureBluetoothMeasurementLl://血压蓝牙测量
                readyGo(BloodPressureBluetoothMeasurementActivity.class);
                break;
        }
    }

    /**
     * Runs once from onCreate. Later loads only replace the data, so these settings persist across
     * reloads.
     */
    private void initChart() {
        //交互
        setChartJiaoHu();
        //高亮
        setChartHighlighting();
        //坐标轴
        setChartAxis();
    }


    /**
     * 填充数据
     *
     * @param entrys
     */
    private void setChartDatas(List<Entry> entrys) {
        mChart.setDrawBgColor(false);//先不绘制背景为了防止无数据的背景色会遮挡无数据的字体
        // With no entries the whole chart container is hidden instead of showing the no-data text.
        // Any earlier data stays in the chart.
        if (entrys.size() < 1) {
            chartLl.setVisibility(View.GONE);
        } else {
            mChart.setDrawBgColor(true);//开始绘制背景色
            chartLl.setVisibility(View.VISIBLE);
            // Sorts ascending by x, the order MPAndroidChart data sets rely on when looking up
            // entries for highlighting.
            Collections.sort(entrys, new EntryXComparator());

            // The label is empty because the legend is disabled in setChartHighlighting.
            ScatterDataSet set1 = new ScatterDataSet(entrys, "");
            set1.setScatterShape(ScatterChart.ScatterShape.SQUARE);
            set1.setColor(ColorTemplate.COLORFUL_COLORS[0]);
            set1.setScatterShapeSize(5);//圆点的大小

            ArrayList<IScatterDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            ScatterData data = new ScatterData(dataSets);
            data.setHighlightEnabled(true);//设置是否支持高亮显示
            data.setDrawValues(false);//不显示圆点上值
            mChart.setData(data);
            mChart.invalidate();

        }
    }


    /**
     * 设置可交互方式
     */
    private void setChartJiaoHu() {
        mChart.setTouchEnabled(true); //设置是否可以触摸

        mChart.setDragEnabled(true);  //是否可以拖拽
        // All zoom paths are off, so the view stays at the fixed axis ranges from setChartAxis,
        // while drag and tap still work for highlighting.
        mChart.setScaleEnabled(false); // 是否可以缩放 x和y轴, 默认是true

        mChart.setScaleXEnabled(false);//设置是否禁止X轴的缩放
        mChart.setScaleYEnabled(false);// 设置是否禁Y止轴的缩放

        mChart.setPinchZoom(false);//X,Y轴同时缩放
        mChart.setDoubleTapToZoomEnabled(false);//双击缩放
        //摩擦系数
        mChart.setDragDecelerationEnabled(false); //支持惯性
        mChart.setDragDecelerationFrictionCoef(0.9f); //惯性系数

        mChart.setDrawBorders(false); //是否去掉边界

        mChart.setDescription(null);//不设置描述

        // Colored bands drawn behind the points. setChartDatas turns their drawing on or off with
        // setDrawBgColor.
        mChart.setBgColor(getBg());
    }

    /**
     * Five bands are listed from largest, (120, 210), to smallest, (80, 120). Each step lowers x
     * by 10 and y by 20 or 30, and all of them lie inside the axis ranges x 60–140 and y 90–220.
     */
    private ArrayList<XyBgColor> getBg() {
        ArrayList<XyBgColor> bgList = new ArrayList<>();
        //x值,y值,颜色
        XyBgColor xyBgColor = new XyBgColor(120, 210, Color.parseColor("#fe8e8e"));
        bgList.add(xyBgColor);
        xyBgColor = new XyBgColor(110, 180, Color.parseColor("#fd97f0"));
        bgList.add(xyBgColor);
        xyBgColor = new XyBgColor(100, 160, Color.parseColor("#fdff8c"));
        bgList.add(xyBgColor);
        xyBgColor = new XyBgColor(90, 140, Color.parseColor("#90fffd"));
        bgList.add(xyBgColor);
        xyBgColor = new XyBgColor(80, 120, Color.parseColor("#a1f9a6"));
        bgList.add(xyBgColor);
        return bgList;
    }

    /**
     * 设置图标中高亮显示以及周围图表的显示
     */
    private void setChartHighlighting() {
        mChart.setNoDataText("暂无数据");
        mChart.setXYDesc("(舒张压/低压)", "(收缩压/高压)");
        // enable/disable highlight indicators (the lines that indicate
        // the highlighted Entry)
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        mChart.getLegend().setEnabled(false);//禁用图例
        //创建Maker显示
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, 2);
        // set the marker to the chart
        mv.setChartView(mChart);
        mChart.setMarker(mv);
    }

    /**
     * 设置X轴，Y轴
     */
    private void setChartAxis() {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(11f);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.new_text_blue));
        // Fixed x range of 60–140. The formatter below blanks the labels above 120.
        xAxis.setAxisMaximum(140);//设置最大值
        xAxis.setAxisMinimum(60);//设置最小值
        xAxis.setSpaceMax(20);//设置x轴的右边距
        // Values above 120 print as empty and the rest truncate to int. For example, 130 gives "",
        // and 99.5 gives "99".
        xAxis.setValueFormatter((value, axis) -> value > 120 ? "" : "" + (int) value);
        YAxis axisLeft = mChart.getAxisLeft();
        axisLeft.setEnabled(true);
        axisLeft.setDrawGridLines(false);
        axisLeft.setSpaceTop(0);//防止最大和最小的点超出图表范围
        axisLeft.setSpaceBottom(0);//防止最大和最小的点超出图表范围
        axisLeft.setTextSize(11f);
        axisLeft.setAxisLineColor(ContextCompat.getColor(this, R.color.new_text_blue));
        // The same rule on y with 210 as the cutoff. For example, 220 gives "" and 150 gives
        // "150".
        axisLeft.setValueFormatter((value, axis) -> value > 210 ? "" : "" + (int) value);
        axisLeft.setAxisMaximum(220);//设置最大值
        axisLeft.setAxisMinimum(90);//设置最小值

        YAxis axisRight = mChart.getAxisRight();
        // Only the left y axis is drawn.
        axisRight.setEnabled(false);
    }


}
