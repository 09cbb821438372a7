/*
 * Runs the blood sugar control screen: a weekly line chart of glucose readings for the current
 * measurement period, today's clock-in counters kept in preferences, and weekly totals of checks
 * and misses. Each onResume fetches the control targets (10039); when they arrive the current
 * period and range text are recomputed, then the reading list (10042) is fetched and fills the
 * chart and the totals. The inherited field type records which request is in progress, so doNext
 * can repeat it after a login (10000). Every tap on an entry point first posts the loaded targets
 * as a sticky event, then opens the next screen.
 */
package com.selbetor.jl.jlyf.view.activity.newXueTang;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.XyLineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.XyBgColor;
import com.bridarix.common.PubConstant;
import com.bridarix.util.DecimalFormatUtils;
import com.bridarix.util.TextUtil;
import com.bridarix.util.TimeUtils;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.cache.WYSp;
import com.selbetor.jl.jlyf.listener.event.BloodSugarEvent;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.XtList;
import com.selbetor.jl.jlyf.model.XueTang;
import com.selbetor.jl.jlyf.util.XueTangDataUtils;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.widget.MyMarkerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 血糖控制新版
 */
public class NewXueTangActivity extends YMActivity {

    @BindView(R.id.bloodSugarWeekChart)
    XyLineChart mChart;
    @BindView(R.id.frangesTv)
    TextView mTvFranges;
    @BindView(R.id.mXtZhiTv)
    TextView mXtZhiTv;
    @BindView(R.id.totalNumberOfEmptyStomachTv)
    TextView totalNumberOfEmptyStomachTv;
    @BindView(R.id.totalNumberOfMealsTv)
    TextView totalNumberOfMealsTv;
    @BindView(R.id.numberOfFastingDisqualificationTv)
    TextView numberOfFastingDisqualificationTv;
    @BindView(R.id.numberOfPostprandialDisqualificationsTv)
    TextView numberOfPostprandialDisqualificationsTv;
    @BindView(R.id.numberOfPunchCARDSEmptyStomachTv)
    TextView numberOfPunchCARDSEmptyStomachTv;
    @BindView(R.id.numberOfTimesToPunchInAfterDinnerTv)
    TextView numberOfTimesToPunchInAfterDinnerTv;
    private ProductManage mProductManage;
    private List<XtList> mDatas;
    private XAxis xAxis;
    //星期
    private List<String> weekArray;
    private String xtz;
    /**
     * Stays -1 until XueTangDataUtils.getCurrentJcsjd sets it; setThePunchData and
     * getWeekEntryByType branch on it, and only 1, 3 and 5 select an after-meal counter.
     */
    private int xtJcsjdcurrentType = -1;
    /**
     * Starts as an empty list, so a tap before the targets load posts an empty list rather than
     * null.
     */
    private List<XueTang> mData = new ArrayList<XueTang>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_xuetang);
        ButterKnife.bind(this);
        mProductManage = new ProductManage(ct);
        // Optional; initView shows it only when it is non-empty.
        xtz = getIntent().getStringExtra("xtz");

        initChart();
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        initActionBar(getString(R.string.blood_sugar_record), -1);
        setRight(getString(R.string.sugar_control_set));
        //根据当前时间获取空腹或餐后
        xtJcsjdcurrentType = XueTangDataUtils.getCurrentJcsjd(ct, null, mTvFranges);
        setThePunchData();
        if (TextUtil.isNotEmpty(xtz)) {
            mXtZhiTv.setText(xtz);
        }
    }

    /**
     * 设置打卡数据
     */
    private void setThePunchData() {
        // Daily reset: the stored stamp is compared with the start of today, so the first open on
        // a new day (or the first open ever, when the stamp reads -1) zeroes all four counters and
        // saves today's stamp.
        long theCurrentTime = TimeUtils.getTimesStartFromToday();
        if (WYSp.getLong(PubConstant.BLOOD_SUGAR_CLOCK_TIME, -1L) != theCurrentTime) {
            WYSp.putInt(PubConstant.BLOOD_SUGAR_AFTER_BREAKFAST_COUNT, 0);
            WYSp.putInt(PubConstant.BLOOD_SUGAR_AFTER_LUNCH_COUNT, 0);
            WYSp.putInt(PubConstant.BLOOD_SUGAR_AFTER_DINNER_COUNT, 0);
            WYSp.putInt(PubConstant.BLOOD_SUGAR_EMPTY_STOMACH_COUNT, 0);
            WYSp.putLong(PubConstant.BLOOD_SUGAR_CLOCK_TIME, theCurrentTime);
        }
        // The fasting counter is always shown, whatever the current period.
        numberOfPunchCARDSEmptyStomachTv.setText(String.format(getString(R.string.has_insisted_imes_format), WYSp.getInt(PubConstant.BLOOD_SUGAR_EMPTY_STOMACH_COUNT, 0)));

        int count = 0;

        // Any other period, fasting included, leaves count at 0 for the after-meal label.
        if (xtJcsjdcurrentType == 1) {//早餐后血糖的打卡次数
            count = WYSp.getInt(PubConstant.BLOOD_SUGAR_AFTER_BREAKFAST_COUNT, 0);
        } else if (xtJcsjdcurrentType == 3) {//午餐后血糖的打卡次数
            count = WYSp.getInt(PubConstant.BLOOD_SUGAR_AFTER_LUNCH_COUNT, 0);
        } else if (xtJcsjdcurrentType == 5) {//晚餐后血糖的打卡次数
            count = WYSp.getInt(PubConstant.BLOOD_SUGAR_AFTER_DINNER_COUNT, 0);
        }
        numberOfTimesToPunchInAfterDinnerTv.setText(String.format(getString(R.string.has_insisted_imes_format), count));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read so a reading saved on a measurement screen shows when the user comes back.
        setThePunchData();
        initData();
    }

    @Override
    public void doNext() {
        // type is 0 while targets load and 1 while the list loads, so this repeats whichever
        // request was last started.
        if (type == 0) {
            doConnection(10039);
        } else if (type == 1) {
            doConnection(10042);
        }
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            //登录
            case 10000:
                // After a login, doProcessData calls doNext, which resumes the request that was
                // interrupted.
                result = mUserManage.login(mUser);
                break;
            //血糖控制信息
            case 10039:
                result = mProductManage.getXtControlList();
                break;
            //血糖信息列表数据
            case 10042:
                result = mProductManage.getListXt();
            default:
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result result = (Result) obj;
        switch (result.getType()) {
            //登录
            case 10000:
                doNext();
                break;
            //控制目标
            case 10039:
                // Kept in mData so onViewClicked can pass these targets on to the next screen.
                mData = (List<XueTang>) result.getData();

                // Recomputes the period and range text from the loaded targets before the list
                // request, so the chart uses the right type and band.
                xtJcsjdcurrentType = XueTangDataUtils.getCurrentJcsjd(ct, mData, mTvFranges);
                initChartData();
                break;
            //血糖信息列表数据
            case 10042:
                doWithData(result);
            default:
                break;
        }
    }

    private void initChartData() {
        // Set before the request so that a login during it makes doNext ask for the list again,
        // not the targets.
        type = 1;
        doConnection(10042);
    }

    private void doWithData(Result result) {
        if (result != null) {
            XueTang xueTang = (XueTang) result.getData();
            // The -6 offset is passed to both the data filter and the label list so the entries
            // and the x labels cover the same days.
            mDatas = XueTangDataUtils.getDataFromDay(xueTang.getDatas(), -6);
            weekArray = TimeUtils.getDateWeekArray(-6);
            // With seven labels the axis runs from -1 to 7; nine forced labels over a span of 8
            // give a step of 1, so every integer gets one label.
            xAxis.setAxisMaximum(weekArray.size());
            xAxis.setAxisMinimum(-1f);
            xAxis.setLabelCount(9, true);
            xAxis.setValueFormatter((value, axis) -> {
                String table = "";
                // Positions outside the list, here -1 and 7, get an empty label, which leaves a
                // blank slot at each end.
                if ((int) value >= 0 && (int) value < weekArray.size()) {
                    table = weekArray.get((int) value);
                }
                return table;
            });
            setChartData(XueTangDataUtils.getWeekEntryByType(mDatas, weekArray, xtJcsjdcurrentType));
            // The totals are drawn from the same mDatas as the chart.
            setFastingAndPostprandialTableData();
        }
    }

    /**
     * 设置空腹和餐后数据
     */
    private void setFastingAndPostprandialTableData() {
        totalNumberOfEmptyStomachTv.setText(String.valueOf(XueTangDataUtils.getNumberOnEmptyStomach(mDatas)));//空腹检测总次数
        totalNumberOfMealsTv.setText(String.valueOf(XueTangDataUtils.getNumberOnAfterTheMeal(mDatas)));//餐后检测总次数
        numberOfFastingDisqualificationTv.setText(String.valueOf(XueTangDataUtils.getUnqualifiedNumberOnEmptyStomach(mDatas)));//空腹不达标总次数
        numberOfPostprandialDisqualificationsTv.setText(String.valueOf(XueTangDataUtils.getUnqualifiedNumberOnAfterTheMeal(mDatas)));//餐后不达标总次数
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //控糖设置
            case R.id.action_bar_layout_right:
                Bundle bundle = new Bundle();
                bundle.putInt("dataType", 0);
                // dataType 0 is the only value this screen passes to the settings screen.
                readyGo(UserBloodSugarInfoActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.toBloodGlucoseMeasurementLl, R.id.toBloodGlucoseBluetoothMeasurementLl, R.id.toBloodSugarDataLl, R.id.toAddRl, R.id.toAdd1Rl})
    public void onViewClicked(View view) {
        // Posted before the switch, so every target screen, including the data list, receives the
        // current targets.
        EventBus.getDefault().postSticky(new BloodSugarEvent(mData));
        switch (view.getId()) {
            case R.id.toBloodSugarDataLl://血糖数据
                readyGo(BloodSugarDataActivity.class);
                break;
            //血糖测量
            case R.id.toBloodGlucoseMeasurementLl:
            case R.id.toAddRl://手动添加
            case R.id.toAdd1Rl://手动添加
                readyGo(BloodGlucoseMeasurementActivity.class);
                break;
            case R.id.toBloodGlucoseBluetoothMeasurementLl:
                //血糖蓝牙测量
                readyGo(BloodGlucoseBluetoothMeasurementActivity.class);
                break;
            default:
                break;
        }
    }

    private void initData() {
        type = 0;
        // The dialog opens before request 10039.
        showDialog("正在加载中...");
        doConnection(10039);
    }

    private void initChart() {
        //数据缩放与点击后显示位置
        setChartJiaoHu();
        //点击后显示
        setChartHighlighting();
        //坐标轴设置
        setChartAxis();
    }

    private void setChartData(List<Entry> entries) {
        mChart.setDrawBgColor(false);
        // Clearing first means an empty week leaves no line and the chart shows its no-data text.
        mChart.clear();
        if (entries.size() >= 1) {
            String ctz = mTvFranges.getText().toString().trim();
            // Traced for a range text such as "3.9-6.1(mmol/L)": removing the unit and splitting
            // on "-" gives min 3.9 and max 6.1, which bound the shaded band.
            String[] ctzs = ctz.replace("(mmol/L)", "").split("-");
            float min = Float.parseFloat(ctzs[0]);
            float max = Float.parseFloat(ctzs[1]);

            XyBgColor xyBgColor = new XyBgColor();
            xyBgColor.setStartY(min);
            xyBgColor.setStopY(max);
            xyBgColor.setColor(Color.parseColor("#FFECF3"));
            mChart.setBgColor(xyBgColor);
            mChart.setDrawBgColor(true);

            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setHighLightColor(ContextCompat.getColor(ct, R.color.chart_line_color));
            dataSet.setColor(ContextCompat.getColor(ct, R.color.chart_line_color));
            dataSet.setDrawCircleHole(false);
            dataSet.setDrawValues(false);
            LineData lineData = new LineData(dataSet);
            mChart.setData(lineData);
            // Only a non-empty entry list reaches this redraw; the empty case relies on clear().
            mChart.invalidate();
        }
    }

    private void setChartAxis() {
        //X轴设置
        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(11f);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(ContextCompat.getColor(ct, R.color.new_text_blue));

        //左侧纵轴设置
        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setEnabled(true);
        yAxis.setLabelCount(9, true);
        yAxis.setDrawGridLines(false);
        // A fixed 0 to 20 range with nine forced labels gives a step of 2.5, so readings never
        // rescale the axis.
        yAxis.setAxisMaximum(20f);
        yAxis.setAxisMinimum(0f);
        yAxis.setSpaceTop(0f);
        yAxis.setSpaceBottom(0f);
        yAxis.setTextSize(11f);
        yAxis.setAxisLineColor(ContextCompat.getColor(ct, R.color.new_text_blue));
        yAxis.setValueFormatter((value, axis) -> {
            String table = "";
            // The label at 0 is left blank.
            if (value != 0.0f) {
                table = DecimalFormatUtils.format(value);
            }
            return table;
        });


        //右侧纵轴设置
        YAxis yAxisR = mChart.getAxisRight();
        yAxisR.setEnabled(false);
    }

    private void setChartHighlighting() {
        mChart.setNoDataText("暂无数据");
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        Legend l = mChart.getLegend();
        l.setEnabled(false);

        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(mChart);
        mChart.setMarker(mv);
    }

    private void setChartJiaoHu() {
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        // Scaling is off on both axes, so dragging only moves the highlight marker.
        mChart.setScaleEnabled(false);// 缩放
        mChart.setScaleXEnabled(false);//缩放X轴
        mChart.setScaleYEnabled(false);//缩放Y轴
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.setDragDecelerationEnabled(false);
        // Friction has no effect while drag deceleration is disabled above.
        mChart.setDragDecelerationFrictionCoef(0.9f);

        mChart.setDrawBorders(false);
        //图表描述
        mChart.setDescription(null);
        //纵横轴提示
        mChart.setXYDesc("(天)", "(mmol/L)");
    }
}
